/*
 * Runs one of many small jobs, picked by an integer kind fixed at construction, each reading its
 * input from a single untyped target that the matching case casts to the type it expects. The jobs
 * include reminder background work (caching a FAQ list, refreshing the missed-reminder
 * notification, starting syncs on one-off single-thread executors), follow-ups posted to the UI
 * thread (dismissing dialogs, toasts, showing the keyboard, rebuilding a panel menu, animating a
 * scroller), handling backup and app-list results, evicting pool entries, and a database
 * invalidation refresh. Some kinds chain: kind 7 posts kind 6 wrapping itself, and kind 16 posts
 * kind 19 when parsing fails. A target whose type does not match its kind throws
 * ClassCastException.
 */
package app.reminder;

import J1.Q_2;

import app.alarm.dialogs.SearchMenuActionListener;
import app.reminder.ui.ReminderListAdapter2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import textfield.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import recycler.StaggeredGridLayoutManager;

import com.LorneTia.Birthday.DeleteEventsFragment;
import com.LorneTia.Birthday.SpecialDaysMainFragment;
import com.LorneTia.Birthday.SyncTask;
import com.LorneTia.Services.AlarmService;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.BackupOutcome;
import com.LorneTia.Util.DriveBackupHelper;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Fragments.MoreAppInfoFragment;
import textfield.TextInputLayout;
import picker.RadialPickerLayout;

import h.I_2;
import h.x_2;

import i1.z_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import link.ActionLinkBean;

import o.o0_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r2.O_2;

import results.ResultHolder;


public final class TaskRunnable implements Runnable {

    /**
     * Holds the job's input. Its runtime type depends on kind, so the kind and target must be
     * chosen together.
     */
    public final Object target;

    // Selects which task run() performs.
    public final int kind;

    /**
     * Both fields are final, so an instance does the same job every time it is posted or run.
     */
    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Evicts expired and surplus idle connections, waiting while none are due.
    private final void cleanUpConnections() {
        // All scanning and removal happens while holding the pool's monitor. This same monitor is
        // the one wait() releases, so other threads can change pool.c between passes.
        m4.j_2 pool = (m4.j_2) target;
        while (true) {
            ArrayList evicted;
            synchronized (pool) {
                // This is the only return, so the thread running kind 18 keeps looping until
                // pool.c is empty.
                if (pool.c.isEmpty()) {
                    return;
                }
                evicted = new ArrayList<>();
                long now = System.nanoTime();
                long waitNanos = pool.b;
                LinkedList connections = pool.c;
                // Walks from the tail toward the head and removes through the iterator, which
                // avoids a ConcurrentModificationException while the list is changed mid-walk.
                ListIterator iterator = connections.listIterator(connections.size());
                int idleCount = 0;
                while (iterator.hasPrevious()) {
                    m4.i connection = (m4.i) iterator.previous();
                    // An entry is kept only while c() plus pool.b is still later than now and d()
                    // is true. For example, with b = 5,000,000,000 ns and c() two seconds in the
                    // past, remaining is 3,000,000,000 ns, so the entry stays and the wait can
                    // shrink to 3 s if f() holds.
                    long remaining = connection.c() + pool.b - now;
                    if (remaining > 0L && connection.d()) {
                        if (connection.f()) {
                            idleCount++;
                            waitNanos = Math.min(waitNanos, remaining);
                        }
                        continue;
                    }
                    iterator.remove();
                    evicted.add(connection);
                }
                LinkedList remainingConnections = pool.c;
                ListIterator surplusIterator = remainingConnections.listIterator(remainingConnections.size());
                // Second pass: while the count of kept entries passing f() is above pool.a, it
                // removes such entries nearest the tail. With a = 2 and a count of 5, the three
                // tail-most f() entries go.
                while (surplusIterator.hasPrevious() && idleCount > pool.a) {
                    m4.i connection = (m4.i) surplusIterator.previous();
                    if (connection.f()) {
                        evicted.add(connection);
                        surplusIterator.remove();
                        idleCount--;
                    }
                }
                // Nothing was removed, so it sleeps for the shortest remaining time and then
                // rescans. An interrupt ends the wait early, and the empty list makes the loop
                // below a no-op before the next rescan.
                if (evicted.isEmpty()) {
                    long waitMillis = waitNanos / 1000000L;
                    try {
                        // Splits nanoseconds into whole milliseconds plus leftover nanoseconds.
                        // For example, 3,250,400,000 ns becomes wait(3250, 400000).
                        pool.wait(waitMillis, (int) (waitNanos - 1000000L * waitMillis));
                        continue;
                    } catch (InterruptedException ignored) {
                        // Re-check the pool after an interrupt.
                    }
                }
            }
            // This runs after the synchronized block, so the pool monitor is not held while
            // n4.h_2.d is called on each removed entry's c field.
            int size = evicted.size();
            for (int index = 0; index < size; index++) {
                n4.h_2.d(((m4.i) evicted.get(index)).c);
            }
        }
    }

