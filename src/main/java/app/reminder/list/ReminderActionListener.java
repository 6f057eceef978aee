/*
 * Handles the two action views of a bound reminder row by packing the reminder into a Bundle and
 * handing it to the adapter's host callback. Both paths start from ReminderUtil.toDateTimeBundle,
 * built from the reminder's date and time. Action 0 copies the reminder's fields under string keys
 * and passes 14 to showScreen. Any other action wraps the fields in a SendReminderLogBean, stores
 * it as a serializable, and passes 48.
 */
package app.reminder.list;

import android.os.Bundle;
import android.view.View;

import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Util.ReminderUtil;

/**
 * Click handler for the two action views of a reminder row.
 */
public final class ReminderActionListener implements View.OnClickListener {
    private final ReminderAdapter adapter;
    private final ReminderBean reminder;
    /** 0 = pass the reminder's details to the host, 1 = share the reminder */
    private final int action;

    public ReminderActionListener(ReminderAdapter adapter, ReminderBean reminder, int action) {
        this.adapter = adapter;
        this.reminder = reminder;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) {
            // The date/time bundle is the base, so the keys added below sit alongside whatever it
            // already holds.
            Bundle bundle = ReminderUtil.toDateTimeBundle(reminder.date, reminder.time);
            // Null strings from the reminder are stored as null; no defaults are applied on this
            // path.
            bundle.putInt("ID", reminder.id);
            bundle.putString("TITLE", reminder.title);
            bundle.putString("REMINDER_DATE", reminder.date);
            bundle.putString("REMINDER_TIME", reminder.time);
            bundle.putString("DESCRIPTION", reminder.description);
            bundle.putString("REPEAT", reminder.repeat);
            bundle.putInt("ALARM_ID", reminder.alarmId);
            bundle.putString("STATUS", reminder.status);
            bundle.putString("BEFORE_TIME", reminder.advanceTime);
            bundle.putString("CUSTOM_MULTI_TIME", reminder.customMultiTime);
            bundle.putString("CUSTOM_REPEAT_TYPE", reminder.customType);
            bundle.putString("CUSTOM_VALUE", reminder.customValue);
            bundle.putString("CUSTOM_END_DATE", reminder.customEndDate);
            bundle.putString("CUSTOM_EXTRA_VALUE", reminder.customExtraValue);
            bundle.putString("DoNotDisturbFROM_TIME", reminder.dndFromTime);
            bundle.putString("DoNotDisturbTO_TIME", reminder.dndToTime);
            bundle.putString("DoNotDisturbStatus", reminder.dndStatus);
            bundle.putString("DoNotDisturbREPEAT_TYPE", reminder.dndRepeatType);
            adapter.callback.showScreen(14, bundle);
        } else {
            new Bundle();
            // Only the repeat type goes into the bundle directly; the other fields travel inside
            // the serialized bean.
            Bundle bundle = ReminderUtil.toDateTimeBundle(reminder.date, reminder.time);
            bundle.putString("REPEAT", reminder.repeat);
            SendReminderLogBean bean = new SendReminderLogBean();
            bean.setId(reminder.id);
            bean.setTitle(reminder.title);
            bean.setDate(reminder.date);
            bean.setTime(reminder.time);
            bean.setDescription(reminder.description);
            bean.setRepeatType(reminder.repeat);
            bean.setTask_id(reminder.alarmId);
            // Status is set to the fixed value 1 rather than copied from the reminder's status
            // string.
            bean.setStatus(1);
            bean.setAdvance_time(reminder.advanceTime);
            bean.setCustomType(reminder.customType);
            bean.setCustomValue(reminder.customValue);
            bean.setCustomEnd_date(reminder.customEndDate);
            bean.setDND_FromTime(reminder.dndFromTime);
            bean.setDND_ToTime(reminder.dndToTime);
            bean.setDND_Status(reminder.dndStatus);
            bean.setDND_RepeatType(reminder.dndRepeatType);
            // putSerializable needs SendReminderLogBean to be Serializable; the whole bean is
            // stored under this one key.
            bundle.putSerializable("SHARE_REMINDER_OBJ", bean);
            adapter.callback.showScreen(48, bundle);
        }
    }
}
