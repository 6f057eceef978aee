/*
 * Handles a tap on one of the reschedule rows in the date dialog that ItemMenuListener builds. It
 * closes the dialog, builds a status message from the chosen DateOption, and passes the reminder,
 * the option's calendar and that message to ReminderListAdapter.applyDateOption. Kind 0 is wired
 * to the next-week row and kind 1 to the next-day row. The two branches differ only in the message
 * used when the option is not enabled.
 */
package app.reminder.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.R;

import dates.DateOption;

import java.util.Calendar;

public final class DateChoiceListener implements View.OnClickListener {
    public final int kind;
    public final ReminderListAdapter owner;
    public final Dialog dialog;
    public final ReminderBean2 reminder;
    public final DateOption option;

    public DateChoiceListener(ReminderListAdapter owner, Dialog dialog, ReminderBean2 reminder, DateOption option,int kind) {
        this.kind = kind;this.owner = owner;this.dialog = dialog;this.reminder = reminder;this.option = option;
    }

    @Override
    public final void onClick(View view) {
        ReminderListAdapter owner = this.owner;
        ReminderBean2 reminder = this.reminder;
        DateOption option = this.option;
        Dialog dialog = this.dialog;
        


        switch (kind) {
            case 0 :

            
            // The dialog is dismissed before the update, so it is already closed even if
            // applyDateOption throws.
            dialog.dismiss();
            Calendar calendar = (Calendar) option.calendar;
            boolean enabled = option.enabled;
            Context context = owner.activity;
            // An enabled option yields the moved-to message with the date from formatDate.
            // Otherwise kind 0 reports the disabled message.
            String detail = enabled ? context.getString(R.string.reminder_dlg_moved_to, ReminderListAdapter.formatDate(calendar)) : context.getString(R.string.reminder_dlg_disabled);
            ReminderListAdapter.applyDateOption(owner, reminder, calendar, detail);
            break;
            default:
                // Kind 1, and any value other than 0, lands here. It reports the enabled message
                // when the option is not enabled.
                dialog.dismiss();
            Calendar calendar1 = (Calendar) option.calendar;
            boolean enabled1 = option.enabled;
            Context context1 = owner.activity;
            String detail1 = enabled1 ? context1.getString(R.string.reminder_dlg_moved_to, ReminderListAdapter.formatDate(calendar1)) : context1.getString(R.string.reminder_dlg_enabled);
            ReminderListAdapter.applyDateOption(owner, reminder, calendar1, detail1);
            break;
        }
    }
}
