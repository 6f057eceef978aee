/*
 * On each time change, reads the owning dialog's time format and sets the TimePicker to 24-hour
 * mode for any value other than 12hr. It then writes the same hour and minute back. kind 0 and 1
 * select AddReminderDialog and RepeatDialog; any other value casts to ReminderEditorDialog.
 */
package app.reminder.ui2;

import android.app.Dialog;
import android.widget.TimePicker;

import com.LorneTia.main.ReminderEditorDialog;
import com.LorneTia.main.RepeatDialog;

/**
 * Time-changed listener shared by several dialogs; {@code kind} selects the owner.
 * Keeps the picker's 12/24-hour mode in line with the owner's time format.
 */
public final class TimeChangedDispatcher implements TimePicker.OnTimeChangedListener {

    /**
     * Any value other than 0 or 1 casts dialog to ReminderEditorDialog.
     */
    public final int kind;
    public final Dialog dialog;

    public TimeChangedDispatcher(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hour, int minute) {
        switch (kind) {
            case 0: {
                AddReminderDialog frag = (AddReminderDialog) dialog;
                // The comparison ignores case, so 12HR also keeps 12-hour mode. 24hr, or any other
                // string, enables the 24-hour view.
                boolean enable24hrformat = !frag.mSelectedTimeFormat.equalsIgnoreCase("12hr");
                view.setIs24HourView(enable24hrformat);
                // setHour and setMinute need API 23. They set the reported values again after the
                // mode switch.
                view.setHour(hour);
                view.setMinute(minute);
                break;
            }
            case 1: {
                RepeatDialog dlg = (RepeatDialog) dialog;
                boolean enable24hrformat = !dlg.timeFormat.equalsIgnoreCase("12hr");
                view.setIs24HourView(enable24hrformat);
                view.setHour(hour);
                view.setMinute(minute);
                break;
            }
            default: {
                ReminderEditorDialog editor = (ReminderEditorDialog) dialog;
                boolean enable24hrformat = !editor.timeFormat.equalsIgnoreCase("12hr");
                view.setIs24HourView(enable24hrformat);
                view.setHour(hour);
                view.setMinute(minute);
                break;
            }
        }
    }
}