    @Override
    public final void run() {
        // The cases share no state apart from target. Kinds 0–9, 15 and 16 read their inputs from
        // other app classes, and the remaining kinds act on framework or library objects.
        switch (kind) {
            case 0: {
                // Caches the alarm issue FAQ list.
                BackgroundTask task = (BackgroundTask) target;
                // With no payload there is nothing to parse, and the stored list is left
                // unchanged.
                if ((String) task.payload == null) {
                    return;
                }
                AlarmService requiredContextObject = (AlarmService) task.target;
                SharedPreferences issueSharedPreferences = requiredContextObject.getSharedPreferences("pref", 0);
                ArrayList alarmIssueFAQList = AppUtils.parseFaqList((String) task.payload);
                // A null or empty parse result returns before editing, so a previously cached list
                // and its date survive.
                if (alarmIssueFAQList == null || alarmIssueFAQList.size() <= 0) {
                    return;
                }
                SharedPreferences.Editor editor = issueSharedPreferences.edit();
                // Both puts share one try, so if serializeList throws, neither the list nor the
                // date is written. The later apply() then commits nothing.
                try {
                    editor.putString("AlarmIssueFAQList", AppUtils.serializeList(alarmIssueFAQList));
                    editor.putString("ALARM_ISSUE_JSON_LAST_UPDATED", ReminderUtil.getCurrentDateString());
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
                editor.apply();
                return;
            }

            case 1: {
                // Updates the missed reminder notification.
                int missedCount;
                BackgroundTask task = (BackgroundTask) target;
                try {
                    // Throws and ends the job if the payload is null or not an ArrayList.
                    missedCount = ((ArrayList) task.payload).size();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
                AlarmService requiredContextObject = (AlarmService) task.target;
                try {
                    // A count of zero always resets via G3.b_2.P(…, 0). A positive count only
                    // reaches the notification path below.
                    if (missedCount > 0) {
                        SharedPreferences missedPreferences = k3.b_2.r(requiredContextObject.getApplicationContext());
                        int storedMissedCount = 0;
                        try {
                            // If the stored value cannot be read it stays 0. A positive count then
                            // always differs and reposts the notification.
                            storedMissedCount = missedPreferences.getInt("MISSED_REMINDER_KEY", 0);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        // The notification is reposted only when the count changed from the value
                        // stored under MISSED_REMINDER_KEY. This keeps an unchanged count from
                        // being shown again.
                        if (storedMissedCount != missedCount) {
                            int missedInsistentList = ((ArrayList) task.payload).size();
                            ReminderHelper.showCountNotification(requiredContextObject.getApplicationContext(), requiredContextObject.preferences, missedInsistentList);
                            G3.b_2.P(requiredContextObject.getApplicationContext(), missedCount);
                        }
                    } else {
                        G3.b_2.P(requiredContextObject.getApplicationContext(), 0);
                    }
                    // Starts a FAQ refresh only when AlarmIssue is on, the network is up, and the
                    // date under ALARM_ISSUE_JSON_LAST_UPDATED differs from today's date string.
                    // Once that date matches, later runs that day skip the fetch.
                    if (requiredContextObject.preferences.getBoolean("AlarmIssue", false) && AppUtils.isNetworkAvailable(requiredContextObject.getApplicationContext()) && !ReminderUtil.getCurrentDateString().equalsIgnoreCase(requiredContextObject.preferences.getString("ALARM_ISSUE_JSON_LAST_UPDATED", ""))) {
                        BackgroundTask faqTask = new BackgroundTask(requiredContextObject, 0);
                        // shutdown() right after execute() still lets the submitted task run. It
                        // only lets the executor's thread end once the task finishes instead of
                        // lingering.
                        java.util.concurrent.ExecutorService faqExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
                        faqExecutor.execute(faqTask);
                        faqExecutor.shutdown();
                    }
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }

            case 2: {
                try {
                    // Here the BackgroundTask payload must be a Context. Any failure is printed
                    // and swallowed.
                    ReminderUtil.updateReminderService((Context)((BackgroundTask)this.target).payload);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            case 3: {
                // Refreshes the events list and dismisses the dialog.
                app.tasks.TaskRunnable task = (app.tasks.TaskRunnable) target;
                DeleteEventsFragment deleteFragment = (DeleteEventsFragment) task.tertiary;
                if (deleteFragment.getActivity() != null) {
                    deleteFragment.showEvents(deleteFragment.selectedEvents);
                }
                Object object = task.secondary;
                // The list is refreshed only while the fragment is attached. A null secondary only
                // skips the dismiss.
                if (object == null) {
                    return;
                }
                ((h.h_2) object).dismiss();
                return;
            }

            case 4: {
                // Focuses the search field, shows the keyboard and clears the text.
                SearchMenuActionListener listener = (SearchMenuActionListener) target;

                ((SpecialDaysMainFragment) listener.fragment).searchView.requestFocus();

                // getActivity() must be non-null, so this case needs the fragment still attached
                // when it runs.
                InputMethodManager inputMethodManager = (InputMethodManager)((SpecialDaysMainFragment) listener.fragment).getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInputFromWindow toggles, so if the keyboard is already visible this
                // call hides it rather than showing it.
                inputMethodManager.toggleSoftInputFromWindow(((SpecialDaysMainFragment) listener.fragment).searchView.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED,0);
                ((SpecialDaysMainFragment) listener.fragment).searchView.setText("");
                return;
            }

            case 5: {
                // Runs the sync, then dismisses the progress dialog.
                SyncTask syncTask = (SyncTask) target;
                // The nested SyncTask with code 2 runs synchronously on this thread, so the dialog
                // is dismissed only after it returns.
                new SyncTask(syncTask.fragment, 2).run();
                h.h_2 progress = syncTask.fragment.loadingDialog;
                if (progress != null) {
                    progress.dismiss();
                    return;
                }
                return;
            }

            case 6: {
                // Shows the confirmation message.
                app.tasks.TaskRunnable task = (app.tasks.TaskRunnable) ((TaskRunnable) target).target;
                // The target is the kind-7 runnable that posted this one, and its own target holds
                // the app.tasks.TaskRunnable. This kind only works when wrapped that way.
                SpecialDaysMainFragment mainFragment = (SpecialDaysMainFragment) task.tertiary;
                mainFragment.showMessage("Confirmation", mainFragment.getActivity().getResources().getString(2131886153));
                return;
            }

            case 7: {
                // Starts the sync when online, otherwise shows the confirmation message on the UI thread.
                app.tasks.TaskRunnable task = (app.tasks.TaskRunnable) target;
                // Unboxes secondary, so it must be a non-null Boolean or this throws.
                boolean isNetwork = (boolean) task.secondary;
                SpecialDaysMainFragment fragment = (SpecialDaysMainFragment) task.tertiary;
                if (isNetwork) {
                    // The sync task gets the fragment, code 3 and the primary field, which must be
                    // a FragmentActivity.
                    BackgroundTask syncTask = new BackgroundTask(fragment, 3, (FragmentActivity) task.primary);
                    java.util.concurrent.ExecutorService syncExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
                    syncExecutor.execute(syncTask);
                    syncExecutor.shutdown();
                } else if (fragment.getActivity() != null) {
                    // Wraps this runnable so kind 6 can reach the same task via target.target. A
                    // detached fragment shows nothing.
                    fragment.getActivity().runOnUiThread(new TaskRunnable(6, this));
                }
                return;
            }

            case 8: {
                // The BackgroundTask's target must be a SpecialDaysMainFragment. The refresh
                // SyncTask with code 1 runs off this thread on a one-off executor.
                com.LorneTia.Birthday.SyncTask refreshTask = new com.LorneTia.Birthday.SyncTask((SpecialDaysMainFragment)((BackgroundTask)this.target).target, 1);
                java.util.concurrent.ExecutorService refreshExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
                refreshExecutor.execute(refreshTask);
                refreshExecutor.shutdown();
                return;
            }

            case 9: {
                // Reports the backup outcome.
                ResultHolder completaion = (ResultHolder)target;
                // An exception anywhere in this block is printed and also skips hideProgress,
                // leaving the progress UI up.
                try {
                    // The last-backup timestamp is saved only on success. Both branches save a
                    // status string and show a toast only when data holds an activity.
                    if (((BackupOutcome)completaion.input).isSuccess()) {
                        app.support.AppUtils.saveLastBackupDateTime((Context)completaion.context, ReminderUtil.getCurrentTimestamp());
                        Context appContext = (Context)completaion.context;
                        app.support.AppUtils.saveBackupStatus(appContext, appContext.getString(2131886215));
                        if ((Activity)completaion.data != null) {
                            Toast.makeText((Context)completaion.context, ((BackupOutcome)completaion.input).getMessageResId(), Toast.LENGTH_LONG).show();
                        }
                        // The listener is notified only when IClassConstants.CurrentFragment
                        // equals 17, the same value passed to onAction.
                        if (IClassConstants.CurrentFragment == 17) {
                            ((DriveBackupHelper)completaion.owner).listener.onAction(17);
                        }
                    } else {
                        if ((Activity)completaion.data != null) {
                            Toast.makeText((Context)completaion.context, ((BackupOutcome)completaion.input).getMessageResId(), Toast.LENGTH_LONG).show();
                        }
                        Context context = (Context)completaion.context;
                        app.support.AppUtils.saveBackupStatus(context, context.getString(2131886261));
                    }
                    ((DriveBackupHelper)completaion.owner).hideProgress();
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }

            case 10: {
                TextInputLayout textInputLayout = (TextInputLayout)target;
                // Clicks the view at c.g, then jumps its drawables to their current state so no
                // press transition is left animating.
                textInputLayout.c.g.performClick();
                textInputLayout.c.g.jumpDrawablesToCurrentState();
                return;
            }

            case 11: {
                I_2 actionBar = (I_2) target;
                x_2 windowCallback = actionBar.d;
                // The menu is rebuilt from scratch. w() is called before the rebuild, and its
                // paired v() call sits in the finally block so it runs even if a callback throws.
                Menu menu = actionBar.d0();
                n.l_2 menuBuilder = menu instanceof n.l_2 ? (n.l_2)menu : null;
                if (menuBuilder != null) {
                    menuBuilder.w();
                }
                try {
                    menu.clear();
                    // Both callbacks use feature id 0. If either returns false, the menu is
                    // cleared again, so no half-built menu remains.
                    if (windowCallback.onCreatePanelMenu(0, menu) && windowCallback.onPreparePanel(0, null, menu)) return;
                    menu.clear();
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.v();
                    }
                }
            }

            case 12: {
                com.google.android.gms.internal.auth.k_2 connection = (com.google.android.gms.internal.auth.k_2) target;
                // Any Throwable from this call is caught and logged under the BillingClient tag,
                // so it never escapes to the thread running this job.
                try {
                    ((i1.c_2) connection.b).A.q();
                    return;
                } catch (Throwable th) {
                    com.google.android.gms.internal.play_billing.t_2.i("BillingClient", "Exception calling onBillingServiceDisconnected.", th);
                    return;
                }
            }

            case 13: {
                i1.t_2 request = (i1.t_2) target;
                // The same result object z_2.k is passed to e.t with code 24 and then to d.
                request.e.u(0);
                i1.f_2 result = z_2.k;
                request.e.t(24, request.d, result);
                request.d(result);
                return;
            }

            case 14: {
                j.e_2 drawable = (j.e_2) target;
                // invalidateSelf asks the drawable's callback to redraw it with the state just set
                // by a(true).
                drawable.a(true);
                drawable.invalidateSelf();
                return;
            }

            case 15: {
                BackgroundTask backgroundTask = (BackgroundTask) target;
                try {
                    ProgressDialog progress = (ProgressDialog) backgroundTask.target;
                    // The dialog is dismissed only while it is showing. A null or hidden dialog
                    // skips straight to the static one.
                    if (progress != null && progress.isShowing()) {
                        ((ProgressDialog) backgroundTask.target).dismiss();
                    }
                    // If Q0.f_2.i_2 is null, the NullPointerException is caught and printed like
                    // any other failure here.
                    Q0.f_2.i_2.dismiss();
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            }

            case 16: {
                // Parses the more-apps JSON and shows the matching apps.
                ResultHolder requestResult = (ResultHolder) target;
                MoreAppInfoFragment frag = (MoreAppInfoFragment) requestResult.owner;
                ArrayList<ActionLinkBean> moreApps = null;
                // The progress dialog is dismissed before any checks, so it closes even when the
                // response is empty.
                if (frag.progressDialog != null) {
                    frag.progressDialog.dismiss();
                }
                // A null or empty response string ends the job with no list shown.
                if ((String) requestResult.data != null && !((String) requestResult.data).equalsIgnoreCase("")) {
                    String responseResult = (String) requestResult.data;
                    Activity activity = frag.getActivity();
                    Bundle bundle = (Bundle) requestResult.input;
                    String playStoreName = bundle.getString("PLAY_STORE_NAME");
                    String appTitle = bundle.getString("APP_TITLE");
                    // If parsing fails this stays null, so moreApps stays null and no adapter is
                    // set.
                    JSONArray appJSONList = null;
                    try {
                        appJSONList = new JSONArray(responseResult);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    if (appJSONList != null) {
                        moreApps = new ArrayList<ActionLinkBean>();
                        JSONObject jsonObject = null;
                        for (int itemIndex = 0; itemIndex < appJSONList.length(); ++itemIndex) {
                            try {
                                jsonObject = appJSONList.getJSONObject(itemIndex);
                                jsonObject.getInt("Id");
                                String appName = jsonObject.getString("Title");
                                String appDesc = jsonObject.getString("Description");
                                String iconUrl = jsonObject.getString("IconUrl");
                                String appUrl = jsonObject.getString("Uri");
                                String appstoreURL = jsonObject.getString("AppStoreUrl");
                                String appstoreName = jsonObject.getString("AppStoreName");
                                // Keeps an entry when its AppStoreName matches PLAY_STORE_NAME or
                                // "Others", ignoring case, and its Title differs from APP_TITLE.
                                // For example, an entry with store "others" and title "A" is kept
                                // when APP_TITLE is "B".
                                if ((appstoreName.equalsIgnoreCase(playStoreName) || appstoreName.equalsIgnoreCase("Others")) && !appName.equalsIgnoreCase(appTitle)) {
                                    ActionLinkBean bean = new ActionLinkBean();
                                    bean.title = appName;
                                    bean.description = appDesc;
                                    bean.iconUrl = iconUrl;
                                    bean.appUrl = appUrl;
                                    bean.storeUrl = appstoreURL;
                                    moreApps.add(bean);
                                }
                            } catch (JSONException exception) {
                                exception.printStackTrace();
                                // A single malformed entry discards the whole list and posts kind
                                // 19, which casts this activity to FragmentActivity.
                                activity.runOnUiThread(new TaskRunnable(19, activity));
                                moreApps = null;
                                break;
                            }
                        }
                    }
                    // The list is stored on the holder, and the adapter below reads it back from
                    // there.
                    requestResult.result = moreApps;
                    if ((ArrayList<ActionLinkBean>)requestResult.result != null) {
                        try {
                            // The adapter gets a layout resource id, the activity and the filtered
                            // list. A NullPointerException, such as from a detached fragment, is
                            // printed and leaves the list view unchanged.
                            ReminderListAdapter2 reminderListAdapter = new ReminderListAdapter2(2131492993, frag.getActivity(), (ArrayList<ActionLinkBean>)requestResult.result);
                            reminderListAdapter.fragment = frag.getActivity();
                            reminderListAdapter.items = (ArrayList<ActionLinkBean>)requestResult.result;
                            frag.listView.setAdapter(reminderListAdapter);
                        } catch (NullPointerException exception) {
                            exception.printStackTrace();
                        }
                    }
                    return;
                }
                return;
            }

            case 17: {
                RadialPickerLayout radialPickerLayout = (RadialPickerLayout) this.target;
                // The picker's O value is passed to G.setAmOrPmPressed, then G is invalidated so
                // it redraws with the new pressed state.
                radialPickerLayout.G.setAmOrPmPressed(radialPickerLayout.O);
                radialPickerLayout.G.invalidate();
                return;
            }

            case 18:
                // This blocks until the pool is empty, so it must not run on the UI thread.
                cleanUpConnections();
                return;

            case 19:
                // The target must be a FragmentActivity, and the toast must be shown from a thread
                // with a Looper, such as the UI thread.
                Toast.makeText((FragmentActivity) target, "Network not available Please try it later", Toast.LENGTH_LONG).show();
                return;

            case 20: {
                o0_2 widget = (o0_2) target;
                // Clears q, then drawableStateChanged() recomputes the widget's drawable state
                // without it.
                widget.q = null;
                widget.drawableStateChanged();
                return;
            }

            case 21: {
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) target;
                // The keyboard is requested only while flag f is set. Clearing f afterward makes
                // each request happen once.
                if (searchAutoComplete.f) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.f = false;
                    return;
                }
                return;
            }

            case 22:
                ((Toolbar) target).showOverflowMenu();
                return;

            case 23: {
                r2.h_2 loader = (r2.h_2) target;
                O_2 timeoutError = new O_2("Web view timed out.", 4);
                // getAndSet(null) takes the listener and clears the field in one atomic step. If a
                // listener was already taken, this run finds null and reports no timeout.
                r2.g_2 listener = (r2.g_2) loader.i.getAndSet(null);
                if (listener == null) {
                    return;
                }
                // Passes the O_2 error, built from the timeout message and code 4, to the listener
                // through its a() call.
                listener.b(timeoutError.a());
                return;
            }

            case 24:
                ((r2.l_2) target).a();
                return;

            case 25:
                ((p3.b_2) target).c();
                return;

            case 26:
                // Rethrows the stored exception wrapped as unchecked on whichever thread runs
                // this, so the target must be an Exception.
                throw new RuntimeException((Exception) target);

            case 27: {
                u0.k_2 scroller = (u0.k_2) target;
                int state = scroller.A;
                ValueAnimator valueAnimator = scroller.z;
                // State 1 cancels the running animation first and state 2 does not. Any other
                // state returns without animating.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                // Sets state 3 and animates from the current value down to 0 over 500 ms. For
                // example, a value of 0.6 falls to 0 in half a second.
                scroller.A = 3;
                // getAnimatedValue() must return a Float, which holds when the animator was set up
                // with float values.
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            }

            case 28:
                ((StaggeredGridLayoutManager) target).B0();
                return;

            default: {
                // Refreshes the Room invalidation tracker and notifies its observers.
                v0.e_2 tracker2 = (v0.e_2) target;
                // The read lock of tracker2.a.h is held around the whole check and query. The
                // early return below also runs the finally, so the lock is always released.
                Lock lock = tracker2.a.h.readLock();
                F4.h_2.d("readWriteLock.readLock()", lock);
                lock.lock();
                Set invalidatedTableIds;
                try {
                    // compareAndSet(true, false) consumes the e flag, so of several runners only
                    // one passes while it is set. F() must also be false for the query to run.
                    if (((v0.e_2) target).a() && ((v0.e_2) target).e.compareAndSet(true, false) && !((v0.e_2) target).a.h().y().F()) {
                        A0.c_2 database = ((v0.e_2) target).a.h().y();
                        // The query runs between database.b() and database.i(). J() is reached
                        // only if collectInvalidatedTables returns normally, and i() always runs
                        // in the finally.
                        database.b();
                        try {
                            invalidatedTableIds = collectInvalidatedTables();
                            database.J();
                        } finally {
                            database.i();
                        }
                    } else {
                        return;
                    }
                } catch (IllegalStateException illegalStateException) {
                    // On a closed or failing database, the error is logged and u4.p_2.a is used as
                    // the set for the isEmpty check below.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", illegalStateException);
                    invalidatedTableIds = u4.p_2.a;
                } catch (SQLiteException sQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", sQLiteException);
                    invalidatedTableIds = u4.p_2.a;
                } finally {
                    lock.unlock();
                    ((v0.e_2) target).getClass();
                }
                // Observers run after the lock is released, only for a non-empty set, and iterate
                // tracker1.i while holding its monitor.
                if (!invalidatedTableIds.isEmpty()) {
                    v0.e_2 tracker1 = (v0.e_2) target;
                    synchronized (tracker1.i) {
                        Iterator it = tracker1.i.iterator();
                        while (it.hasNext()) {
                            ((v0.d_2) ((Map.Entry) it.next()).getValue()).a(invalidatedTableIds);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Builds the set of table ids whose rows are flagged invalidated, reading them inside the
     * transaction that the default case of run() opens.
     */
    public v4.i collectInvalidatedTables() {
        try {
            v0.e_2 tracker = (v0.e_2) target;
            v4.i newSet = new v4.i();
            // Reads column 0, the first column of each row, from every row where invalidated = 1.
            Cursor cursor = tracker.a.m(new Q_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 6));
            try {
                while (cursor.moveToNext()) {
                    newSet.add(cursor.getInt(0));
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // On failure the cursor goes through Q0.f_2.k together with the original
                    // throwable, which is then rethrown.
                    Q0.f_2.k(cursor, th);
                }
            }
            // close() is reached only when the loop finishes without throwing, so the cursor is
            // closed once on either path.
            cursor.close();
            // The returned set is k2.e_2.g applied to the ids read.
            v4.i result = k2.e_2.g(newSet);
            // When that result's a is non-empty, field g must be non-null, and g.a() is called
            // before returning.
            if (!result.a.isEmpty()) {
                if (((v0.e_2) target).g == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                A0.j_2 g = ((v0.e_2) target).g;
                if (g == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                g.a();
                return result;
            }
            return result;
        } catch (Throwable th) {
            // Sends every Throwable, checked ones included, out unchanged and without wrapping.
            throw rethrow(th);
        }
    }

    /**
     * The cast to T erases to Throwable, so the original exception is thrown as is, even a checked
     * one the method does not declare. The RuntimeException return type only lets callers write
     * throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

}
