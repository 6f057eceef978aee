/*
 * deliver copies the incoming event and drops it if it is a suppressed retry or shouldDeliver
 * refuses it. Otherwise it stamps the occurrence and chooses between a notification and the alarm
 * screen. It then marks the event displayed and delivered and passes it to dispatch for repeat
 * scheduling and snooze follow-up. Both thread-local flags last a single call: deliveringFlag is
 * set while deliver runs, and widgetRefreshFlag, if set during the call, is read and cleared in
 * the finally block.
 */
package app.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;

import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Fragments.TaskCompleteDialogFragment;
import com.LorneTia.Services.AlarmReceiverService;
import com.LorneTia.Services.ReminderWidgetWorker;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.main.SuperDialog;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

import work.OneTimeRequest;
import work.RequestBuilder;

import workruntime.WorkRuntime;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Delivers alarm and snooze events under the occurrence lock and, when requested during
 * delivery, queues a widget refresh afterwards.
 */
public abstract class ReminderDelivery {
  public static final ExecutorService executor =
      Executors.newSingleThreadExecutor();
  public static final ThreadLocal<Boolean> deliveringFlag = new ThreadLocal<>();
  public static final ThreadLocal<Boolean> widgetRefreshFlag = new ThreadLocal<>();

  public static void deliver(Context context, Bundle source) {
    if (source == null) return;
    deliveringFlag.set(true);
    try {
      synchronized (ReminderOccurrences.LOCK) {
        if (AppUtils.initialize(context)) ReminderRecovery.retryRecovery(context);
        // Works on a copy, so keys added below never appear in the caller's bundle.
        Bundle event = new Bundle(source);
        // An explicit reminder_kind wins; otherwise the kind is derived from the event.
        String kind = event.getString("reminder_kind",
            ReminderOccurrences.kindOf(event));
        if (AlarmReceiverService.isSuppressedRetry(context, event)
            || !ReminderOccurrences.shouldDeliver(context, kind, event)) return;
        ReminderOccurrences.stampOccurrence(context, kind, event);

        long received = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        if ("Custom".equalsIgnoreCase(event.getString("REPEAT"))) {
          new AlarmReceiverService();
          AlarmReceiverService.addCustomRepeatExtras(context, event);
        }
        if (!"0".equals(event.getString("BEFORE_TIME", "0"))) {
          // When an advance offset is set, the pending advance occurrence for this alarm is
          // cancelled.
          ReminderOccurrences.cancelOccurrence(event.getInt("ALARM_ID"), context, "advance");
        }
        // Stay silent while a call is in progress.
        boolean silent;
        try {
          AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
          if (audioManager != null) {
            int mode = audioManager.getMode();
            silent = mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
          } else {
            silent = false;
          }
        } catch (Exception audioFailure) {
          audioFailure.printStackTrace();
          silent = false;
        }
        if (silent) {
          event.putBoolean("SILENT_NOTIFICATION", true);
          // Setting AlarmSoundStatus to OFF also makes the check below choose the notification
          // path.
          event.putString("AlarmSoundStatus", "OFF");
        }

        // The notification path is taken if the event is silent, its sound is OFF,
        // NOTIFICATION_TYPE is 2, or driving mode is on with ACTIVITY_TYPE 0. With no stored prefs
        // the defaults 1 and 3 apply, so only the first two conditions can hold.
        boolean notification = silent
            || ("OFF".equalsIgnoreCase(event.getString("AlarmSoundStatus")))
            || prefs.getInt("NOTIFICATION_TYPE", 1) == 2
            || (prefs.getBoolean("DRIVING_MODE_ENABLE", false)
                && prefs.getInt("ACTIVITY_TYPE", 3) == 0);
        // Nothing new is posted if a notification for this event is already showing.
        if (!ReminderOccurrences.isNotificationShowing(context, event)) {
          if (notification) AlarmReceiverService.showReminderNotification(context, event);
          else SuperDialog.showAlarmNotification(context, event);
        }
        // The posted notification's Done and Snooze buttons act only on the occurrence marked displayed.
        if (ReminderOccurrences.isNotificationShowing(context, event)) ReminderNotificationActions.markDisplayed(context, event);
        ReminderOccurrences.markDelivered(context, kind, event);
        Log.i("ReminderDelivery",
            "id=" + event.getInt("ALARM_ID")
                + " scheduled=" + event.getLong("reminder_trigger")
                + " received=" + received + " posted="
                + System.currentTimeMillis());
        dispatch(context, event, false);
        // Runs after dispatch, still inside the lock.
        ReminderOccurrences.completeFollowup(context, kind, event);
      }
    } finally {
      deliveringFlag.remove();
      boolean refresh = Boolean.TRUE.equals(widgetRefreshFlag.get());
      widgetRefreshFlag.remove();
      // Queued after the lock is released, as unique work named reminder-widget-refresh; an
      // enqueue failure is only logged.
      if (refresh) {
        try {
          WorkRuntime.getInstance(context).enqueueUniqueWork(
              "reminder-widget-refresh", 4,
              (OneTimeRequest) new RequestBuilder(0,
                  ReminderWidgetWorker.class).build());
        } catch (Exception widgetFailure) {
          Log.w("ReminderDelivery", "Widget refresh deferred to recovery", widgetFailure);
        }
      }
    }
  }

  public static void dispatch(Context context, Bundle event, boolean gentle) {
    // Snooze events skip repeat scheduling; their parent reminder decides what follows below.
    if (!"snooze".equals(event.getString("reminder_kind"))) {
      AlarmReceiverService.scheduleNextRepeatIfDue(context, event);
    }
    AlarmReceiverService.finishReminderDelivery(context, event, gentle);
    if ("snooze".equals(event.getString("reminder_kind"))) {
      ReminderDatabase.openDatabase(context);
      ReminderBean links =
          ReminderRepository.getActiveReminderByAlarm(event.getInt("ALARM_ID"));
      if (links != null) {
        // A one-time reminder without custom multi times only gets its notification refreshed, and
        // the method ends here.
        if ("Once".equalsIgnoreCase(links.repeat) && (
            links.customMultiTime == null || links.customMultiTime.isEmpty())) {
          ReminderNotificationActions.refreshNotification(context, event);
          return;
        }
        Calendar parent =
            ReminderOccurrences.toCalendar(
                links.date, links.time);
        // If the parent's own time has passed, a copy carrying the parent's date and time with
        // status ACTIVE is handed to rescheduleReminder.
        if (parent.getTimeInMillis() <= System.currentTimeMillis()) {
          Bundle completed = new Bundle(event);
          completed.putString("REMINDER_DATE", links.date);
          completed.putString("REMINDER_TIME", links.time);
          completed.putString("STATUS", "ACTIVE");
          TaskCompleteDialogFragment.rescheduleReminder(context, completed);
        }
      }
    }
    ReminderNotificationActions.refreshNotification(context, event);
  }
}
