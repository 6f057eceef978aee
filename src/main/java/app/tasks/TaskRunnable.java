/*
 * Runs one of many unrelated jobs, chosen by taskId, from a single Runnable. Each constructor
 * stores up to three untyped operands in primary, secondary and tertiary, and run() casts them
 * back to the types its branch expects. Several branches do blocking work (HTTP requests, database
 * deletes, calendar queries) and then post a follow-up runnable to the main looper. That follow-up
 * gets this instance and reads the results these branches wrote back into the same fields. Other
 * branches perform measurement work on its worker thread and return results through a scheduler,
 * an AtomicReference or a receiver. A taskId paired with operands of the wrong types fails with
 * ClassCastException only when run() executes.
 */
package app.tasks;

import holder.AlertParams;

import analytics.AnalyticsHost;
import analytics.AnalyticsLog;
import analytics.AnalyticsRunner;
import analytics.AnalyticsServiceImpl;
import analytics.AppIdTag;
import analytics.AppMetadata;
import analytics.ConditionalProperty;
import analytics.ConfigStore;
import analytics.ConsentType;
import analytics.EventNames;
import analytics.EventParams;
import analytics.EventRecord;
import analytics.EventStore;
import analytics.FetchListener;
import analytics.FetchResult;
import analytics.JobFinisher;
import analytics.MeasurementService;
import analytics.MeasurementServiceClient;
import analytics.NetworkFetcher;
import analytics.ParamUtils;
import analytics.UserAttribute;
import analytics.ValueUtils;
import analytics.WorkerScheduler;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import workutil.ConstraintProxy;
import workutil.ConstraintProxyUpdateReceiver;

import dialog.AlertDialogBuilder;
import app.dispatch.DispatchRunnable;
import app.messaging.IntentProcessor;
import prefs.PreferenceUtil;
import app.progress.ProgressHolder;
import app.reminder.ReminderUiActionRunner;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import app.runners.ListViewInfoRunnable;
import app.service.client.GoogleSignInUtils;
import com.LorneTia.SendReminder.JsonBuilder;
import app.ui.handlers.ActionClickListener;

import callbacks.RequestCallback;

import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Birthday.DeleteEventsFragment;
import com.LorneTia.Birthday.SpecialDaysMainFragment;
import com.LorneTia.Fragments.AlarmDialogFragment;
import com.LorneTia.Fragments.FAQFragment;
import com.LorneTia.R;
import com.LorneTia.Services.ReminderUiActions.Action;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.DriveBackupHelper;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Util.RestoreClickListener;
import com.google.android.gms.internal.measurement.J_2;
import com.google.android.gms.internal.measurement.Q_2;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.a1_2;
import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.e1;
import com.google.api.client.util.DateTime;

import compat.PermissionHelper;

import futures.FutureState;

import hostcallbacks.StateCallback;

import hostlifecycle.LifecycleHost;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import logging.LogChannel;

import org.json.JSONException;
import org.json.JSONObject;

import platform.ActionHandler;
import platform.FormLoader;
import platform.FormPresenter;
import platform.ServiceHolder;

import provider.ProviderCall;
import provider.ProviderReply;

import requests.ActionCallable;
import requests.Request;
import requests.RequestProcessor;
import requests.ResultCallback;

import results.ResultData;

import views.ViewTarget;

import workparams.WorkExtras;

import worklog.WorkLog;

import workruntime.WorkProcessor;
import workruntime.WorkToken;

import workutil.ComponentStateHelper;

public final class TaskRunnable implements Runnable {

    /**
     * The three operand slots have no fixed meaning; each branch of run() decides their types.
     * Some branches also write results back: case 4 writes primary, cases 6 and 7 write tertiary,
     * and case 9 writes secondary, for the posted follow-up runnable to read.
     */
    public Object tertiary;
    /**
     * Selects the branch of run(). Any value other than 0 through 24 falls to the default branch,
     * which ends a scheduled job.
     */
    public final int taskId;
    public Object secondary;
    public Object primary;

