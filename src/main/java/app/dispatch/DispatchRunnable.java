/*
 * A single Runnable chooses one of many unrelated actions from an integer kind fixed at
 * construction, and casts the shared target object to the type that kind needs. Each caller must
 * pair a kind with a target of the matching type, because a mismatch only fails with
 * ClassCastException when run executes. Many kinds finish a server call whose result sits in a
 * task object's Bundle: they dismiss a progress dialog, check RESPONSE_IS_SUCCESSFULL and
 * RESPONSE_RESULT, parse JSON, then update stored profile or reminder data and open a screen or
 * show a toast. Other kinds drive UI timing: a self-reposting autoscroll frame, a drawer peek,
 * bottom-sheet settling, a timed release check and a wait loop. Cases 0 through 28 are listed, and
 * every other kind falls through to the default sign-out branch.
 */
package app.dispatch;

import C2.a_2;

import D2.i;
import D2.l_2;

import J1.n0_2;
import J1.p0_2;
import J1.q0_2;

import app.callbacks.ActivityCallback;
import app.scheduling.LiveDataObserver;

import app.tasks.TaskRunnable;

import M1.f_2;

import R.M;

import app.runnables.ResultRunnable;

import V.d_2;

import app.ui.handlers.StartupTask;

import W4.n_2;

import app.alarm.dialogs.DialogDismissListener;
import app.alarm.dialogs.SearchMenuActionListener;

import Y4.g_2;

import a2.y_2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import Z.DrawerLayout;
import androidx.fragment.app.E_2;
import androidx.lifecycle.A_2;
import androidx.work.Worker;

import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Fragments.AlarmDialogFragment;
import com.LorneTia.Fragments.FAQFragment;
import com.LorneTia.Fragments.TaskHistoryListFragment;
import com.LorneTia.Googleplus.GooglePlusSingInActivity;
import com.LorneTia.SendReminder.UserProfileFragment;
import com.LorneTia.Util.ConnectionStateListener;
import X.BottomSheetBehavior;
import com.google.firebase.messaging.FirebaseMessaging;

import app.support.AppUtils;

import app.billing2.SupportUtils;

import app.reminder.util.ReminderUtils;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

import app.reminder.ui2.ShareResponseTask;

import app.logs.LogLoadTask;


import h.k_2;

import h5.p_2;
import h5.q_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import l2.I0_2;
import l2.J_2;

import me.chensir.expandabletextview.ExpandableTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r2.P_2;
import r2.w_2;

