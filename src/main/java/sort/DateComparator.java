package sort;

import com.LorneTia.Beans.ReminderBean2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders reminder rows by their "dd-MM-yyyy HH:mm" date and time, earliest first. Rows whose date
 * or time does not parse (undated notes) come after dated rows, ordered by alarm id, so creation order is kept.
 */
public final class DateComparator implements Comparator {
    public final int mode;
    public final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");

    public DateComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        ReminderBean2 first = (ReminderBean2) obj1;
        ReminderBean2 second = (ReminderBean2) obj2;
        Date date1 = parse(first);
        Date date2 = parse(second);
        if (date1 != null && date2 != null) {
            return date1.compareTo(date2);
        }
        if (date1 != null || date2 != null) {
            return date1 == null ? 1 : -1;
        }
        return Integer.compare(first.alarmId, second.alarmId);
    }

    private Date parse(ReminderBean2 reminder) {
        try {
            return format.parse(reminder.date + " " + reminder.time);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }
}
