/*
 * Handles picks from the reminder item popup menu. Share, edit, delete and update go straight to
 * the matching ReminderListAdapter send methods. Date update builds a dialog offering next day,
 * next week, enable and disable, computing the two date options through the adapter's
 * applyReminderTime and findNextAvailableSlot. Each dialog row gets a DateChoiceListener,
 * ToggleStatusListener or DismissDialogListener, each of which closes the dialog before acting.
 * Every branch returns true, so the click counts as handled even for unknown item ids.
 */
package app.reminder.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.R;
import com.LorneTia.Util.AppUtils;

import dates.DateOption;

import java.util.Calendar;

public final class ItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ReminderListAdapter owner;
    public final ReminderBean2 reminder;

    public ItemMenuListener(ReminderListAdapter owner, ReminderBean2 reminder) {
        this.owner = owner;this.reminder = reminder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ReminderListAdapter owner = this.owner;
        ReminderBean2 reminder = this.reminder;
        


        switch (item.getItemId()) {
            case R.id.menu_share_reminder:
                owner.sendShareAction(reminder);
                return true;
            case R.id.menu_edit_reminder:
                owner.sendEditAction(reminder);
                return true;
            case R.id.menu_delete_reminder:
                owner.sendDeleteAction(reminder);
                return true;
            case R.id.menu_update_reminder:
                owner.sendUpdateAction(reminder);
                return true;
            case R.id.menu_date_update_reminder:
                Context context = owner.activity;
            Dialog dateDialog = new Dialog(context);
            // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before
            // setContentView.
            dateDialog.requestWindowFeature(1);
            dateDialog.setContentView(R.layout.dialog_up_data);
            AppUtils.applyDialogStyle(dateDialog);
            View closeView = dateDialog.findViewById(R.id.cancel_tv);
            View dateLayout = dateDialog.findViewById(R.id.date_plus_tv);
            View weekLayout = dateDialog.findViewById(R.id.date_plus_week_tv);
            View resumeLayout = dateDialog.findViewById(R.id.enable_layout);
            View stopLayout = dateDialog.findViewById(R.id.disable_layout);
            TextView dateLabel = dateDialog.findViewById(R.id.date_tv);
            TextView weekLabel = dateDialog.findViewById(R.id.date_week_tv);
            Calendar calendarDate = Calendar.getInstance();
            // Field 5 is Calendar.DATE, so this is now plus one day. applyReminderTime then puts
            // the reminder's own time on that day.
            calendarDate.add(5, 1);
            ReminderListAdapter.applyReminderTime(calendarDate, reminder);
            // The step 1 here matches the one-day offset used to build the start calendar, just as
            // the weekly search below passes 7 with a calendar advanced in weeks.
            DateOption nextDay = owner.findNextAvailableSlot(reminder, calendarDate, 1);
            Calendar calendarWeek = null;
            try {
                // The weekly option starts from the reminder's stored date and time joined by a
                // space. If parsing fails, the current moment is used instead, so the dialog still
                // opens.
                calendarWeek = AppUtils.parseReminderTime(reminder.date + " " + reminder.time);
            } catch (Exception e11) {
                e11.printStackTrace();
                calendarWeek = Calendar.getInstance();
            }
            ReminderListAdapter.applyReminderTime(calendarWeek, reminder);
            Calendar calendarToday = Calendar.getInstance();
            boolean afterToday = false;
            // Adds seven days at least once and keeps adding until the result is after now.
            // Example: a stored date ten days ago becomes three days ago (not after), then four
            // days ahead, which ends the stepping. The loop's only exit is the return in the else
            // branch.
            while (true) {
                if (!afterToday) {
                    calendarWeek.add(5, 7);
                    afterToday = calendarWeek.after(calendarToday);
                } else {
                    DateOption nextWeek = owner.findNextAvailableSlot(reminder, calendarWeek, 7);
                    // A label is replaced only when its option is enabled. Otherwise the layout's
                    // own text stays.
                    if (nextDay.enabled) {
                        dateLabel.setText(context.getString(R.string.reminder_dlg_tomorrow_at, ReminderListAdapter.formatDate((Calendar) nextDay.calendar)));
                    }
                    if (nextWeek.enabled) {
                        weekLabel.setText(context.getString(R.string.reminder_dlg_next_week_at, ReminderListAdapter.formatDate((Calendar) nextWeek.calendar)));
                    }
                    closeView.setOnClickListener(new DismissDialogListener(dateDialog, 0));
                    // Kind 1 for the next-day row and 0 for the next-week row only change which
                    // message DateChoiceListener shows for a disabled option.
                    dateLayout.setOnClickListener(new DateChoiceListener(owner, dateDialog, reminder, nextDay, 1));
                    weekLayout.setOnClickListener(new DateChoiceListener(owner, dateDialog, reminder, nextWeek, 0));
                    // ToggleStatusListener kind 0 calls sendDuplicateAction with true, and kind 1
                    // with false.
                    resumeLayout.setOnClickListener(new ToggleStatusListener(owner, dateDialog, reminder, 0));
                    stopLayout.setOnClickListener(new ToggleStatusListener(owner, dateDialog, reminder, 1));
                    dateDialog.show();
                    Window window = dateDialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        layoutParams.copyFrom(window.getAttributes());
                        // Width is set after show() to 90% of the screen width, so 1080 px gives
                        // 972. Height -2 is WRAP_CONTENT.
                        layoutParams.width = (int) (((double) context.getResources().getDisplayMetrics().widthPixels) * 0.9);
                        layoutParams.height = -2;
                        window.setAttributes(layoutParams);
                    }
                    return true;
                }
            }

            
            default:
                return true;
        }

        
    }
}
