/*
 * Handles a fired reminder in the background and decides how to present it. onHandleWork stops
 * early when the intent has no extras or reminders are disabled. It also stops when the due time
 * is still in the future, in which case the app is opened instead. For custom repeats, it copies
 * the repeat details from the database into the bundle. It then either shows the full alarm
 * through SuperDialog or posts a notification through AlarmReceiverService, based on sound status,
 * the notification-type preference, an active call and driving mode.
 */
package com.LorneTia.Services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.CustomRepeatBean;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.PreferenceKey;
import com.LorneTia.Util.StatusConstant;
import com.LorneTia.database.DataManipulator;
import com.LorneTia.main.SuperDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmReceiverIntentService extends JobIntentService {
    public SharedPreferences prefs;
    public static void enqueueWork(Context context, Intent intent) {
        // JobIntentService requires the same job id for all work enqueued to this class.
        enqueueWork(context, AlarmReceiverIntentService.class, 99568, intent);
    }

    /**
     * Loads the custom repeat rows for ALARM_ID and writes them into the same bundle it returns.
     * When several rows exist, each overwrites the previous keys, so the last row wins. A null or
     * empty result leaves the bundle unchanged.
     */
    public Bundle GetCustomRepeatInfo(Context context,Bundle bundle) {
        DataManipulator manipulator = new DataManipulator(context);
        ArrayList<CustomRepeatBean> customRepeatBeans = manipulator.SelectAllCustomRepeat(bundle.getInt("ALARM_ID"));
        manipulator.close();
        if (customRepeatBeans!= null && customRepeatBeans.size() > 0) {
            for (CustomRepeatBean customRepeatBean: customRepeatBeans) {
                bundle.putInt("CUSTOM_REPEAT_ID", customRepeatBean.getId());
                bundle.putString(BundleKeys.CUSTOM_REPEAT_TYPE, customRepeatBean.getType());
                bundle.putString(BundleKeys.CUSTOM_VALUE, customRepeatBean.getValue());
                bundle.putString(BundleKeys.CUSTOM_END_DATE, customRepeatBean.getEnd_date());
                bundle.putString(BundleKeys.CUSTOM_EXTRA_VALUE, customRepeatBean.getExtra_value());
            }
        }
        return bundle;
    }

    public Boolean RecieveReminderCallBeforeTime(Context context,Bundle bundle) {
        // A reminder that arrives before its time opens the app instead

        Boolean taskfuture = false;
        try {
            String selectdate = bundle.getString("REMINDER_DATE");
            String selectedtime = bundle.getString("REMINDER_TIME");
            String status = bundle.getString("STATUS");

            Calendar now = Calendar.getInstance();
            Calendar dueTime = ICommon.DateCalObject(selectdate);

            // Time24BundleConversion supplies HOUR_OF_DAY and MINUTE, which are set on the parsed
            // date to form the due moment.
            BaseBundle timebundle = ICommon.Time24BundleConversion(selectedtime);
            dueTime.set(Calendar.HOUR_OF_DAY, timebundle.getInt("HOUR_OF_DAY"));
            dueTime.set(Calendar.MINUTE, timebundle.getInt("MINUTE"));
            // Seconds and milliseconds are zeroed so the comparison is against the start of the
            // due minute. For a 09:30 reminder, 09:29:59 counts as early, while 09:30:00.000 and
            // later do not.
            dueTime.set(Calendar.SECOND, 0);
            dueTime.set(Calendar.MILLISECOND, 0);

            if (now.before(dueTime)) {
                Intent app_intent = new Intent(context,
                        NavigationMainActivity.class);
                app_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(app_intent);
                taskfuture = true;
            }

        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskfuture;

    }

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        Bundle bundle = intent.getExtras();


        if(bundle == null){
            return;
        }
        if (!ICommon.AreRemindersEnabled(this)) {
            return;
        }

        // Loaded before any branch that reads it below.
        prefs = getSharedPreferences("pref", MODE_PRIVATE);
        Boolean taskfuture = RecieveReminderCallBeforeTime(this, bundle);

        if (taskfuture) {
            return;
        }

        // A missing sound status is treated the same as "ON".
        String AlarmSound = bundle.getString("AlarmSoundStatus");
        String repeat = bundle.getString("REPEAT");
        if (repeat != null) {
            if (repeat.equalsIgnoreCase("Custom")) {
                bundle = GetCustomRepeatInfo(this,bundle);
            }
        }

        if (AlarmSound == null || AlarmSound.equalsIgnoreCase("ON")) {
            try {
                // An absent or "0" BEFORE_TIME means there is no advance notification to remove.
                // On failure, BEFORE_TIME is forced to "0" so the notification step sees no
                // advance reminder.
                if (bundle.getString("BEFORE_TIME") != null && !bundle.getString("BEFORE_TIME").equalsIgnoreCase("0")) {
                    //Remove Callback in advance notification if available on before time reminder
                    ICommon.RemoveInAdvanceNotification(this, bundle.getInt("ALARM_ID"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle.putString("BEFORE_TIME","0");
            }


            boolean isPhoneBusyInCall = ICommon.isCallActive(this);

            // The full alarm screen needs two conditions: the notification type is not
            // NOTIFICATION_MODE (it defaults to ALARM_MODE), and no call is active. Returning here
            // skips the notification.
            if (!(prefs.getInt(PreferenceKey.NOTIFICATION_TYPE, StatusConstant.ALARM_MODE) == StatusConstant.NOTIFICATION_MODE) && !isPhoneBusyInCall) {
                boolean drivingModeEnable = prefs.getBoolean("DRIVING_MODE_ENABLE", false);
                // With driving mode on and activity type 0, only the notification below is shown
                if (!drivingModeEnable || prefs.getInt("ACTIVITY_TYPE", 3) != 0) {
                    SuperDialog.showAlarmNotification(this, bundle);
                    return;
                }
            } else if (isPhoneBusyInCall) {
                // During a call the reminder is downgraded to a silent notification with sound
                // marked off.
                bundle.putBoolean("SILENT_NOTIFICATION",true);
                bundle.putString("AlarmSoundStatus", "OFF");
            }

        }

        // Reached when sound is off, when notification mode is selected, during a call, or in the
        // driving-mode case.
        AlarmReceiverService.showReminderNotification(this, bundle);
    }


}