    /**
     * Leaves all three operands null, so the caller must assign the fields the chosen branch reads
     * before this runnable executes.
     */
    public TaskRunnable(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // Every branch returns after its work, so no case falls through into the next one.
        switch (this.taskId) {
            case 0: {
                // The pending result lets the broadcast finish asynchronously. It is finished in
                // the finally block, so the broadcast completes even if enabling a component
                // throws.
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.tertiary;
                Context context = (Context) this.secondary;
                Intent intent = (Intent) this.primary;
                try {
                    // Each flag defaults to false when its extra is absent, so an intent without a
                    // key turns that proxy component off.
                    boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    StringBuilder message = new StringBuilder("Updating proxies: (BatteryNotLowProxy (");
                    message.append(batteryNotLow);
                    message.append("), BatteryChargingProxy (");
                    message.append(batteryCharging);
                    message.append("), StorageNotLowProxy (");
                    message.append(storageNotLow);
                    message.append("), NetworkStateProxy (");
                    message.append(networkState);
                    message.append("), ");
                    WorkLog.get().debug(ConstraintProxyUpdateReceiver.TAG, message.toString());
                    // The four proxy components are switched independently. For example, extras
                    // with only battery-charging set to true enable BatteryChargingProxy and
                    // disable the other three.
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy.BatteryNotLowProxy.class, batteryNotLow);
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy.BatteryChargingProxy.class, batteryCharging);
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy.StorageNotLowProxy.class, storageNotLow);
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy.NetworkStateProxy.class, networkState);
                    return;
                } finally {
                    // This runs after the return in the try block as well, so finish() is called
                    // exactly once on every path.
                    pendingResult.finish();
                }
            }
            case 1: {
                // The result stays null when the provider call throws. The exception is dropped,
                // so the reply runnable is still posted to the handler's thread, carrying null.
                Object result = null;
                try {
                    result = ((ProviderCall) this.primary).call();
                } catch (Exception exception) {
                }
                ((android.os.Handler) this.tertiary).post(new ListViewInfoRunnable((ProviderReply) this.secondary, 19, result));
                return;
            }
            // Passes the token and its extras to the processor to start that unit of work.
            case 2:
                ((WorkProcessor) this.primary).startWork((WorkToken) this.secondary, (WorkExtras) this.tertiary);
                return;
            case 3: {
                // Handles a timed-out alarm dialog. It acts only while the host activity is alive
                // and the dialog is still showing, so a dialog the user already closed does not
                // trigger the timeout action.
                AlarmDialogFragment fragment = (AlarmDialogFragment) this.tertiary;
                Activity activity = fragment.getActivity();
                if (activity != null && !activity.isDestroyed()) {
                    Dialog dialog = (Dialog) this.primary;
                    if (dialog != null && dialog.isShowing()) {
                        // The alarm is stopped and silentNotification is set before the TIMEOUT
                        // action is submitted with the dialog's bundle.
                        fragment.stopAlarm(false, true);
                        fragment.silentNotification = true;
                        ReminderUiActionRunner.submitAction(activity, Action.TIMEOUT, (Bundle) this.secondary);
                        // Dismissing with state loss allowed lets this run after the activity has
                        // saved its state. An IllegalArgumentException from an already detached
                        // window is logged rather than thrown, so activity.finish() still runs.
                        try {
                            fragment.dismissAllowingStateLoss();
                        } catch (IllegalArgumentException exception) {
                            Log.w("AlarmDialog", "Popup window already detached", exception);
                        }
                        activity.finish();
                        return;
                    }
                }
                return;
            }
            case 4:
                // Blocking GET whose response replaces primary. The FAQ constructor set primary to
                // an empty string, and a failed request leaves that value in place because the
                // exception is only logged.
                try {
                    this.primary = AppUtils.getRequest("https://api.helpdesk.example/api/apphelp");
                } catch(Exception e)
                {
                    Log.d("Background Task", e.toString());
                }
                // The follow-up runs on the main thread and receives this instance, so it reads
                // the response from primary after the request has finished.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(13,this));

                return;
            case 5: {
                // Replays lifecycle callbacks up to the host's current state. For example, a state
                // of 3 yields onCreate, onStart and onResume, while 4 also calls onStop; a state
                // of 0 calls nothing.
                LifecycleHost host = (LifecycleHost) this.tertiary;
                int state = host.state;
                StateCallback callbacks = (StateCallback) this.primary;
                if (state > 0) {
                    Bundle bundle = (Bundle) host.savedState;
                    // The saved-state bundle for this key is passed to onCreate. It is null when
                    // the host has no saved state or no entry for the key.
                    Bundle bundle2 = bundle != null ? bundle.getBundle((String) this.secondary) : null;
                    callbacks.onCreate(bundle2);
                }
                if (host.state >= 2) {
                    callbacks.onStart();
                }
                if (host.state >= 3) {
                    callbacks.onResume();
                }
                if (host.state >= 4) {
                    callbacks.onStop();
                }
                return;
            }
            case 6:
                try {
                    // POSTs the body in primary, tagged with the app's version name, and stores
                    // the response in tertiary, which stays null if the request throws.
                    this.tertiary = AppUtils.postRequest("https://api.service.example/profile/create", (String) this.primary,ReminderUtil.getAppVersionName((Context) this.secondary));
                } catch(Exception e)
                {
                    Log.d("Background Task", e.toString());
                }
                // The main-thread follow-up gets this instance and reads the response from
                // tertiary.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(23,this));

                return;
            case 7: {
                // Builds the share JSON from the log bean, POSTs it and keeps the response in
                // tertiary. The payload is logged only after the request returns without throwing.
                FragmentActivity paramContext = (FragmentActivity) this.primary;
                try {
                    String paramString = JsonBuilder.ShareReminderJsonBuilder(paramContext, (SendReminderLogBean)this.secondary).toString();
                    this.tertiary = AppUtils.postRequest("https://api.service.example/task/share", paramString, ReminderUtil.getAppVersionName(paramContext));
                    Log.e("URL Parm:", paramString);
                } catch(Exception e)
                {
                    Log.d("Background Task", e.toString());
                }
                // Posted whether or not the request succeeded; the follow-up can tell the cases
                // apart by whether tertiary is still null.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(26,this));

                return;
            }
            case 8: {
                // Deletes the events the user selected, then refreshes the stored list and signals
                // the main thread. A new repository is attached to the fragment before the loop
                // reads fragment.database.
                FragmentActivity activity1 = (FragmentActivity) this.primary;

                ReminderRepository repo = new ReminderRepository(activity1, 0);
                DeleteEventsFragment fragment = (DeleteEventsFragment)this.tertiary;
                fragment.database = repo;
                ArrayList<FbFriendsInfoBean> friendsInfoBeans = (ArrayList<FbFriendsInfoBean>) fragment.selectedEvents;
                // Only beans marked as selected are deleted. Rows in OuterReminder are removed by
                // the bean's user id, and rows in EventContacts by its event id.
                for (FbFriendsInfoBean infoBean : friendsInfoBeans) {
                    if (infoBean.isSelected()) {
                        repo = fragment.database;
                        String event_id = infoBean.getId();
                        String user_id = infoBean.getUser_id();
                        repo.getClass();
                        Log.e("User id db", user_id);
                        ReminderDatabase.database.delete("OuterReminder", "user_id=?", new String[]{String.valueOf(user_id)});
                        ReminderDatabase.database.delete("EventContacts", "event_id=?", new String[]{String.valueOf(event_id)});
                        String existingImagePath = infoBean.getPicUrl();

                        // The picture file is removed only when its path contains ".images" and
                        // the file exists. Other picture locations are left untouched, and a
                        // SecurityException from the delete is printed, not thrown.
                        if (existingImagePath.contains(".images")) {
                            File fdelete = new File(existingImagePath);
                            if (fdelete.exists()) {
                                try {
                                    fdelete.delete();
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                fragment.database.getClass();
                // Replaces the fragment's list with the active reminders re-read after the
                // deletes, so the list saved below no longer contains the removed entries.
                fragment.selectedEvents = ReminderRepository.getActiveOuterReminders();
                fragment.database.getClass();
                SharedPreferences pref = activity1.getSharedPreferences("pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                try {
                    // The refreshed list is serialized into the "pref" file and SORTDATA_DATE is
                    // reset. If serialization throws IOException, neither key is written, but
                    // apply() still commits the empty edit.
                    String sortedplans = AppUtils.serialize(fragment.selectedEvents);
                    editor.putString("Sorted_FBFbFriendsInfo", sortedplans);
                    editor.putString("SORTDATA_DATE", "");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                editor.apply();
                // Posts kind 3 of the reminder runnable to the main thread with this instance once
                // all deletes and the preference write are done.
                new Handler(Looper.getMainLooper()).post(new app.reminder.TaskRunnable(3,this));
                return;
            }

            case 9: {
                ArrayList<FbFriendsInfoBean> allFriendsInfo = null;
                FragmentActivity context = (FragmentActivity) this.primary;
                // Column indexes used below: 0 is calendar_id, 1 title, 2 description, 3 dtstart,
                // 4 dtend, 5 eventLocation and 6 _id. A null cursor leaves the result list null.
                Cursor c = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), new String[]{"calendar_id", "title", "description", "dtstart", "dtend", "eventLocation", "_id"}, null, null, null);
                if (c != null) {
                    c.moveToFirst();
                    // fetching calendars name
                    int count = c.getCount();
                    // Sized to the number of event rows and filled with each row's title as the
                    // loop advances.
                    String CNames[] = new String[count];
                    long calendar = 0;
                    try {
                        // Looks up the id of the visible calendar named "Birthdays", compared
                        // without case, only when READ_CALENDAR is granted. Because rows are
                        // ordered by ascending _ID, the last match wins. The id stays 0 when
                        // nothing matches, which turns off the calendar-id test below.
                        String[] projection = new String[]{
                                CalendarContract.Calendars._ID,
                                CalendarContract.Calendars.NAME,
                                CalendarContract.Calendars.ACCOUNT_NAME,
                                CalendarContract.Calendars.ACCOUNT_TYPE};

                        if (PermissionHelper.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                            Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, CalendarContract.Calendars.VISIBLE + " = 1", null, CalendarContract.Calendars._ID + " ASC");

                            if (cursor != null && cursor.moveToFirst()) {
                                String calName;
                                String calEmail;
                                String calType;
                                do {
                                    long _id = cursor.getLong(0);
                                    calName = cursor.getString(1);
                                    calEmail = cursor.getString(2);
                                    calType = cursor.getString(3);

                                    if (calName != null) {
                                        Log.i(_id + "NAME==", calName);
                                        Log.i(_id + "ACCOUNT_NAME==", calEmail);
                                        Log.i(_id + "ACCOUNT_TYPE==", calType);
                                        if (calName.equalsIgnoreCase("Birthdays")) {
                                            calendar = _id;
                                        }
                                    }

                                } while (cursor.moveToNext());
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Bundle bundle = null;
                    int icount = 0;
                    FbFriendsInfoBean frndsInfo = null;
                    if (count > 0) {
                        allFriendsInfo = new ArrayList<FbFriendsInfoBean>();
                        // Walks count rows, moving the cursor forward at the end of each pass. An
                        // exception on a row skips it without stopping the loop.
                        for (icount = 0; icount < count; icount++) {
                            // a row that is not a birthday must not add the previous match again
                            frndsInfo = null;

                            try {
                                System.out.println(c.getString(1) + "==" + AppUtils.formatDate(Long.parseLong(c.getString(3))));
                                CNames[icount] = c.getString(1);
                                if (c.getString(3) == null)
                                    continue;
                                // The dtstart value in milliseconds is formatted as a date string
                                // and parsed into the bundle used to build the friend entry.
                                String fbBirthday = AppUtils.formatDate(Long.parseLong(c.getString(3)));
                                bundle = ReminderUtil.parseDateToBundle(fbBirthday);
                                // A row counts as a birthday if its calendar_id equals the
                                // Birthdays calendar id, or if its title contains "s Birthday" or
                                // "s birthday". A title like "Mum's Birthday" matches even when no
                                // Birthdays calendar was found.
                                if (calendar != 0 && c.getString(0).equalsIgnoreCase(calendar + "")) {
                                    frndsInfo = AppUtils.buildFriendInfo(bundle, c, context);
                                } else if (c.getString(1) != null && c.getString(1).contains("s Birthday")) {
                                    frndsInfo = AppUtils.buildFriendInfo(bundle, c, context);
                                } else if (c.getString(1) != null && c.getString(1).contains("s birthday")) {
                                    frndsInfo = AppUtils.buildFriendInfo(bundle, c, context);
                                }

                                if (frndsInfo != null) allFriendsInfo.add(frndsInfo);

                            } catch (NullPointerException e) {
                                // Rows with a missing or non-numeric field are printed and
                                // skipped; the cursor still advances after the catch.
                                e.printStackTrace();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            c.moveToNext();
                        }
                        c.close();
                    } else {
                        // No event rows leaves the list null, not empty, so the size check below
                        // is skipped.
                        c.close();
                        allFriendsInfo = null;
                    }
                } else {
                    allFriendsInfo = null;
                }


                SpecialDaysMainFragment fragment1 = (SpecialDaysMainFragment)this.tertiary;
                // Assigned even when null, so the fragment sees a cleared list when nothing was
                // found.
                fragment1.friendsList = allFriendsInfo;
                // With at least one birthday, syncStatus is set to "CalSync" (only while the
                // fragment is attached to an activity) and secondary changes from the
                // constructor's FALSE to TRUE for the follow-up to read.
                if (allFriendsInfo != null && allFriendsInfo.size() > 0) {

                    if (fragment1.getActivity() != null) {

                        fragment1.preferences = fragment1.getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                        PreferenceUtil.putString(fragment1.preferences, "syncStatus", "CalSync");
                    }
                    this.secondary = Boolean.TRUE;
                }
                // Kind 7 of the reminder runnable runs on the main thread with this instance and
                // reads the results set above.
                android.os.Handler getMainLooper = new Handler(Looper.getMainLooper());
                app.reminder.TaskRunnable runnableTask = new app.reminder.TaskRunnable(7, this);
                getMainLooper.post(runnableTask);
                return;
            }

            case 10: {
                // Asks the user whether to restore a backup file that was found. The dialog shows
                // the file name and, when a time is known, when the backup was taken.
                com.google.api.services.drive.model.File file = (com.google.api.services.drive.model.File) this.primary;
                DriveBackupHelper backupHelper = (DriveBackupHelper)this.tertiary;
                backupHelper.getClass();

                String timeLabel = "";
                try {
                    // The modified time is preferred and the created time is the fallback. The
                    // label stays empty when neither is set or formatting throws, and the "taken
                    // on" line is then left out.
                    DateTime dt = file.getModifiedTime();
                    if (dt == null) dt = file.getCreatedTime();
                    if (dt != null) {
                        // Formats as year/month/day then 24-hour time in the default locale, to
                        // the second.
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
                        timeLabel = fmt.format(new Date(dt.getValue()));
                    }
                } catch (Exception e1) { e1.printStackTrace(); }

                String msg = backupHelper.context.getString(R.string.backup_found) + "\n" + file.getName();
                if (!timeLabel.isEmpty()) {
                    msg += "\n" + backupHelper.context.getString(R.string.backup_taken_on) + " " + timeLabel;
                }

                AlertDialogBuilder b = new AlertDialogBuilder(backupHelper.activity);
                b.setTitle(R.string.backup_dialog_title);
                // The restore question follows a blank line after the file details.
                msg += "\n\n" + backupHelper.context.getString(R.string.backup_restore_q);
                AlertParams params = (AlertParams) b.params;
                params.message = msg;
                // The dialog cannot be cancelled, so the user must answer with one of the two
                // buttons.
                params.cancelable = false;
                // Yes hands this runnable, the file and the string in secondary to the restore
                // listener. No uses kind 3 of ActionClickListener with this instance.
                b.setPositiveButton(R.string.backup_yes, new RestoreClickListener(this, file, (String)this.secondary));
                b.setNegativeButton(R.string.backup_no, new ActionClickListener(3, this));
                b.show();
                return;
            }
            case 11: {
                // Processes the intent. The holder is completed with null in the finally block, so
                // anything waiting on it is released even when process() throws.
                Intent intent = (Intent) this.primary;
                ProgressHolder progressHolder = (ProgressHolder) this.tertiary;
                IntentProcessor processor = (IntentProcessor) this.secondary;
                processor.getClass();
                try {
                    processor.process(intent);
                } finally {
                    progressHolder.setResult(null);
                }
                return;
            }
            case 12:
                // Passes the request and its callback to the processor's static request handler.
                RequestProcessor.handleRequest((RequestProcessor) this.primary, (Request) this.secondary, (RequestCallback) this.tertiary);
                return;
            case 13:
                // Passes the result data and its callback to the processor's static result
                // handler.
                RequestProcessor.handleResult(
                        (RequestProcessor) this.primary, (ResultData)this.secondary, (ResultCallback)this.tertiary
                );
                return;
            case 14: {
                // Dispatches a named action with JSON arguments to a chain of handlers. An empty
                // name is logged and dropped. The name is lowercased before use, so "Close" and
                // "close" reach handlers the same way.
                String actionName = (String) this.primary;
                if (TextUtils.isEmpty(actionName)) {
                    Log.d("UserMessagingPlatform", "Error on action: empty action name");
                    return;
                }
                String action = actionName.toLowerCase();
                String argsJson = (String) this.secondary;
                JSONObject args;
                // Missing arguments become an empty object. Arguments that fail to parse are
                // logged and the action is dropped without reaching any handler.
                if (TextUtils.isEmpty(argsJson)) {
                    args = new JSONObject();
                } else {
                    try {
                        args = new JSONObject(argsJson);
                    } catch (JSONException e) {
                        Log.d("UserMessagingPlatform", "Action[" + action + "]: failed to parse args: " + argsJson);
                        return;
                    }
                }
                Log.d("UserMessagingPlatform", "Action[" + action + "]: " + args.toString());
                int index = 0;
                // Handlers are tried in array order, each on its own executor, while this thread
                // blocks on the result. The first handler that returns true ends the chain; false,
                // an execution failure or an interruption moves on to the next handler. For
                // handlers [A, B], if A returns false and B true, B handles the action. If none
                // accepts it, the method returns silently.
                while (true) {
                    ActionHandler[] handlers = (ActionHandler[]) this.tertiary;
                    if (index < handlers.length) {
                        ActionHandler handler = handlers[index];
                        FutureTask futureTask = new FutureTask(new ActionCallable(handler, action, args, 4));
                        handler.executor().execute(futureTask);
                        try {
                            if (((Boolean) futureTask.get()).booleanValue()) {
                                return;
                            }
                        } catch (ExecutionException e2) {
                            Log.d("UserMessagingPlatform", PreferenceUtil.concat("Failed to run Action[", action, "]: "), e2.getCause());
                        } catch (InterruptedException e3) {
                            Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + action + "]: ", e3);
                        }
                        index++;
                    } else {
                        return;
                    }
                }
            }
            case 15: {
                // Posts kind 25 of the reminder runnable with the view target to the presenter's
                // handler. The loader is then started unless the future's state is 2.
                FormPresenter presenter = (FormPresenter) this.primary;
                presenter.getClass();
                ViewTarget target = (ViewTarget) this.secondary;
                app.reminder.TaskRunnable runnableTask2 = new app.reminder.TaskRunnable(25, target);
                ((Handler)presenter.handler).post(runnableTask2);
                if (((FutureState) this.tertiary).state != 2) {
                    ((FormLoader)presenter.loader).load();
                }
                return;
            }
            case 16: {
                // Saves default event parameters for an app, which requires the store to be
                // initialized and the call to be on its worker thread. appId must be non-empty.
                EventStore store = ((AnalyticsServiceImpl) this.primary).runner.store;
                AnalyticsRunner.checkInitialized(store);
                store.ensureWorkerThread();
                store.ensureInitialized();
                String appId = (String) this.secondary;
                GoogleSignInUtils.checkNotEmpty(appId);
                GoogleSignInUtils.checkNotEmpty("dep");
                TextUtils.isEmpty("");
                Bundle sourceParams = (Bundle) this.tertiary;
                AnalyticsHost host = (AnalyticsHost)store.host;
                EventParams eventParams;
                // Works on a copy so the caller's bundle is not changed. Null keys are removed
                // with an error log, and values that normalize to null are removed with a warning.
                // Other values are written back in normalized form, which leaves the key set as it
                // was during iteration. A null or empty bundle yields empty parameters.
                if (sourceParams != null && !sourceParams.isEmpty()) {
                    Bundle copy = new Bundle(sourceParams);
                    Iterator<String> iterator = copy.keySet().iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        if (next == null) {
                            AnalyticsLog paramLog = host.log;
                            AnalyticsHost.requireInitialized(paramLog);
                            paramLog.error.log("Param name can't be null");
                            iterator.remove();
                        } else {
                            ValueUtils valueUtils = host.utils;
                            AnalyticsHost.requireNotNull(valueUtils);
                            Object normalized = valueUtils.normalizeParam(next, copy.get(next));
                            if (normalized == null) {
                                AnalyticsLog paramLog = host.log;
                                AnalyticsHost.requireInitialized(paramLog);
                                String paramName = host.formatter.paramName(next);
                                paramLog.warn.logArg("Param value can't be null", paramName);
                                iterator.remove();
                            } else {
                                ValueUtils putUtils = host.utils;
                                AnalyticsHost.requireNotNull(putUtils);
                                putUtils.putParam(copy, next, normalized);
                            }
                        }
                    }
                    eventParams = new EventParams(copy);
                } else {
                    eventParams = new EventParams(new Bundle());
                }
                ParamUtils paramUtils = store.paramUtils();
                a1_2 builder = b1_2.B();
                builder.c();
                b1_2.y(0L, (b1_2)builder.b);
                BaseBundle paramBundle = eventParams.bundle;
                // Each remaining key becomes one parameter entry holding its name and value, and
                // the finished message is serialized to bytes for storage.
                for (String key : paramBundle.keySet()) {
                    d1_2 param = e1.C();
                    param.f(key);
                    Object value = paramBundle.get(key);
                    GoogleSignInUtils.checkNotNull(value);
                    paramUtils.setParamValue(param, value);
                    builder.e(param);
                }
                byte[] data = ((b1_2)builder.a()).c();
                AnalyticsLog log = store.log();
                String formattedAppId = host.formatter.appId(appId);
                Integer dataSize = data.length;
                // Logs the app id and the byte length of the serialized parameters at verbose
                // level.
                log.verbose.logArgs(formattedAppId, dataSize, "Saving default event parameters, appId, data size");
                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", appId);
                contentValues.put("parameters", data);
                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row
                    // conflicting on this app's key is replaced rather than rejected. A -1 return
                    // and a SQLiteException are both logged, and neither is rethrown.
                    if (store.database().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
                        store.log().error.logArg("Failed to insert default event parameters (got -1). appId", AnalyticsLog.appIdTag(appId));
                    }
                } catch (SQLiteException e5) {
                    AnalyticsLog errorLog = store.log();
                    AppIdTag appIdTag = AnalyticsLog.appIdTag(appId);
                    errorLog.error.logArgs(appIdTag, e5, "Error storing default event parameters. appId");
                }
                return;
            }
            case 17: {
                AnalyticsServiceImpl endConnectedFragment = (AnalyticsServiceImpl) this.tertiary;
                // Must run on the measurement worker thread. A property whose attribute value is
                // null is cleared for the app; any other value sets it.
                endConnectedFragment.runner.checkOnWorkerThread();
                ConditionalProperty property = (ConditionalProperty) this.primary;
                if (property.attribute.value() == null) {
                    endConnectedFragment.runner.clearConditionalProperty(property, (AppMetadata) this.secondary);
                } else {
                    endConnectedFragment.runner.setConditionalProperty(property, (AppMetadata) this.secondary);
                }
                return;
            }
            case 18: {
                AnalyticsServiceImpl service = (AnalyticsServiceImpl) this.tertiary;
                service.runner.checkOnWorkerThread();
                // Logs the event for the app named by the string in secondary, on the worker
                // thread.
                service.runner.logEventForApp((EventRecord) this.primary, (String) this.secondary);
                return;
            }
            case 19: {
                AnalyticsServiceImpl service = (AnalyticsServiceImpl) this.tertiary;
                service.getClass();
                EventRecord event = (EventRecord) this.primary;
                // Campaign events whose "_cis" source is "referrer broadcast" or "referrer API"
                // are renamed to "_cmpx", keeping their params, origin and timestamp. Other
                // campaign events and empty params pass through unchanged.
                boolean isCampaign = "_cmp".equals(event.name);
                AnalyticsRunner runner = service.runner;
                if (isCampaign) {
                    EventParams campaignParams = event.params;
                    if (campaignParams != null) {
                        BaseBundle campaignBundle = campaignParams.bundle;
                        if (campaignBundle.size() != 0) {
                            String campaignSource = campaignBundle.getString("_cis");
                            if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                                AnalyticsLog filterLog = runner.log();
                                String description = event.toString();
                                filterLog.debug.logArg("Event has been filtered ", description);
                                event = new EventRecord("_cmpx", event.params, event.origin, event.timestamp);
                            }
                        }
                    }
                }
                String eventName = event.name;
                ConfigStore config = runner.config;
                ParamUtils paramUtils = runner.paramUtils;
                AnalyticsRunner.checkInitialized(config);
                AppMetadata metadata = (AppMetadata) this.secondary;
                String packageName = metadata.packageName;
                // The config lookup needs a package name. Without one, or without a config whose
                // o() is non-zero, the event is logged as it stands.
                if (!TextUtils.isEmpty(packageName)) {
                    com.google.android.gms.internal.measurement.N0_2 eesConfig = (com.google.android.gms.internal.measurement.N0_2)config.configs.get(packageName);
                    if (eesConfig != null && eesConfig.o() != 0) {
                        LogChannel verboseLog = runner.log().verbose;
                        String configKey = metadata.packageName;
                        verboseLog.logArg("EES config found for", configKey);
                        com.google.android.gms.internal.measurement.w_2 evaluator = null;
                        ConfigStore configStore = runner.config;
                        AnalyticsRunner.checkInitialized(configStore);
                        if (!TextUtils.isEmpty(configKey)) {
                            evaluator = (com.google.android.gms.internal.measurement.w_2)configStore.engines.get(configKey);
                        }
                        // A config with no loaded evaluator still logs the event unchanged.
                        if (evaluator == null) {
                            runner.log().verbose.logArg("EES not loaded for", configKey);
                            service.logEvent(event, metadata);
                            return;
                        }
                        boolean applied;
                        try {
                            AnalyticsRunner.checkInitialized(paramUtils);
                            HashMap paramMap = ParamUtils.toMap(event.params.toBundle(), true);
                            // The evaluator sees the mapped event name when EventNames has a
                            // mapping, and the original name otherwise.
                            String mappedName = EventNames.map(eventName, EventNames.fromNames, EventNames.toNames);
                            String evaluatedName = mappedName == null ? eventName : mappedName;
                            applied = evaluator.b(new com.google.android.gms.internal.measurement.d_2(evaluatedName, event.timestamp, paramMap));
                        } catch (J_2 e8) {
                            AnalyticsLog errorLog = runner.log();
                            errorLog.error.logArgs(metadata.appId, eventName, "EES error. appId, eventName");
                            applied = false;
                        }
                        // If the evaluator declined or threw, the original event is logged.
                        if (!applied) {
                            runner.log().verbose.logArg("EES was not applied to event", eventName);
                            service.logEvent(event, metadata);
                            return;
                        }
                        com.google.android.gms.internal.measurement.c_2 result = evaluator.c;
                        // The edited event replaces the original only when it differs from the
                        // input; otherwise the original is logged. Events the evaluator created
                        // are logged afterwards, one per entry, all under the same metadata.
                        if (!result.b.equals(result.a)) {
                            runner.log().verbose.logArg("EES edited event", eventName);
                            AnalyticsRunner.checkInitialized(paramUtils);
                            service.logEvent(ParamUtils.toEvent(result.b), metadata);
                        } else {
                            service.logEvent(event, metadata);
                        }
                        if (!evaluator.c.c.isEmpty()) {
                            for (com.google.android.gms.internal.measurement.d_2 created : (ArrayList<com.google.android.gms.internal.measurement.d_2>) result.c) {
                                AnalyticsLog createdLog = runner.log();
                                createdLog.verbose.logArg("EES logging created event", created.a);
                                AnalyticsRunner.checkInitialized(paramUtils);
                                service.logEvent(ParamUtils.toEvent(created), metadata);
                            }
                        }
                        return;
                    }
                }
                service.logEvent(event, metadata);
                return;
            }
            case 20: {
                AnalyticsServiceImpl service = (AnalyticsServiceImpl) this.tertiary;
                // On the worker thread, an attribute with a null value clears the user property by
                // name; any other value sets it.
                service.runner.checkOnWorkerThread();
                UserAttribute attribute = (UserAttribute) this.primary;
                if (attribute.value() == null) {
                    service.runner.clearUserProperty(attribute.name, (AppMetadata) this.secondary);
                } else {
                    service.runner.setUserProperty(attribute, (AppMetadata) this.secondary);
                }
                return;
            }
            case 21: {
                NetworkFetcher fetcher = (NetworkFetcher) this.tertiary;
                // Must run on the measurement worker thread, since the request blocks until the
                // response has been read.
                WorkerScheduler scheduler = ((AnalyticsHost) fetcher.host).scheduler;
                AnalyticsHost.requireInitialized(scheduler);
                scheduler.checkOnWorkerThread();
                HttpURLConnection connection = null;
                int status = 0;
                Map<String, List<String>> headers = null;
                byte[] body;
                try {
                    URL url = (URL) this.primary;
                    synchronized (Q_2.class) {
                    }
                    URLConnection conn = url.openConnection();
                    if (!(conn instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    connection = (HttpURLConnection) conn;
                    // Caching is off, connecting may take up to 60 s and reading up to 61 s, and
                    // redirects are not followed, so a 3xx status is reported as is.
                    connection.setDefaultUseCaches(false);
                    connection.setConnectTimeout(60000);
                    connection.setReadTimeout(61000);
                    connection.setInstanceFollowRedirects(false);
                    connection.setDoInput(true);
                    // status stays 0 and headers stay null if the connection fails before a
                    // response arrives.
                    status = connection.getResponseCode();
                    headers = connection.getHeaderFields();
                    body = NetworkFetcher.readResponse(connection);
                } catch (IOException error) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    this.deliverResult(status, error, null, headers);
                    return;
                } catch (Throwable failure) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    this.deliverResult(status, null, null, headers);
                    throw failure;
                }
                connection.disconnect();
                this.deliverResult(status, null, body, headers);
                return;
            }
            case 22: {
                AtomicReference reference = (AtomicReference) this.primary;
                // The caller waits on this reference. notify() in the finally block wakes it on
                // every path, including failure and denied consent.
                synchronized (reference) {
                    try {
                        // With analytics storage consent, the id fetched from the service is
                        // stored in the reference and, when non-null, saved to identity and
                        // preferences. Without consent, the stored id and the reference are
                        // cleared. A missing service only logs, leaving the reference unchanged.
                        if (((MeasurementServiceClient) this.tertiary).prefs().consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            MeasurementServiceClient client = (MeasurementServiceClient) this.tertiary;
                            MeasurementService service = client.service;
                            if (service == null) {
                                client.log().error.log("Failed to get app instance id");
                            } else {
                                ((AtomicReference) this.primary).set(service.getAppInstanceId((AppMetadata) this.secondary));
                                String instanceId = (String) ((AtomicReference) this.primary).get();
                                if (instanceId != null) {
                                    ((MeasurementServiceClient) this.tertiary).identity().setAppInstanceId(instanceId);
                                    ((MeasurementServiceClient) this.tertiary).prefs().appInstanceId.set(instanceId);
                                }
                                ((MeasurementServiceClient) this.tertiary).resetIdleTimer();
                            }
                        } else {
                            ((MeasurementServiceClient) this.tertiary).log().info.log("Analytics storage consent denied; will not get app instance id");
                            ((MeasurementServiceClient) this.tertiary).identity().setAppInstanceId(null);
                            ((MeasurementServiceClient) this.tertiary).prefs().appInstanceId.set(null);
                            ((AtomicReference) this.primary).set(null);
                        }
                    } catch (RemoteException e9) {
                        ((MeasurementServiceClient) this.tertiary).log().error.logArg("Failed to get app instance id", e9);
                    } finally {
                        ((AtomicReference) this.primary).notify();
                    }
                }
                return;
            }
            case 23: {
                String instanceId = null;
                // Like case 22, but the id reaches the caller through the receiver. The finally
                // block returns it on every path, so any early exit, denied consent or
                // RemoteException delivers null.
                MeasurementServiceClient client = (MeasurementServiceClient) this.tertiary;
                AppMetadata metadata = (AppMetadata) this.primary;
                X_2 receiver = (X_2) this.secondary;
                try {
                    try {
                        if (!client.prefs().consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            client.log().info.log("Analytics storage consent denied; will not get app instance id");
                            client.identity().setAppInstanceId(null);
                            client.prefs().appInstanceId.set(null);
                            return;
                        }
                        MeasurementService service = client.service;
                        if (service == null) {
                            client.log().error.log("Failed to get app instance id");
                            return;
                        }
                        instanceId = service.getAppInstanceId(metadata);
                        if (instanceId != null) {
                            client.identity().setAppInstanceId(instanceId);
                            client.prefs().appInstanceId.set(instanceId);
                        }
                        // Runs only after a successful service call, whether or not the returned
                        // id was null.
                        client.resetIdleTimer();
                        return;
                    } catch (RemoteException e11) {
                        client.log().error.logArg("Failed to get app instance id", e11);
                        return;
                    }
                } finally {
                    client.utils().returnString(instanceId, receiver);
                }
            }
            case 24: {
                AppMetadata metadata = (AppMetadata) this.primary;
                MeasurementServiceClient client = (MeasurementServiceClient) this.tertiary;
                // Without a connected service, the parameters are dropped and an error is logged.
                // A RemoteException from the call is logged the same way and not rethrown.
                MeasurementService service = client.service;
                if (service == null) {
                    client.log().error.log("Failed to send default event parameters to service");
                    return;
                }
                try {
                    service.setDefaultEventParameters((Bundle) this.secondary, metadata);
                    return;
                } catch (RemoteException e13) {
                    ((MeasurementServiceClient) this.tertiary).log().error.logArg("Failed to send default event parameters to service", e13);
                    return;
                }
            }
            default: {
                // Logs that the last upload request was processed, then finishes the job with the
                // parameters held in tertiary.
                ServiceHolder holder = (ServiceHolder) this.primary;
                ((AnalyticsLog) this.secondary).verbose.log("AppMeasurementJobService processed last upload request.");
                ((JobFinisher) (Service) holder.service).finishJob((JobParameters)this.tertiary);
                return;
            }
        }
    }

    // Hands the fetch outcome back to the measurement worker thread.
    public void deliverResult(int localStatusCode, IOException localByIOException, byte[] localByIn, Map map)
    {
        // Packs the status, error and body into a fetch result that refers back to this runnable,
        // and posts it to the fetcher's scheduler so it is handled on the worker thread, not the
        // network call's.
        WorkerScheduler scheduler = ((NetworkFetcher) this.tertiary).scheduler();
        FetchResult result = new FetchResult(0);
        result.source = this;
        result.status = localStatusCode;
        result.error = localByIOException;
        result.body = localByIn;
        scheduler.post(result);
    }

    /**
     * Stores the operands by position: first primary, then secondary, then tertiary.
     */
    public TaskRunnable(Object primary, Object secondary, Object tertiary, int taskId) {
        this.taskId = taskId;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Arguments are stored under the fields they are named for, not by position, so the first
     * argument goes to tertiary.
     */
    public TaskRunnable(Object tertiary, Object primary, Object secondary, int taskId, boolean flag) {
        this.taskId = taskId;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Builds the lifecycle replay task. A null host throws here, at construction, rather than
     * later in run(). The key selects the saved-state bundle passed to onCreate.
     */
    public TaskRunnable(LifecycleHost lifecycle, StateCallback resetReporter, String key) {
        this.taskId = 5;
        this.primary = resetReporter;
        this.secondary = key;
        Objects.requireNonNull(lifecycle);
        this.tertiary = lifecycle;
    }

    /**
     * Builds the fetch task. appId is checked to be non-empty but is not stored; the listener is
     * kept in secondary.
     */
    public TaskRunnable(NetworkFetcher client, String appId, URL url, FetchListener listener) {
        this.taskId = 21;
        this.tertiary = client;
        GoogleSignInUtils.checkNotEmpty(appId);
        this.primary = url;
        this.secondary = listener;
    }

    /**
     * Builds the task that starts work for the token with its extras.
     */
    public TaskRunnable(WorkProcessor processor, WorkToken token, WorkExtras extras) {
        this.taskId = 2;
        this.primary = processor;
        this.secondary = token;
        this.tertiary = extras;
    }

    /**
     * Builds the delete task. ReminderUtil.showDialog is called on the constructing thread, and
     * its wrapped result is kept in secondary for the follow-up runnable.
     */
    public TaskRunnable(DeleteEventsFragment fragment, FragmentActivity activity) {
        this.taskId = 8;
        this.tertiary = fragment;
        this.primary = activity;
        this.secondary = new h.h_2(ReminderUtil.showDialog(fragment.getActivity()));
    }

    /**
     * Builds the profile POST task; tertiary stays null until a response arrives.
     */
    public TaskRunnable(Context context, String body) {
        this.taskId = 6;
        this.secondary = context;
        this.primary = body;
    }

    /**
     * Builds the share task; tertiary is reset to null so it holds only a response from this run.
     */
    public TaskRunnable(FragmentActivity activity, SendReminderLogBean logBean) {
        this.taskId = 7;
        this.tertiary = null;
        this.primary = activity;
        this.secondary = logBean;
    }

    /**
     * Builds the FAQ request task; primary starts as an empty string until a response replaces it.
     */
    public TaskRunnable(FAQFragment fragment, FragmentActivity activity) {
        this.taskId = 4;
        this.tertiary = fragment;
        this.primary = "";
        this.secondary = activity;
    }

    /**
     * Builds the calendar birthday scan. secondary starts as FALSE and becomes TRUE only when at
     * least one birthday is found.
     */
    public TaskRunnable(SpecialDaysMainFragment fragment, FragmentActivity activity) {
        this.taskId = 9;
        this.tertiary = fragment;
        this.secondary = Boolean.FALSE;
        this.primary = activity;
    }

}
