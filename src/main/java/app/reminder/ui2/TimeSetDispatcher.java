/*
 * Handles a time picked in a platform TimePickerDialog. kinds 0 and 1 store hour and minute on an
 * AddReminderDialog and call its setTime; they differ only in the final boolean. Any other kind
 * treats target as CustomSettingFragment. That branch shows the time in the saved format, saves it
 * as notificationTime in the fragment's preferences, and schedules an exact alarm for
 * BdayNotificationReceiver at that time on the current date.
 */
package app.reminder.ui2;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import com.LorneTia.Fragments.CustomSettingFragment;
import com.LorneTia.Services.BdayNotificationReceiver;
import com.LorneTia.Util.ReminderUtil;

import java.util.Calendar;

/**
 * Time-set listener shared by several screens; {@code kind} selects the owner.
 * Stores the picked time on the owner; the settings screen also saves it and
 * reschedules the notification alarm.
 */
public final class TimeSetDispatcher implements TimePickerDialog.OnTimeSetListener {

    /**
     * 0 and 1 select the AddReminderDialog branches; every other value selects the settings
     * branch.
     */
    public final int kind;
    public final Object target;

    public TimeSetDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        switch (kind) {
            case 0: {
                AddReminderDialog fragment = (AddReminderDialog) target;
                // Only 12hr, in any case, keeps the 12-hour picker. Any other stored format
                // switches the picker to 24-hour view.
                boolean enable24hrformat = !fragment.mSelectedTimeFormat.equalsIgnoreCase("12hr");
                view.setIs24HourView(enable24hrformat);
                fragment.mHours = hour;
                fragment.mMin = minute;
                fragment.setTime(hour, minute, "Selected", true);
                break;
            }
            case 1: {
                // Same as kind 0, but passes false to setTime
                AddReminderDialog dialog = (AddReminderDialog) target;
                boolean enable24hrformat = !dialog.mSelectedTimeFormat.equalsIgnoreCase("12hr");
                view.setIs24HourView(enable24hrformat);
                dialog.mHours = hour;
                dialog.mMin = minute;
                dialog.setTime(hour, minute, "Selected", false);
                break;
            }
            default: {
                // CustomSettingFragment — notification time picker
                CustomSettingFragment fragment = (CustomSettingFragment) target;
                // The format defaults to 12hr when the preference is missing.
                String selectedFormat = fragment.preferences.getString("Selected_TimeFormat",
                        "12hr");
                boolean enable24hrformat = !selectedFormat.equalsIgnoreCase("12hr");
                view.setIs24HourView(enable24hrformat);
                fragment.currentHour = hour;
                fragment.currentMinute = minute;
                fragment.currentHour = hour;
                fragment.currentMinute = minute;

                try {
                    String timeFormat = fragment.preferences.getString("Selected_TimeFormat", "12hr");
                    // Hour and minute are zero-padded to two digits, so 7 and 5 become 07 and 05.
                    String selectedTime24 = (fragment.currentHour < 10 ? ("0" + fragment.currentHour) : ("" + fragment.currentHour));
                    String selectedTime24Min = (fragment.currentMinute < 10 ? ("0" + fragment.currentMinute) : ("" + fragment.currentMinute));
                    // Only 24hr shows the padded text. Other values go through convert24To12Time
                    // with unpadded input such as 7:5. defaultTitle keeps the padded 24-hour form
                    // in both cases, for example 07:05.
                    if (timeFormat.equalsIgnoreCase("24hr")) {
                        String hr24Time = selectedTime24 + ":" + selectedTime24Min;
                        fragment.notificationTimeText.setText(hr24Time);
                        fragment.defaultTitle = hr24Time;
                    } else {
                        String hr12time = ReminderUtil.convert24To12Time(fragment.currentHour + ":" + fragment.currentMinute);
                        fragment.notificationTimeText.setText(hr12time);
                        fragment.defaultTitle = selectedTime24 + ":" + selectedTime24Min;
                    }
                    final SharedPreferences.Editor editor = fragment.preferences.edit();
                    // The key notificationTime always holds the padded 24-hour text, whatever the
                    // display format. apply writes it asynchronously.
                    editor.putString("notificationTime", fragment.defaultTitle);
                    editor.apply();
                    final Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, fragment.currentHour);
                    calendar.set(Calendar.MINUTE, fragment.currentMinute);
                    // The alarm fires 10 seconds past the chosen minute on the current date.
                    // Seconds and milliseconds are fixed, so picking the same time again gives the
                    // same trigger.
                    calendar.set(Calendar.SECOND, 10);
                    calendar.set(Calendar.MILLISECOND, 0);
                    // The same explicit intent and request code 12345 give the same PendingIntent
                    // on every pick. AlarmManager replaces an alarm set with an equal
                    // PendingIntent instead of adding a second one.
                    final Intent intent = new Intent(fragment.getActivity(), BdayNotificationReceiver.class);
                    android.app.PendingIntent pendingIntent;
                    // From Android 12 (S), a PendingIntent needs a mutability flag, so
                    // FLAG_IMMUTABLE is added there.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        pendingIntent = android.app.PendingIntent.getBroadcast(fragment.getActivity(), 12345, intent,
                                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent = android.app.PendingIntent.getBroadcast(fragment.getActivity(), 12345, intent,
                                android.app.PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    final android.app.AlarmManager alarmManager = (android.app.AlarmManager) fragment.getActivity()
                                .getSystemService(Context.ALARM_SERVICE);
                    ReminderUtil.setExactAlarm(alarmManager, calendar.getTimeInMillis(), pendingIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
