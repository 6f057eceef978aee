/*
 * Orders values by the date and time they carry, in one of three modes. Mode 0 compares
 * ReminderBean2 fields, mode 1 compares TaskBean fields and tolerates missing or bad values, and
 * mode 2 compares plain strings with a pattern given at construction.
 */
package com.LorneTia.Util;

import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.Beans.TaskBean;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

public final class DateComparator implements Comparator {
    public final int mode;
    /**
     * Holds one formatter that every compare shares in modes 0 and 1, or the pattern text in mode
     * 2.
     */
    public final Serializable format;

    public DateComparator(int mode) {
        this.mode = mode;
        // The pattern expects the date, one space and the time, matching how compare joins the two
        // fields.
        format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    }

    public DateComparator(String dateformat) {
        mode = 2;
        format = dateformat;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (mode) {
            case 0: {
                ReminderBean2 n1 = (ReminderBean2) obj1, n2 = (ReminderBean2) obj2;
                DateFormat format1 = (SimpleDateFormat) format;
                try {
                    return format1.parse(n1.date + ' ' + n1.time).
                            compareTo(format1.parse(n2.date + ' ' + n2.time));
                } catch (ParseException e) {
                    // Mode 0 throws on unparseable dates. Mode 1 places unparseable items last, and
                    // mode 2 treats that pair as equal.
                    throw new IllegalArgumentException(e);
                }
            }
            case 1: {
                TaskBean t1 = (TaskBean) obj1, t2 = (TaskBean) obj2;
                // missing items or fields are compared as empty text
                String text1 = (t1 == null || t1.date == null ? "" : t1.date) + ' '
                        + (t1 == null || t1.time == null ? "" : t1.time);
                String text2 = (t2 == null || t2.date == null ? "" : t2.date) + ' '
                        + (t2 == null || t2.time == null ? "" : t2.time);
                DateFormat format1 = (SimpleDateFormat) format;
                try {
                    return format1.parse(text1).compareTo(format1.parse(text2));
                } catch (ParseException e) {
                    // Unparseable text, including text built from missing fields, sorts after
                    // parseable text; two unparseable items compare as equal.
                    boolean bad1 = format1.parse(text1, new ParsePosition(0)) == null;
                    boolean bad2 = format1.parse(text2, new ParsePosition(0)) == null;
                    return bad1 == bad2 ? 0 : (bad1 ? 1 : -1);
                }
            }
            default: {
                String pattern = (String) format;
                try {
                    // A fresh English-locale formatter per call reads text fields such as month
                    // names the same way on any device locale.
                    return new SimpleDateFormat(pattern, Locale.ENGLISH).parse((String) obj1)
                            .compareTo(new SimpleDateFormat(pattern, Locale.ENGLISH).parse((String) obj2));
                } catch (ParseException e) {
                    return 0;
                }
            }
        }
    }
}