/**
 * Both fields are final, so one instance always performs the same action and can be posted again;
 * case 7 reposts itself this way to run once per animation frame.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch taken in run; a value outside 0..28 does not fail but runs the default
     * branch.
     */
    public final int kind;
    /**
     * Every branch dereferences this object, so it must be non-null and of the type its kind casts
     * to.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The null check on d and the call to n happen under the same monitor b, so nothing else
     * holding b can change d between the two steps.
     */
    private final void cancelPending() {
        synchronized (((l_2) this.target).b) {
            D2.c_2 d = (D2.c_2) ((l_2) this.target).d;
            if (d != null) {
                d.n();
            }
        }
    }

    /**
     * Only the tail of this method has an effect on the ad views; the preference read before it
     * feeds nothing.
     */
    private final void setupNavigationAds() {
        StartupTask startup = (StartupTask) this.target;
        // The preferences are kept on the activity's prefs field so that later code on the
        // activity reads the same "pref" file without opening it again.
        startup.activity.prefs = startup.secondActivity.getSharedPreferences("pref", 0);
        ((StartupTask) this.target).activity.prefs.getString("GET_ADSFREE", "OFF").equalsIgnoreCase("OFF");
        // This branch never runs, so the ad views are always hidden below.
        if (0 != 0) {
            NavigationMainActivity activity = ((StartupTask) this.target).activity;
            Context applicationContext = activity.getApplicationContext();
            if (ConnectionStateListener.instance == null) {
                ConnectionStateListener.instance = new ConnectionStateListener(applicationContext);
            }
            activity.connectionListener = ConnectionStateListener.instance;
            StartupTask startup2 = (StartupTask) this.target;
            ConnectionStateListener helper = startup2.activity.connectionListener;
            NavigationMainActivity secondActivity = startup2.secondActivity;
            LiveDataObserver callback = new LiveDataObserver(10, this);
            helper.getClass();
            I0_2 config = new I0_2(2);
            P_2 manager = helper.manager;
            ActivityCallback innerCallback = new ActivityCallback(secondActivity, 9, callback);
            LiveDataObserver callback2 = new LiveDataObserver(19, callback);
            synchronized (manager.d) {
                manager.f = true;
            }
            manager.h = config;
            r2.b_2 runner = manager.b;
            runner.getClass();
            ResultRunnable task = new ResultRunnable(runner, secondActivity, config, innerCallback, callback2);
            ((w_2) runner.c).execute(task);
            if (((StartupTask) this.target).activity.connectionListener.manager.a()) {
                ((StartupTask) this.target).activity.loadAdIfEligible();
            }
            return;
        }
        // 8 is View.GONE, so both ad views are hidden and also take no layout space; both are
        // static fields and must already be set.
        NavigationMainActivity.adFrame.setVisibility(8);
        NavigationMainActivity.adContainer.setVisibility(8);
    }

    // Repeats the target's cleanup until it reports -1, waiting in between as it asks.
    private final void waitUntilDeadline() {
        while (true) {
            // The target returns how many nanoseconds to wait: -1 ends the loop, a positive value
            // waits, and 0 loops again at once without waiting.
            long waitNanos = ((n_2) this.target).a(System.nanoTime());
            if (waitNanos == -1L) {
                return;
            }
            if (waitNanos > 0L) {
                // Object.wait takes milliseconds plus an extra nanosecond count between 0 and
                // 999999, hence the split; for example 2,500,000 ns gives 2 ms and a remainder of
                // 500,000 ns.
                long waitMillis = waitNanos / 1000000L;
                long remainderNanos = waitNanos - 1000000L * waitMillis;
                n_2 helper;
                helper = (n_2) this.target;
                // wait must be called while holding the target's own monitor, or it throws
                // IllegalMonitorStateException; an interrupt is swallowed and the loop just asks
                // the target again.
                synchronized (helper) {
                    try {
                        ((n_2) this.target).wait(waitMillis, (int) remainderNanos);
                    } catch (InterruptedException e) {}
                }
            }
        }
    }

    /**
     * Under the target's monitor, it calls M and then, when F() reports true, K, without letting
     * an IOException escape; each failure is recorded in a flag instead.
     */
    private final void flushQuietly() {
        synchronized ((g_2) this.target) {
            g_2 holder = (g_2) this.target;
            // The test reads as F && !G, so with F true and G false the body runs; with F false,
            // or G true, nothing happens.
            if (!(!holder.F | holder.G)) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // A failure here only sets H, and control still goes on to the F()/K step
                    // below.
                    holder.M();
                } catch (IOException e) {
                    ((g_2) this.target).H = true;
                }
                try {
                    if (((g_2) this.target).F()) {
                        ((g_2) this.target).K();
                        ((g_2) this.target).q = 0;
                    }
                } catch (IOException e) {
                    g_2 holder2 = (g_2) this.target;
                    holder2.I = true;
                    Logger logger = q_2.a;
                    p_2 errorBody = new p_2();
                    holder2.j = new h5.r(errorBody);
                }
                return;
            }
        }
    }

    /**
     * The old value of f is swapped for the A_2.k sentinel while holding lock a, so two runs
     * cannot both take the same value; j then gets the old value after the lock is released.
     */
    private final void resetAndNotify() {
        Object previous;
        synchronized (((A_2) this.target).a) {
            previous = ((A_2) this.target).f;
            ((A_2) this.target).f = A_2.k;
        }
        ((A_2) this.target).j(previous);
    }

    @Override
    public final void run() {
        // One counter shared by the child loop in case 18 and the second array loop in case 24;
        // each case runs alone, so each finds it starting at 0.
        int index = 0;
        switch (this.kind) {
            case 0:
                {
                    // All checks and calls below run under the holder's lock a, so no other thread
                    // holding a can change its state between them.
                    a_2 holder = (a_2) this.target;
                    Object lock;
                    lock = holder.a;
                    synchronized (lock) {
                        // b() is tested twice: first to decide whether to log and call d, then
                        // again because d alone may leave it true, and only then is c forced to 1
                        // before e runs.
                        if (holder.b()) {
                            Log.e("WakeLock", String.valueOf(holder.j).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                            holder.d();
                            if (holder.b()) {
                                holder.c = 1;
                                holder.e();
                            }
                        }
                    }
                    return;
                }
            case 1:
                cancelPending();
                return;
            case 2:
                {
                    // The worker's doWork runs right on the current thread, and its result or
                    // error is passed on to the future e.
                    workfutures.FutureWorker worker = (workfutures.FutureWorker) this.target;
                    try {
                        androidx.work.ListenableWorker.Result result = worker.doWork();
                        // Any Throwable, including one thrown by k itself, goes to l, so e is
                        // always completed through one of the two.
                        worker.e.k(result);
                    } catch (Throwable e) {
                        worker.e.l(e);
                    }
                    return;
                }
            case 3:
                {
                    // The listener is read through two fields; a null listener means nothing is
                    // notified and no error is logged.
                    J1.q_2 listener = ((n0_2) this.target).a.a;
                    if (listener != null) {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            // A RemoteException from the listener call is logged with a message
                            // and not thrown again, so the runnable still returns normally.
                            listener.f0();
                        } catch (RemoteException e) {
                            f_2.h("Could not notify onAdFailedToLoad event.", e);
                        }
                    }
                    return;
                }
            case 4:
                {
                    // Same notify-and-log pattern as case 3, but the listener sits directly on the
                    // target.
                    J1.q_2 listener = ((p0_2) this.target).a;
                    if (listener != null) {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            listener.f0();
                        } catch (RemoteException e) {
                            f_2.h("Could not notify onAdFailedToLoad event.", e);
                        }
                    }
                    return;
                }
            case 5:
                {
                    // The listener gets an empty list on completion; a RemoteException is only
                    // logged.
                    J_2 listener = ((q0_2) this.target).a;
                    if (listener != null) {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            listener.l0(Collections.EMPTY_LIST);
                        } catch (RemoteException e) {
                            f_2.h("Could not notify onComplete event.", e);
                        }
                    }
                    return;
                }
            case 6:
                {
                    // b is cleared first, so whatever c does below starts from a cleared flag.
                    J2.f_2 holder = (J2.f_2) this.target;
                    holder.b = false;
                    BottomSheetBehavior behavior = (BottomSheetBehavior) holder.e;
                    X.f_2 callback = behavior.Q;
                    // When the callback Q exists and g() reports true, the holder's c is called
                    // again with its saved value; otherwise F is applied only when the behaviour's
                    // P equals 2, and in any other state nothing moves.
                    if (callback != null && callback.g()) {
                        holder.c(holder.c);
                    } else if (behavior.P == 2) {
                        behavior.F(holder.c);
                    }
                    return;
                }
            case 7:
                {
                    // One autoscroll frame: it runs only while G is set, and it posts itself again
                    // at the end, so the scrolling goes on frame by frame until G is cleared.
                    d_2 holder = (d_2) this.target;
                    if (holder.G) {
                        boolean pending = holder.E;
                        V.a_2 anim = holder.a;
                        // A pending start resets the timing: e and f take the current time, g
                        // becomes -1 so no stop time is set, and h restarts at 0.5.
                        if (pending) {
                            holder.E = false;
                            long startTime = anim.e = AnimationUtils.currentAnimationTimeMillis();
                            anim.g = -1L;
                            anim.f = startTime;
                            anim.h = 0.5F;
                        }
                        // Scrolling stops, and no further frame is posted, once a stop time g is
                        // set and g plus i has passed, or when e() reports false.
                        if (anim.g > 0L && AnimationUtils.currentAnimationTimeMillis() > anim.g + anim.i || !holder.e()) {
                            holder.G = false;
                        } else {
                            boolean sendCancel = holder.F;
                            View view = holder.c;
                            // On the first scrolling frame only, the view gets one synthetic
                            // MotionEvent with action 3, ACTION_CANCEL, so it drops the touch it
                            // was tracking; F is then cleared so the event is not sent again.
                            if (sendCancel) {
                                holder.F = false;
                                long uptimeMillis;
                                MotionEvent event = MotionEvent.obtain(uptimeMillis = SystemClock.uptimeMillis(),
                                        uptimeMillis, 3, 0.0F, 0.0F, 0);
                                view.onTouchEvent(event);
                                event.recycle();
                            }
                            // f stays 0 only if the start block above never ran, so stepping here
                            // without a start is refused rather than measuring a delta from time
                            // 0.
                            if (anim.f == 0L) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float interp = anim.a(currentAnimationTimeMillis);
                            long elapsed = currentAnimationTimeMillis - anim.f;
                            anim.f = currentAnimationTimeMillis;
                            // The factor 4x - 4x² is 0 at x = 0 and x = 1 and peaks at 1.0 when x
                            // = 0.5; for example 16 ms elapsed at x = 0.5 with d = 2 scrolls 16 ×
                            // 1.0 × 2 = 32 pixels, and the result is cut to an int.
                            int dy = (int) (elapsed * (interp * 4.0F + -4.0F * interp * interp) * anim.d);
                            holder.I.scrollListBy(dy);
                            WeakHashMap tags = M.a;
                            // Posting this same runnable for the next animation frame is what
                            // keeps the loop going; there is no separate scheduler.
                            view.postOnAnimation(this);
                        }
                    }
                    return;
                }
            case 8:
                {
                    ExpandableTextView view = (ExpandableTextView) this.target;
                    // Stores the height the view has beyond its child a; for example a 300-pixel
                    // view whose child is 220 pixels tall gives h = 80. Both heights must already
                    // be measured, so this needs to run after layout.
                    view.h = view.getHeight() - view.a.getHeight();
                    return;
                }
            case 9:
                setupNavigationAds();
                return;
            case 10:
                waitUntilDeadline();
                return;
            case 11:
                ((X.f_2) this.target).o(0);
                return;
            case 12:
                ((AlarmDialogFragment) this.target).dismiss();
                return;
            case 13:
                {
                    // primary holds the raw list text, secondary the host whose "pref" preferences
                    // are written, and tertiary the FAQ fragment to refresh.
                    TaskRunnable task = (TaskRunnable) this.target;
                    if ((String) task.primary != null) {
                        SharedPreferences sharedPreferences = ((E_2) task.secondary).getSharedPreferences("pref", 0);
                        ArrayList list = com.LorneTia.Util.AppUtils.parseList((String) task.primary);
                        // A list that is null or empty leaves the saved FAQ list as it was and
                        // does not refresh the fragment.
                        if (list != null && list.size() > 0) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            try {
                                editor.putString("AlarmIssueFAQList", com.LorneTia.Util.AppUtils.serializeList(list));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // If serializing throws, the error is only printed, but apply and the
                            // fragment refresh still run; apply writes to disk asynchronously.
                            editor.apply();
                            ((FAQFragment) task.tertiary).showBrandHelp();
                        }
                    }
                    return;
                }
            case 14:
                {
                    // Gives the search field focus and opens the keyboard for it (flag 2 is
                    // InputMethodManager.SHOW_FORCED), then clears the text so each search starts
                    // empty.
                    SearchMenuActionListener listener = (SearchMenuActionListener) this.target;
                    ((TaskHistoryListFragment) listener.fragment).searchText.requestFocus();
                    ((InputMethodManager) ((TaskHistoryListFragment) listener.fragment).getActivity()
                            .getSystemService("input_method"))
                            .toggleSoftInputFromWindow(((TaskHistoryListFragment) listener.fragment).searchText.getApplicationWindowToken(),
                            2, 0);
                    ((TaskHistoryListFragment) listener.fragment).searchText.setText("");
                    return;
                }
            case 15:
                {
                    // The timeout is handed to the target as an IOException; "No response" is
                    // logged only when c reports true for it.
                    IOException e = new IOException("TIMEOUT");
                    if (((i) this.target).c(e)) {
                        Log.w("Rpc", "No response");
                    }
                    return;
                }
            case 16:
                {
                    ResultRunnable holder = (ResultRunnable) this.target;
                    // The progress dialog is dismissed and the field set to null, so a later run
                    // will not dismiss it a second time.
                    h.h_2 dialog = (h.h_2) holder.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        holder.dialog = null;
                    }
                    Log.e("Profile created", "" + (Bundle) holder.response);
                    BaseBundle result = (Bundle) holder.response;
                    GooglePlusSingInActivity signIn = (GooglePlusSingInActivity) holder.owner;
                    // A null response leaves the result unset and shows no message; either way the
                    // sign-out call at the end still runs.
                    if (result != null) {
                        if (result.getBoolean("RESPONSE_IS_SUCCESSFULL")) {
                            String string = ((Bundle) holder.response).getString("RESPONSE_RESULT");
                            if (string != null && !string.equalsIgnoreCase("")) {
                                // A success with non-empty text saves the parsed profile id into
                                // the stored profile before log loading starts, so the loader gets
                                // a bean that already has the id.
                                String profileId = com.LorneTia.Util.AppUtils.parseProfileId(string);
                                UserInfoBean bean = AppUtils.getUserProfile((GooglePlusSingInActivity) holder.source);
                                bean.setProfileID(profileId);
                                AppUtils.saveUserProfile((GooglePlusSingInActivity) holder.source, bean);
                                LogLoadTask loadTask = new LogLoadTask((GooglePlusSingInActivity) holder.source, bean);
                                // A new single-thread executor is made for this one task; shutdown
                                // lets the queued task finish but accepts no more, so its thread
                                // ends once the task is done.
                                ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
                                loadExecutor.execute(loadTask);
                                loadExecutor.shutdown();
                                Intent intent = new Intent();
                                // The activity's saved extras, when present, are returned with
                                // result code 102 so that the caller gets back what it sent in.
                                Bundle bundle = signIn.extras;
                                if (bundle != null) {
                                    intent.putExtras(bundle);
                                }
                                ((GooglePlusSingInActivity) holder.source).setResult(102, intent);
                            }
                        } else {
                            Context activity = (GooglePlusSingInActivity) holder.source;
                            // An unsuccessful response shows a long toast (duration 1 is
                            // Toast.LENGTH_LONG) and sets no result.
                            Toast.makeText(activity, activity.getResources().getString(2131887171), 1).show();
                        }
                    }
                    // This runs on every path, whether the response was missing, failed or
                    // succeeded.
                    signIn.signOutFromGoogle();
                    return;
                }
            case 17:
                flushQuietly();
                return;
            case 18:
                {
                    // Pulls a closed drawer out by the helper's offset o on edge a, where 3 is
                    // Gravity.LEFT and 5 is Gravity.RIGHT.
                    Z.f_2 holder = (Z.f_2) this.target;
                    int offset = holder.b.o;
                    int otherEdge = 3;
                    int edge = holder.a;
                    int isLeft;
                    if (edge == 3) {
                        isLeft = 1;
                    } else {
                        isLeft = 0;
                    }
                    DrawerLayout drawer = holder.d;
                    View view;
                    int targetX;
                    if (isLeft != 0) {
                        view = drawer.e(3);
                        // The left drawer's target left edge is minus its width plus the offset: a
                        // 300-pixel drawer with offset 20 goes to -280, leaving 20 pixels showing.
                        targetX = (view != null ? -view.getWidth() : 0) + offset;
                    } else {
                        view = drawer.e(5);
                        // The right drawer's target is the layout width minus the offset: 1080 -
                        // 20 = 1060.
                        targetX = drawer.getWidth() - offset;
                    }
                    // The drawer is moved only when it is still hidden further than the target
                    // (left of it on the left edge, right of it on the right edge) and i reports 0
                    // for it; otherwise nothing changes.
                    if (view != null && (isLeft != 0 && view.getLeft() < targetX || isLeft == 0 && view.getLeft() > targetX)
                            && drawer.i(view) == 0) {
                        Z.d_2 layoutParams = (Z.d_2) view.getLayoutParams();
                        holder.b.r(view, targetX, view.getTop());
                        // Flag c on the drawer's layout params is set once the helper has begun
                        // moving it, and invalidate redraws the layout for the move.
                        layoutParams.c = true;
                        drawer.invalidate();
                        // The drawer on the opposite edge (5 when this one is 3, else 3) is passed
                        // to b.
                        View otherView = drawer.e(edge == 3 ? 5 : otherEdge);
                        if (otherView != null) {
                            drawer.b(otherView);
                        }
                        // J guards this, so the children get the ACTION_CANCEL event only once;
                        // later peeks skip it until J is cleared again.
                        if (!drawer.J) {
                            long uptimeMillis;
                            MotionEvent event = MotionEvent.obtain(uptimeMillis = SystemClock.uptimeMillis(),
                                    uptimeMillis, 3, 0.0F, 0.0F, 0);
                            int childCount = drawer.getChildCount();
                            for (; index < childCount; index++) {
                                drawer.getChildAt(index).dispatchTouchEvent(event);
                            }
                            event.recycle();
                            drawer.J = true;
                        }
                    }
                    return;
                }
            case 19:
                ((a2.p_2) this.target).g();
                return;
            case 20:
                {
                    // The signed-out message starts with the client's class name, so it shows
                    // which client is disconnecting.
                    Z1.c_2 client = ((a2.p_2) ((Z0.g_2) this.target).b).b;
                    client.j(client.getClass().getName().concat(" disconnecting because it was signed out."));
                    return;
                }
            case 21:
                ((y_2) this.target).i.a(new Y1.b_2(4, null, null));
                return;
            case 22:
                resetAndNotify();
                return;
            case 23:
                {
                    // Here secondary is the Context and tertiary the response Bundle; a null
                    // Bundle does nothing at all and shows no message.
                    TaskRunnable task = (TaskRunnable) this.target;
                    if ((Bundle) task.tertiary != null) {
                        Log.e("Profile created", "" + (Bundle) task.tertiary);
                        if (((Bundle) task.tertiary).getBoolean("RESPONSE_IS_SUCCESSFULL")) {
                            String string = ((Bundle) task.tertiary).getString("RESPONSE_RESULT");
                            if (string != null && !string.equalsIgnoreCase("")) {
                                String profileId = com.LorneTia.Util.AppUtils.parseProfileId(string);
                                UserInfoBean bean = AppUtils.getUserProfile((Context) task.secondary);
                                bean.setProfileID(profileId);
                                AppUtils.saveUserProfile((Context) task.secondary, bean);
                                // Unlike case 16, log loading starts only when
                                // SupportUtils.getGcmKey returns null, while the profile id is
                                // saved in any success case.
                                if (SupportUtils.getGcmKey((Context) task.secondary) == null) {
                                    LogLoadTask loadTask = new LogLoadTask((Context) task.secondary, bean);
                                    ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
                                    loadExecutor.execute(loadTask);
                                    loadExecutor.shutdown();
                                }
                            }
                        }
                    }
                    return;
                }
            case 24:
                {
                    // response holds the server Bundle, owner the activity and extra the progress
                    // dialog.
                    LogLoadTask task = (LogLoadTask) this.target;
                    BaseBundle result = (Bundle) task.response;
                    if (result != null) {
                        if (result.getBoolean("RESPONSE_IS_SUCCESSFULL")) {
                            String string = ((Bundle) task.response).getString("RESPONSE_RESULT");
                            if (string != null && !string.equalsIgnoreCase("")) {
                                E_2 activity = (E_2) task.owner;
                                try {
                                    JSONObject object = new JSONObject(string);
                                    // Both arrays must exist, since getJSONArray throws when a key
                                    // is missing; a JSONException is only printed, and entries
                                    // handled before it stay applied.
                                    JSONArray sharedToMe = object.getJSONArray("TaskSharedToMe");
                                    JSONArray sharedByMe = object.getJSONArray("TaskSharedByMe");
                                    // Tasks shared to the user update local entries, while tasks
                                    // shared by the user are created locally; each array is walked
                                    // in order.
                                    for (int i = 0; i < sharedToMe.length(); i++) {
                                        AppUtils.updateTaskFromServer(activity, sharedToMe.getJSONObject(i));
                                    }
                                    for (; index < sharedByMe.length(); index++) {
                                        AppUtils.createTaskFromServer(activity, sharedByMe.getJSONObject(index));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The dialog is dismissed and cleared only on this success path; a
                                // failed or empty response leaves it as it is.
                                h.h_2 dialog = (h.h_2) task.extra;
                                if (dialog != null) {
                                    dialog.dismiss();
                                    task.extra = null;
                                }
                                // The log list is reset only when the current fragment id is 41,
                                // so it stays unchanged for any other screen.
                                if (com.LorneTia.Util.IClassConstants.CurrentFragment == 41) {
                                    NavigationMainActivity.sendReminderFragment.resetLogs();
                                }
                            }
                        }
                    } else {
                        // A null response shows the long failure toast; a non-null but
                        // unsuccessful one shows nothing.
                        Context context = (E_2) task.owner;
                        Toast.makeText(context, context.getResources().getString(2131887171), 1).show();
                    }
                    return;
                }
            case 25:
                {
                    ShareResponseTask request = (ShareResponseTask) this.target;
                    // request holds the dialog, the response Bundle, the host activity in extra,
                    // the server task id in argument and an email address in address.
                    Dialog dialog = (h.h_2) request.dialog;
                    if (dialog != null && dialog.isShowing()) {
                        ((h.h_2) request.dialog).dismiss();
                    }
                    BaseBundle result = (Bundle) request.response;
                    if (result != null) {
                        if (result.getBoolean("RESPONSE_IS_SUCCESSFULL")) {
                            String string = ((Bundle) request.response).getString("RESPONSE_RESULT");
                            if (string != null && !string.equalsIgnoreCase("")) {
                                try {
                                    JSONObject object = new JSONObject(string);
                                    String taskString = object.getString("Task");
                                    String taskOwner = object.getString("TaskOwner");
                                    // RecipientProfile is read and not used, but getString throws
                                    // when the key is missing, so the response must still carry
                                    // it.
                                    object.getString("RecipientProfile");
                                    SendReminderLogBean bean = ReminderUtils.parseSendReminderLog(taskString);
                                    ContactDetailBean bean1 = ReminderUtils.parseContactDetail((NavigationMainActivity) request.extra, taskOwner);
                                    // The server task id from the request and the parsed task
                                    // owner are attached to the reminder before the bundle is
                                    // built.
                                    bean.setServerTaskID((String) request.argument);
                                    bean.getContactDetailList().add(bean1);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("SHARE_REMINDER_OBJ", bean);
                                    bundle.putBoolean("IS_REMINDER_RECIEVED_BY_EMAIL", true);
                                    NavigationMainActivity g = (NavigationMainActivity) request.extra;
                                    // Four outcomes: with no stored profile, screen 45 opens with
                                    // the receiver id; when the stored profile id equals the
                                    // owner's action id, a dialog with one button is shown; when
                                    // the stored email differs from the address, a confirm dialog
                                    // is shown; otherwise screen 45 opens directly. Both
                                    // comparisons ignore case.
                                    if (AppUtils.getUserProfile(g) == null) {
                                        bundle.putString("RECIEVER_ID", (String) request.address);
                                        g.showScreen(45, bundle);
                                    } else if (AppUtils.getUserProfile((NavigationMainActivity) request.extra).getProfileID()
                                            .equalsIgnoreCase(bean1.getActionId())) {
                                        k_2 g2 = (NavigationMainActivity) request.extra;
                                        String string4 = g2.getResources().getString(2131886915);
                                        D3.g_2 builder = new D3.g_2(g2);
                                        ((h.d_2) builder.c).f = string4;
                                        builder.j(g2.getResources().getString(2131886806), new DialogDismissListener(4));
                                        builder.a().show();
                                    } else if (!AppUtils.getUserProfile((NavigationMainActivity) request.extra).getEmail()
                                            .equalsIgnoreCase((String) request.address)) {
                                        // The EMAIL_ADDRESS placeholder in the message is replaced
                                        // with the request's address, and the bundle goes with the
                                        // dialog so that the screen can open after confirmation.
                                        String s = ((NavigationMainActivity) request.extra).getResources().getString(2131887119)
                                                .replace("EMAIL_ADDRESS", (String) request.address);
                                        AppUtils.showConfirmDialog((NavigationMainActivity) request.extra, s, bundle);
                                    } else {
                                        g.showScreen(45, bundle);
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    } else {
                        k_2 g = (NavigationMainActivity) request.extra;
                        Toast.makeText(g, g.getResources().getString(2131887171), 1).show();
                    }
                    return;
                }
            case 26:
                {
                    // Here primary is the activity, secondary the sent reminder bean and tertiary
                    // the response Bundle.
                    TaskRunnable task = (TaskRunnable) this.target;
                    BaseBundle result = (Bundle) task.tertiary;
                    if (result != null) {
                        if (result.getBoolean("RESPONSE_IS_SUCCESSFULL")) {
                            String string = ((Bundle) task.tertiary).getString("RESPONSE_RESULT");
                            if (string != null && !string.equalsIgnoreCase("")) {
                                Throwable e;
                                // A JSONException in the first block breaks out of this label and
                                // reaches the printStackTrace below, which skips both the toast
                                // and the analytics event.
                                tryBlock: {
                                    try {
                                        JSONObject object = new JSONObject(string);
                                        String shareId = object.getString("TaskShareId");
                                        int shareStatus = object.getInt("ShareStatus");
                                        ((SendReminderLogBean) task.secondary).setServerTaskID(shareId);
                                        // A ShareStatus of 1 sets the reminder's action type to 0;
                                        // any other status leaves it unchanged.
                                        if (shareStatus == 1) {
                                            ((SendReminderLogBean) task.secondary).setReminder_action_type(0);
                                        }
                                        String recipients = object.getString("Recipients");
                                        ArrayList list = ReminderUtils.parseContactList((E_2) task.primary, recipients);
                                        ReminderRepository repository = new ReminderRepository((E_2) task.primary, 1);
                                        // The new server task id is written to storage before any
                                        // contacts are saved, and each parsed recipient is then
                                        // saved through the repository.
                                        ReminderRepository.updateServerTaskId((SendReminderLogBean) task.secondary);
                                        if (list != null && list.size() > 0) {
                                            for (ContactDetailBean bean : (ArrayList<ContactDetailBean>) list) {
                                                repository.saveContactDetail(bean);
                                            }
                                        }
                                        Context context = (E_2) task.primary;
                                        Toast.makeText(context, context.getResources().getString(2131886925), 1).show();
                                    } catch (JSONException e1) {
                                        e = e1;
                                        break tryBlock;
                                    }
                                    try {
                                        // The analytics label joins brand, model and app version,
                                        // as in "brand model-version"; any failure here is only
                                        // printed, and it comes after the toast has been shown.
                                        String s = Build.BRAND + " " + Build.MODEL;
                                        AnalyticsApplication.trackEvent((E_2) task.primary, "ShareReminder", "ReminderSent",
                                                s + "-" + com.LorneTia.Util.ReminderUtil.getAppVersionName((E_2) task.primary));
                                        return;
                                    } catch (Exception e1) {
                                        try {
                                            if (false) {
                                                throw (JSONException) null;
                                            }
                                            e1.printStackTrace();
                                            return;
                                        } catch (JSONException e2) {
                                            e = e2;
                                        }
                                    }
                                }
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Context context = (E_2) task.primary;
                        Toast.makeText(context, context.getResources().getString(2131887171), 1).show();
                    }
                    return;
                }
            case 27:
                {
                    // extra holds the response status as text, and only the string "200" (case
                    // ignored) while fragment 41 is current resets the log list.
                    String e = (String) ((LogLoadTask) this.target).extra;
                    if (e != null && e.equalsIgnoreCase("200") && com.LorneTia.Util.IClassConstants.CurrentFragment == 41) {
                        NavigationMainActivity.sendReminderFragment.resetLogs();
                    }
                    return;
                }
            case 28:
                {
                    ShareResponseTask request = (ShareResponseTask) this.target;
                    Dialog dialog = (h.h_2) request.dialog;
                    if (dialog != null && dialog.isShowing()) {
                        ((h.h_2) request.dialog).dismiss();
                    }
                    BaseBundle result = (Bundle) request.response;
                    if (result != null) {
                        // extra must hold a non-null Boolean here, since it is unboxed; the
                        // success toast appears only when it is true.
                        if (result.getBoolean("RESPONSE_IS_SUCCESSFULL") && (Boolean) request.extra) {
                            Context context = (Context) request.argument;
                            Toast.makeText(context, context.getResources().getString(2131886925), 1).show();
                        }
                    } else {
                        // A null response shows the failure toast, while a non-null unsuccessful
                        // one shows nothing.
                        Context context = (Context) request.argument;
                        Toast.makeText(context, context.getResources().getString(2131887171), 1).show();
                    }
                    return;
                }
            default:
                {
                    ResultRunnable holder = (ResultRunnable) this.target;
                    // The stored profile and the messaging key are cleared before the messaging
                    // token work is started.
                    AppUtils.clearUserProfile((E_2) holder.source);
                    SupportUtils.clearGcmKey((E_2) holder.source);
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    // The token work runs on its own single-thread executor; FirebaseMessaging's
                    // deleteToken itself skips the call when no token is stored.
                    if (messaging == null) {
                        android.support.v4.media.session.a_2.n(null);
                    } else {
                        i completion = new i();
                        // The network thread gets its own named factory, and the task h_2 of type
                        // 1 carries the messaging instance and a completion object i; this branch
                        // does not wait for it and moves on to screen 17.
                        Executor executor = Executors.newSingleThreadExecutor(new M1.b_2("Firebase-Messaging-Network-Io",
                                1));
                        d4.h_2 task = new d4.h_2(1);
                        task.b = messaging;
                        task.c = completion;
                        executor.execute(task);
                    }
                    ((UserProfileFragment) holder.owner).host.showScreen(17, null);
                    return;
                }
        }
    }
}
