/*
 * Runs one of many unrelated small jobs chosen by an integer kind, so one Runnable type can be
 * posted for each of them. An instance holds the kind plus a target and a payload, and run() casts
 * these two to the types that kind expects. Pairing a kind with other types throws
 * ClassCastException only when run() executes. The longer jobs sit in private helpers: the
 * lazy-provider and future steps, the daily birthday and anniversary notice, and the advance
 * reminder notice. The last two each synchronize on ReminderOccurrences.LOCK, so they never run
 * their bodies at the same time.
 */
package app.scheduling;

import notifications.NotificationBuilder;
import notifications.BigTextStyle;

import navigation.ActionListener;

import app.alarm.dialogs.SearchMenuActionListener;

import app.billing.BillingPurchaseManager;
import app.billing.MultiTargetHandler;

import app.reminder.ReminderOccurrences;
import app.reminder.NotificationChannels;
import app.reminder.ReminderHelper;
import app.reminder.ReminderDelivery;
import app.reminder.ReminderRecovery;
import app.reminder.ReminderUiViewModel;
import app.reminder.ReminderViewModel;
import app.reminder.SaveResult;
import app.reminder.data.ReminderRepository;
import app.reminder.ui.ReminderListAdapter2;

import app.tasks2.TaskCallback;
import app.tasks2.TaskHost;
import app.tasks2.TaskRequest;

import billingresult.BillingOutcome;

import callbacks.ActivityResultHandler;

import components.LazyOptionalProvider;
import components.LazySetProvider;

import deferred.ProviderHandler;

import executors.CallableFuture;
import executors.PriorityThreadFactory;

import fontrequest.FontLoadCallback;

import foreground.ForegroundInfoTask;

import inject.ValueProvider;

import listenable.ObservableFuture;

import listeners.StateListener;

import resolvable.CompletableResult;

import scheduler.WorkScheduler;

import trackers.StateTracker;

import workerlogging.WorkerTags;

import workexec.StartToken;
import workexec.WorkExecutionListener;
import workexec.WorkProcessor;
import workexec.WorkRunner;

import workfutures.BaseFuture;
import workfutures.CancelledMarker;
import workfutures.SettableResultFuture;

import workresults.UnmetConstraintsResult;

import workspec.WorkIdentifier;
import workspec.WorkLauncher;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Toast;

import workfutures.ConstraintTrackingWorker;

import com.LorneTia.R;
import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Birthday.RecentBdayArrayBean;
import com.LorneTia.Fragments.ImportExportFragment;
import com.LorneTia.Fragments.TaskListFragment;
import com.LorneTia.Services.BdayNotificationReceiver;
import com.LorneTia.Services.BeforeTimeNotificationReceiver;
import com.LorneTia.Services.ReminderUiActions;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.BackupAttemptResult;
import com.LorneTia.Util.BackupFileInfo;
import com.LorneTia.Util.DriveBackupViewModel;
import com.LorneTia.Util.ReminderUtil;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import views.MaterialButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable implements Runnable {
  /**
   * Picks the branch in run(): kinds 0 to 27 each have a case, and any other value, negative ones
   * included, falls to the default file upload.
   */
  public final int kind;

  /**
   * Its runtime type depends on kind; each branch casts it before use.
   */
  public final Object target;

  public final Object payload;

  /**
   * Kind 18: keeps the receiver and the context, and the intent is not stored.
   */
  public TaskRunnable(BdayNotificationReceiver receiver, Context context, Intent intent) {
    this.kind = 18;
    this.target = receiver;
    this.payload = context;
  }

  /**
   * Kind 19: keeps the context and the intent, and the receiver is not stored, because
   * showAdvanceReminder needs only those two.
   */
  public TaskRunnable(BeforeTimeNotificationReceiver receiver, Context context, Intent intent) {
    this.kind = 19;
    this.target = context;
    this.payload = intent;
  }

  /**
   * The caller must pass target and payload of the types the kind's branch casts to.
   */
  public TaskRunnable(Object target, int kind, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  /**
   * Kind 6. The EMPTY check runs before taking the lock. The swap that clears the pending handler
   * and installs the delegate then happens in one synchronized block, so both fields change
   * together.
   */
  private void provideOnce() {
    LazyOptionalProvider optionalProvider = (LazyOptionalProvider) this.target;
    ValueProvider provider = (ValueProvider) this.payload;
    if (optionalProvider.delegate != LazyOptionalProvider.EMPTY) {
      throw new IllegalStateException("provide() can be called only once.");
    }
    ProviderHandler handler;
    synchronized (optionalProvider) {
      handler = optionalProvider.pendingHandler;
      optionalProvider.pendingHandler = null;
      optionalProvider.delegate = provider;
    }
    // Hands the provider to the handler that waited for it, outside the lock; a null pending
    // handler throws here, after the delegate is already set.
    handler.handle(provider);
  }

  /**
   * Kind 7. While values is null the provider is queued unresolved in pendingProviders. Once
   * values exists, the provider is resolved at once with get() and only its value is added. Both
   * paths run under the set provider's monitor.
   */
  private void addToCollection() {
    LazySetProvider setProvider = (LazySetProvider) this.target;
    ValueProvider entry = (ValueProvider) this.payload;
    synchronized (setProvider) {
      if (setProvider.values == null) {
        setProvider.pendingProviders.add(entry);
      } else {
        setProvider.values.add(entry.get());
      }
    }
  }

  /**
   * Kind 12. Under the lock held in f: when g is true, h is settled with a new
   * UnmetConstraintsResult and the given future is ignored. Otherwise h is chained to the given
   * future through setFuture.
   */
  private void completeFuture() {
    ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
    ObservableFuture workInfoFuture = (ObservableFuture) this.payload;
    synchronized (constraintTrackingWorker.f) {
      if (constraintTrackingWorker.g) {
        SettableResultFuture future = constraintTrackingWorker.h;
        String tag = WorkerTags.TAG;
        future.set(new UnmetConstraintsResult());
      } else {
        constraintTrackingWorker.h.setFuture(workInfoFuture);
      }
    }
  }

  /**
   * Kind 18. Does nothing unless reminders are enabled. It queries today's entries and builds the
   * birthday and anniversary texts. It shows at most one notice of each type per calendar day,
   * once the configured time has passed, and always reschedules the next alarm.
   */
  private void scheduleBirthdayNotification() {
    BdayNotificationReceiver bdayNotificationReceiver = (BdayNotificationReceiver) this.target;
    Context context = (Context) this.payload;
    ExecutorService receiverExecutor = BdayNotificationReceiver.executor;
    synchronized (ReminderOccurrences.LOCK) {
      if (ReminderUtil.isRemindersEnabled(context)) {
        Calendar calendarHappyBday = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        bdayNotificationReceiver.extras = ReminderUtil.getCurrentDateTimeBundle();
        // Set when the repository query throws. The day is then not marked as delivered, so a
        // later run on the same day can still try again.
        boolean queryFailed = false;
        try {
          bdayNotificationReceiver.notificationBuilder = new ReminderRepository(context, 0);
          // The month read from the bundle is raised by one before the query, so a stored 4 is
          // sent as "5". Both values are sent as strings.
          bdayNotificationReceiver.reminders =
              ReminderRepository.getTodayBirthdays(
                  "" + (bdayNotificationReceiver.extras.getInt("CurrentMonth") + 1),
                  "" + bdayNotificationReceiver.extras.getInt("CurrentDay"));
          bdayNotificationReceiver.notificationBuilder.getClass();
        } catch (RuntimeException e) {
          queryFailed = true;
          e.printStackTrace();
        }
        // Appends names, comma-separated, to the receiver's current title (birthdays) and message
        // (anniversaries). Two birthday names A and B give "A,B". Other event types are skipped,
        // and a null list leaves both texts unchanged.
        ArrayList<FbFriendsInfoBean> arrayList = bdayNotificationReceiver.reminders;
        if (arrayList != null) {
          Iterator<FbFriendsInfoBean> it = arrayList.iterator();
          while (it.hasNext()) {
            FbFriendsInfoBean fbFriendsInfoBean = it.next();
            if (fbFriendsInfoBean.getEvent_type().equalsIgnoreCase("birthday")) {
              if (bdayNotificationReceiver.title.equalsIgnoreCase("")) {
                bdayNotificationReceiver.title = fbFriendsInfoBean.getName();
              } else {
                bdayNotificationReceiver.title =
                    bdayNotificationReceiver.title + "," + fbFriendsInfoBean.getName();
              }
            } else if (fbFriendsInfoBean.getEvent_type().equalsIgnoreCase("anniversary")) {
              if (bdayNotificationReceiver.message.equalsIgnoreCase("")) {
                bdayNotificationReceiver.message = fbFriendsInfoBean.getName();
              } else {
                bdayNotificationReceiver.message =
                    bdayNotificationReceiver.message + "," + fbFriendsInfoBean.getName();
              }
            }
          }
        }
        SharedPreferences sharedPreferences =
            context.getSharedPreferences("pref", 0);
        bdayNotificationReceiver.preferences = sharedPreferences;
        // Values longer than five characters go to parseTimeBundle. Others are split at the colon,
        // so "07:30" gives hour 7 and minute 30. A value without a colon makes substring throw
        // StringIndexOutOfBoundsException.
        String timeSetting = sharedPreferences.getString("notificationTime", "08:00");
        if (timeSetting.length() > 5) {
          BaseBundle notificationTime = ReminderUtil.parseTimeBundle(timeSetting);
          bdayNotificationReceiver.hour = notificationTime.getInt("HOUR_OF_DAY");
          bdayNotificationReceiver.minute = notificationTime.getInt("MINUTE");
        } else {
          bdayNotificationReceiver.hour = Integer.parseInt(
              timeSetting.substring(0, timeSetting.indexOf(":")));
          bdayNotificationReceiver.minute = Integer.parseInt(
              timeSetting.substring(timeSetting.indexOf(":") + 1));
        }
        calendarHappyBday.set(11, bdayNotificationReceiver.hour);
        calendarHappyBday.set(12, bdayNotificationReceiver.minute);
        calendarHappyBday.set(13, 0);
        calendarHappyBday.set(14, 0);
        // special_day_delivered stores the formatted date of the last completed delivery. A match
        // with today skips straight to rescheduling, which stops repeat notices on one day.
        String deliveryDate = AppUtils.formatDate(currentCalendar);
        String lastSpecialDay = bdayNotificationReceiver.preferences.getString(
            "special_day_delivered",
            "");
        if (!deliveryDate.equals(lastSpecialDay)) {
          // Each notice waits until the current time is not before today's trigger time. The fixed
          // ids 12345 and 56789 differ, so a birthday notice and an anniversary notice can show
          // side by side.
          if (!bdayNotificationReceiver.title.equalsIgnoreCase("")
              && !currentCalendar.before(calendarHappyBday)) {
            bdayNotificationReceiver.showBirthdayNotification(
                context,
                bdayNotificationReceiver.title,
                "birthday",
                12345);
          }
          if (!bdayNotificationReceiver.message.equalsIgnoreCase("")
              && !currentCalendar.before(calendarHappyBday)) {
            bdayNotificationReceiver.showBirthdayNotification(
                context,
                bdayNotificationReceiver.message,
                "anniversary",
                56789);
          }
          // The day is marked only after a successful query and once the trigger time is reached.
          // A run earlier in the day therefore leaves it unmarked for a later run. commit() writes
          // synchronously while the lock is held.
          if (!queryFailed && !currentCalendar.before(calendarHappyBday)) {
            bdayNotificationReceiver.preferences.edit().putString(
                "special_day_delivered",
                deliveryDate)
                .commit();
          }
          // Both branches reschedule the alarm; the return only stops the second call below.
          bdayNotificationReceiver.scheduleBirthdayAlarm(context);
          return;
        }
        bdayNotificationReceiver.scheduleBirthdayAlarm(context);
      }
    }
  }

  /**
   * Kind 19. A null extras bundle does nothing. Delivery is gated by shouldDeliver and recorded by
   * markDelivered under the same "advance" key and extras, and only after the notice has been
   * posted. An early return leaves the reminder unrecorded.
   */
  private void showAdvanceReminder() {
    Context context = (Context) this.target;
    Intent intent = (Intent) this.payload;
    ExecutorService receiverExecutor = BeforeTimeNotificationReceiver.executor;
    synchronized (ReminderOccurrences.LOCK) {
      AppUtils.prepare(context);
      Bundle extras = intent.getExtras();
      if (extras != null) {
        if (!ReminderOccurrences.shouldDeliver(context, "advance", extras)) {
          return;
        }
        NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(
                "notification");
        // BEFORE_TIME is the lead time, held as hours and minutes, that is subtracted from the
        // reminder's date and time.
        BaseBundle beforeTime = ReminderUtil.parseTimeToBundle(
            extras.getString(
                "BEFORE_TIME"));
        int beforeHours = beforeTime.getInt("HOUR_OF_DAY");
        int beforeMinutes = beforeTime.getInt("MINUTE");
        int sdkInt = Build.VERSION.SDK_INT;
        Calendar reminderCalendar = ReminderUtil.parseCalendar(
            extras.getString("REMINDER_DATE"));
        BaseBundle reminderTime = ReminderUtil.parseTimeToBundle(
            extras.getString(
                "REMINDER_TIME"));
        reminderCalendar.set(11, reminderTime.getInt("HOUR_OF_DAY"));
        reminderCalendar.set(12, reminderTime.getInt("MINUTE"));
        reminderCalendar.set(13, 0);
        reminderCalendar.set(14, 0);
        Calendar currentCalendar = Calendar.getInstance();
        // For a reminder at 10:00 with lead 00:30, the notice moment is 09:30. A run at 09:20
        // returns here without posting or recording anything.
        reminderCalendar.add(11, -beforeHours);
        reminderCalendar.add(12, -beforeMinutes);
        if (currentCalendar.before(reminderCalendar)) {
          return;
        }
        // Hours and minutes are zero-padded to two digits only to pick the label form. "00:30"
        // becomes "30 " plus minutes, "02:00" becomes "2 " plus hours, and "01:15" keeps "01:15 "
        // plus hours. "00:00" takes the first form and reads "0 " plus minutes.
        String hourText = "" + beforeHours;
        if (beforeHours < 10) {
          hourText = "0" + beforeHours;
        }
        String minuteText = "" + beforeMinutes;
        if (beforeMinutes < 10) {
          minuteText = "0" + beforeMinutes;
        }
        String timeText = hourText + ":" + minuteText;
        if (hourText.equalsIgnoreCase("00")) {
          StringBuilder sb = new StringBuilder();
          sb.append(beforeMinutes);
          sb.append(" ");
          sb.append(context.getResources().getString(R.string.minutes));
          hourText = sb.toString();
        } else if (minuteText.equalsIgnoreCase("00")) {
          StringBuilder sb = new StringBuilder();
          sb.append(beforeHours);
          sb.append(" ");
          sb.append(context.getResources().getString(R.string.hours));
          hourText = sb.toString();
        } else {
          StringBuilder sb = new StringBuilder();
          sb.append(timeText);
          sb.append(" ");
          sb.append(context.getResources().getString(R.string.hours));
          hourText = sb.toString();
        }
        String title = extras.getString("TITLE");
        StringBuilder sb = new StringBuilder();
        sb.append(context.getResources().getString(R.string.reminderiscomingin));
        sb.append(" ");
        sb.append(hourText);
        String message = sb.toString();
        int alarmId = extras.getInt("ALARM_ID");
        // alarmId + 100 is both the PendingIntent request code and the notification id. The action
        // string carries alarmId, so each alarm gets its own intent and tapping opens the main
        // activity with the same extras.
        int requestCode = alarmId + 100;
        Intent openIntent = new Intent(context, (Class<?>) NavigationMainActivity.class);
        openIntent.setAction("com.LorneTia.VIEW.advance." + alarmId);
        openIntent.putExtras(extras);
        openIntent.addFlags(603979776);
        PendingIntent activity = PendingIntent.getActivity(
            context,
            requestCode,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationBuilder notificationBuilder;
        // From API 26 a channel must be configured and registered before the builder is created
        // with its id. Older versions get a null channel id.
        if (sdkInt >= 26) {
          NotificationChannels.doNothing();
          NotificationChannel channel = NotificationChannels.createPreNotificationChannel();
          NotificationChannels.setHighImportance(channel);
          NotificationChannels.enableLights(channel);
          NotificationChannels.enableVibration(channel);
          NotificationChannels.applyVisibility(channel);
          notificationManager.createNotificationChannel(channel);
          notificationBuilder = new NotificationBuilder(context, channel.getId());
        } else {
          notificationBuilder = new NotificationBuilder(context, (String) null);
        }
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(title);
        notificationBuilder.contentText = NotificationBuilder.limitLength(message);
        notificationBuilder.priority = 1;
        notificationBuilder.category = "reminder";
        BigTextStyle bigTextStyle = new BigTextStyle(0);
        bigTextStyle.bigText = NotificationBuilder.limitLength(message);
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.contentIntent = activity;
        notificationBuilder.color = context.getResources().getColor(R.color.colorPrimary, context.getTheme());
        notificationBuilder.notification.icon = R.drawable.ic_reminders_white_24dp;
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setDefaults(1);
        notificationBuilder.setFlag(8, true);
        // Uses the "reminder-advance" tag and the same request code, so a repeat for one alarm
        // replaces the earlier notice.
        ReminderHelper.replaceNotification(
            notificationManager,
            "reminder-advance",
            requestCode,
            notificationBuilder.build());
        ReminderOccurrences.markDelivered(context, "advance", extras);
      }
    }
  }

  @Override
  public final void run() {
    // Each case casts target and payload to its own types. Cases 6, 7, 12, 18 and 19 hand off to
    // the private helpers above.
    switch (this.kind) {
      case 0:
        int ignored = 0;
        ((JobInfoSchedulerService) this.target).jobFinished(
            (JobParameters) this.payload,
            false);
        break;
      case 1:
        ((FontLoadCallback) this.target).onTypefaceReady((Typeface) this.payload);
        break;
      case 2:
        // Reports the work id to every registered listener with false, under processor.lock, so
        // the listener list is walked while holding that lock.
        WorkProcessor processor = (WorkProcessor) this.target;
        WorkIdentifier workId = (WorkIdentifier) this.payload;
        synchronized (processor.lock) {
          Iterator it = processor.listeners.iterator();
          while (it.hasNext()) {
            ((WorkExecutionListener) it.next()).onExecuted(workId, false);
          }
        }
        break;
      case 3:
        WorkRunner runner = (WorkRunner) this.target;
        BaseFuture pendingFuture = (SettableResultFuture) this.payload;
        // Passes cancellation along: when the runner's result future holds a CancelledMarker, the
        // pending future is cancelled with interruption allowed. Otherwise it is left alone.
        if ((runner.resultFuture.value instanceof CancelledMarker)) {
          pendingFuture.cancel(true);
        }
        break;
      case 4:
        WorkScheduler scheduler = (WorkScheduler) this.target;
        StartToken workSpecId = (StartToken) this.payload;
        ((WorkLauncher) scheduler.launcher).stopWork(workSpecId, 3);
        break;
      case 5:
        int[] buttonStates = MaterialButton.i0;
        // The payload runs first. Then a non-null U is applied as layout params, U is cleared and
        // R is reset. A layout pass is requested in every case.
        MaterialButton materialButton = (MaterialButton) this.target;
        materialButton.getClass();
        ((Runnable) this.payload).run();
        LinearLayout.LayoutParams layoutParams = materialButton.U;
        if (layoutParams != null) {
          materialButton.setLayoutParams(layoutParams);
          materialButton.U = null;
          materialButton.R = -2.1474836E9f;
        }
        materialButton.requestLayout();
        break;
      case 6:
        provideOnce();
        break;
      case 7:
        addToCollection();
        break;
      case 8:
        PriorityThreadFactory threadFactory = (PriorityThreadFactory) this.target;
        // The priority and the optional StrictMode policy are applied to the current thread before
        // the payload runs, so the payload always runs under them.
        Process.setThreadPriority(threadFactory.priority);
        StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
        if (threadPolicy != null) {
          StrictMode.setThreadPolicy(threadPolicy);
        }
        ((Runnable) this.payload).run();
        break;
      case 9:
        Callable callable = (Callable) this.target;
        CompletableResult completable = (CallableFuture) ((ActivityResultHandler) this.payload).future;
        try {
          // A value or any Exception from call() settles the future. An Error is not caught and
          // escapes run().
          completable.set(callable.call());
        } catch (Exception e) {
          completable.setException(e);
        }
        break;
      case 10:
        List list = (List) this.target;
        StateTracker tracker = (StateTracker) this.payload;
        Iterator it2 = list.iterator();
        // Sends the tracker's current state to each listener in list order; an empty list does
        // nothing.
        while (it2.hasNext()) {
          ((StateListener) it2.next()).onStateChanged(tracker.currentState);
        }
        break;
      case 11:
        ForegroundInfoTask foregroundTask = (ForegroundInfoTask) this.target;
        SettableResultFuture settableFuture = (SettableResultFuture) this.payload;
        // Mirrors the outer future: if it was cancelled, the settable future is cancelled too.
        // Otherwise it is chained to the worker's foreground-info future.
        if (!(foregroundTask.future.value instanceof CancelledMarker)) {
          settableFuture.setFuture(foregroundTask.worker.getForegroundInfoAsync());
        } else {
          settableFuture.cancel(true);
        }
        break;
      case 12:
        completeFuture();
        break;
      case 13:
        ((ImportExportFragment) this.target).viewModel.uploadFile(
            ((BackupFileInfo) this.payload).getLocalFile());
        break;
      case 14:
        SearchMenuActionListener beforeTextChangeListener =
            (SearchMenuActionListener) this.target;
        TaskListFragment taskListFragment2 =
            (TaskListFragment) beforeTextChangeListener.fragment;
        // Focuses only when the fragment still has a view, the payload is the fragment's current
        // search field, and the search menu item is expanded. The caret goes to the end of the
        // text before the keyboard is shown.
        if (taskListFragment2.getView() != null) {
          AutoCompleteTextView autoCompleteTextView = taskListFragment2.searchView;
          AutoCompleteTextView autoCompleteTextView2 =
              (AutoCompleteTextView) this.payload;
          if (autoCompleteTextView == autoCompleteTextView2) {
            MenuItem menuItem = taskListFragment2.searchMenuItem;
            if (menuItem != null && menuItem.isActionViewExpanded()) {
              autoCompleteTextView2.requestFocus();
              autoCompleteTextView2.setSelection(autoCompleteTextView2.length());
              InputMethodManager inputMethodManager =
                  (InputMethodManager) taskListFragment2.requireContext().getSystemService(
                      "input_method");
              if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(autoCompleteTextView2, 1);
              }
            }
          }
        }
        break;
      case 15:
        // Skips the payload once the manager has been disposed.
        if (!((BillingPurchaseManager) this.target).disposed) {
          ((Runnable) this.payload).run();
        }
        break;
      case 16:
        MultiTargetHandler handler = (MultiTargetHandler) this.target;
        BillingPurchaseManager manager =
            (BillingPurchaseManager) handler.target;
        // connecting is cleared first on every outcome. On success, a pending purchase is turned
        // into purchaseFlowPending before purchases are queried again. refreshPending is set and
        // then cleared on both paths before the query.
        manager.connecting = false;
        i1.f_2 result = (i1.f_2) this.payload;
        if (BillingPurchaseManager.isBillingOk(result)) {
          manager.connected = true;
          manager.refreshPending = true;
          if (manager.purchasePending) {
            manager.purchasePending = false;
            manager.refreshPending = false;
            manager.purchaseFlowPending = true;
            manager.queryAllPurchases();
          } else {
            manager.refreshPending = false;
            manager.queryAllPurchases();
          }
        } else {
          int code = result.a;
          // Codes -1, 2, 12 and 6 are retried while queryCount is under 3. The shift gives waits
          // of 1000, 2000 and 4000 ms for counts 0, 1 and 2. Returning here keeps purchasePending
          // and restorePending for the retry.
          if (code == -1
              || code == 2
              || code == 12
              || code == 6) {
            // Retry transient failures with a doubling delay, at most three times.
            if (manager.queryCount < 3) {
              manager.mainHandler.postDelayed(
                  new ConfirmClickListener(12, handler),
                  1000L << manager.queryCount);
              return;
            }
          }
          // Once retries are used up, or for any other code, a pending purchase is logged as
          // failed and both pending flags are cleared.
          if (manager.purchasePending) {
            manager.logBillingFailure(result);
          }
          manager.purchasePending = false;
          manager.restorePending = false;
        }
        break;
      case 17:
        TaskHost host = (TaskHost) this.target;
        TaskRequest request = (TaskRequest) this.payload;
        // Wraps the request and host together and hands them to the host's dispatcher, which
        // decides when the callback runs.
        TaskCallback callback =
            new TaskCallback(request, host);
        host.dispatcher.dispatch(callback);
        break;
      case 18:
        scheduleBirthdayNotification();
        break;
      case 19:
        showAdvanceReminder();
        break;
      case 20:
        // compareAndSet lets only the first run that shares this flag finish the broadcast. A null
        // PendingResult still sets the flag.
        if (((AtomicBoolean) this.target).compareAndSet(false, true)) {
          BroadcastReceiver.PendingResult pendingResult =
              (BroadcastReceiver.PendingResult) this.payload;
          if (pendingResult != null) {
            pendingResult.finish();
          }
        }
        break;
      case 21:
        ((TaskRunnable) this.target).run();
        ReminderRecovery.retryRecovery((Context) this.payload);
        break;
      case 22:
        ReminderDelivery.deliver(
            (Context) this.target,
            (Bundle) this.payload);
        break;
      case 23:
        ReminderViewModel reminderViewModel =
            (ReminderViewModel) this.target;
        // started is reset before publishing, so observers see the job as finished when the result
        // arrives.
        reminderViewModel.started = false;
        reminderViewModel.resultLiveData.publish((SaveResult) this.payload);
        break;
      case 24:
        ReminderUiActions.Result actionsResult = (ReminderUiActions.Result) this.payload;
        Toast.makeText(
            (Context) this.target,
            actionsResult == ReminderUiActions.Result.STALE
                ? R.string.reminder_changed_before_action_completed
                : R.string.reminder_action_failed,
            1).show();
        break;
      case 25:
        ReminderUiViewModel uiViewModel =
            (ReminderUiViewModel) this.target;
        // handled is reset before the new value is set, so the new result counts as unhandled.
        uiViewModel.handled = false;
        uiViewModel.result.setValue((ReminderUiActions.Result) this.payload);
        break;
      case 26:
        ReminderListAdapter2 adapter =
            (ReminderListAdapter2) this.target;
        Bundle bundle = new Bundle();
        // The bean travels in the bundle under "RecentBdayInfo". The adapter's activity must
        // implement ActionListener, or the cast fails before screen 32 opens.
        bundle.putSerializable("RecentBdayInfo", (RecentBdayArrayBean) this.payload);
        Activity activity = adapter.fragment;
        ((ActionListener) activity).showEventScreen(32, bundle);
        activity.overridePendingTransition(
            R.anim.secondteenanim,
            R.anim.negative_thirtyseven_anim);
        break;
      case 27:
        ExecutorService backupExecutor = DriveBackupViewModel.workExecutor;
        DriveBackupViewModel backupViewModel =
            (DriveBackupViewModel) this.target;
        backupViewModel.getClass();
        // Uploads the file carried in the backup attempt's outcome.
        backupViewModel.uploadFile(((BackupAttemptResult) this.payload).outcome.file);
        break;
      default:
        ExecutorService defaultExecutor = DriveBackupViewModel.workExecutor;
        DriveBackupViewModel backupViewModel2 =
            (DriveBackupViewModel) this.target;
        // Used for every kind without its own case; the payload must be the File to upload.
        backupViewModel2.uploadFile((File) this.payload);
        break;
    }
  }
}
