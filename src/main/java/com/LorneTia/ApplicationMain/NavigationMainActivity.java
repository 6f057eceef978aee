/*
 * Main screen of a reminder app: one activity hosts every page and switches between them by
 * integer screen codes passed to showScreen and showEventScreen. Those methods write the code into
 * IClassConstants.CurrentFragment, and permission results, activity results and onResume read it
 * to decide which fragment or dialog gets the callback. onCreate restores that code and any open
 * reminder drafts, runs two one-time database passes, and routes push-notification extras and
 * shared-task links before a first screen is chosen. The banner ad area, the ads-free purchase
 * flag and a billing client are kept in step by refreshAdState, which showScreen calls on every
 * switch. Shared-reminder server calls and other slow work run on new single-thread executors.
 */
package com.LorneTia.ApplicationMain;

import D2.r;

import F1.f_2;

import R.C_2;
import R.M;


import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.emoji2.text.l_2;
import androidx.fragment.app.E_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.V_2;

import app.billing.BillingPurchaseManager;
import app.billing.BillingStateRunnable;

import app.scheduling.DrawerRefreshRunnable;
import callbacks.InsetsListener;

import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Birthday.ActionBarDelegate;
import com.LorneTia.Birthday.AddNewEventFragment;
import com.LorneTia.Birthday.DeleteEventsFragment;
import com.LorneTia.Birthday.RecentBdayListFragment;
import com.LorneTia.Birthday.SendWishesFragment;
import com.LorneTia.Birthday.SpecialDaysMainFragment;
import com.LorneTia.Fragments.AppTermsFragment;
import com.LorneTia.Fragments.BackupSettingsFragment;
import com.LorneTia.Fragments.CustomSettingFragment;
import com.LorneTia.Fragments.DeleteTaskListFragment;
import com.LorneTia.Fragments.FAQFragment;
import com.LorneTia.Fragments.ImportExportFragment;
import com.LorneTia.Fragments.MoreAppInfoFragment;
import com.LorneTia.Fragments.NavFragmentDrawer;
import com.LorneTia.Fragments.TaskCompleteDialogFragment;
import com.LorneTia.Fragments.TaskHistoryListFragment;
import com.LorneTia.Fragments.TaskListFragment;
import com.LorneTia.SendReminder.PendingNotificationFragment;
import com.LorneTia.SendReminder.RecivedReminderInfoDialogFragment;
import com.LorneTia.SendReminder.SendReminderFragment;
import com.LorneTia.SendReminder.SentReminderDetailFragment;
import com.LorneTia.SendReminder.UserProfileFragment;
import com.LorneTia.Services.ReminderUiActions;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ConnectionStateListener;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.main.ReminderEditorDialog;
import com.LorneTia.main.RepeatDialog;
import com.ixtera.Fragments.ReportbugFragment;
import com.ixtera.Fragments.ShareAppFragment;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.internal.play_billing.m1_2;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

import app.alarm.dialogs.ViewClickListener;

import drive.DriveAccountHelper;

import groups.CallbackGroup;

import h.k_2;

import app.ui.handlers.AppLinkClickListener;
import app.ui.handlers.ActivityHolder;
import handlers.AdInitializationListener;
import app.ui.handlers.AdLoadListener;
import app.ui.handlers.BackPressHandler;
import app.ui.handlers.DelayedStartupTask;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.StartupTask;
import app.ui.handlers.UpdateResultListener;

import com.LorneTia.SendReminder.JsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import k3.e_2;

import navigation.ActionListener;

import app.logs.LogLoadTask;

import org.json.JSONObject;

import permissions.PermissionHost;

import pickers.PickerListener;

import rating.RateDialogClickListener;

import app.reminder.ReminderOccurrences;
import app.reminder.ReminderUiActionRunner;

import app.reminder.util.ReminderUtils;

import app.reminder.ui2.AddReminderDialog;
import sharing.SharedTaskFetcher;

import app.billing2.SupportUtils;

import app.tasks.TaskRunnable;

import text.StringBuilders;

import listeners.AttachStateListener;

/**
 * Implements the click, action, permission and picker listener interfaces so that fragments,
 * dialogs and pickers call back into this one object. Most fields below hold the fragment or
 * dialog last created for a screen code, and later actions such as codes 29, 37, 39 or 34 work on
 * that most recent instance, so they must not be reached before the matching screen has been
 * shown.
 */
public class NavigationMainActivity extends k_2
        implements View.OnClickListener, ActionListener, PermissionHost, PickerListener {
    /**
     * The ad views and adView are static, so they outlive a single instance of this activity
     * across recreation. onDestroy clears them only when they still belong to the instance being
     * destroyed, so any code that reads them outside the show paths must allow for null.
     */
    public static LinearLayout adContainer;
    public static ImageView bannerImage;
    public static FrameLayout adFrame;
    /**
     * Static like the ad views; set by screen 41 or by fragment restoration in onCreate.
     * dispatchPermissionAction and the contact-pick branch of onActivityResult check it for null
     * before routing anything to the share dialog.
     */
    public static SendReminderFragment sendReminderFragment;
    public static f_2 adView;
    /**
     * Maps a permission request code to the string resource shown when that request is refused. It
     * is created in prepareActivity, so requestAppPermissions and onRequestPermissionsResult both
     * rely on onCreate having run first.
     */
    public SparseIntArray permissionMessageCodes;
    /**
     * Created lazily in onResume and disposed and set to null in onDestroy, so it exists only
     * between those two lifecycle calls.
     */
    public BillingPurchaseManager inAppReviewHelper;
    public Toolbar toolbar;
    public NavFragmentDrawer navDrawer;
    public RelativeLayout contentContainer;
    public TaskListFragment taskListFragment;
    public TaskHistoryListFragment taskHistoryFragment;
    public BackupSettingsFragment backupSettingsFragment;
    public SpecialDaysMainFragment specialDaysFragment;
    public AddNewEventFragment addEventFragment;
    public ReminderEditorDialog reminderDialog;
    /**
     * Holds the bundle onCreate received. showScreen case 12 treats a non-null value as the sign
     * that a date picker may have come back from recreation and needs this instance as its
     * listener.
     */
    public Bundle savedState;
    public SharedPreferences prefs;
    public SendWishesFragment sendWishesFragment;
    public DeleteEventsFragment deleteEventsFragment;
    public CustomSettingFragment customSettingFragment;
    public MoreAppInfoFragment moreAppInfoFragment;
    public RecentBdayListFragment recentBdayFragment;
    public ImportExportFragment importExportFragment;
    public AddReminderDialog shareReminderDialog;
    public SentReminderDetailFragment sentReminderDetailFragment;
    public PendingNotificationFragment pendingNotificationFragment;
    public ConnectionStateListener connectionListener;
    /**
     * Created once by initBillingClient and registered with billingCallback at that time. onResume
     * and onDestroy touch it only when it is non-null, so before loadRemoteData has run it is
     * simply skipped.
     */
    public e_2 billingClient;
    /**
     * When true, onResume removes any pending adRefreshTask and does not post it again.
     */
    public boolean isHandlerPaused;
    /**
     * Last visibility asked for through setAdFrameVisibility. refreshAdState passes it back to
     * setAdFrameVisibility after an ad or purchase change, so the frame returns to what the
     * current screen wanted.
     */
    public boolean contentVisible = true;
    public DatePickerDialog datePicker = null;
    public TimePickerDialog timePicker = null;
    /**
     * Set from the bundle when a time picker opens in showScreen case 13, saved and restored
     * across recreation, and handed with the picked time to the showing dialog in onTimeSet.
     */
    public Boolean isActiveTime = Boolean.TRUE;
    /**
     * Set once by the getAndSet in loadAdIfEligible. refreshAdState reads it to tell apart "ad
     * setup never started" from "started but no adView exists", which is the state after the
     * fallback banner was chosen.
     */
    public final AtomicBoolean adInitStarted = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so adRefreshTask always runs on the UI thread whichever thread
     * posted it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 1500 ms after each resume and removed in onDestroy and again before each repost, so
     * at most one copy is ever pending.
     */
    public final DelayedStartupTask adRefreshTask = new DelayedStartupTask(this, 0);
    /**
     * The same instance is registered with billingClient in initBillingClient and handed back to
     * the client in onDestroy, so it must not be replaced while the client exists.
     */
    public final ActivityHolder billingCallback = new ActivityHolder(this);

    /**
     * Sets up the banner ad once per process state of adInitStarted, unless the activity is
     * finishing or destroyed or the stored ads-free flag from BillingPurchaseManager is set. It
     * either builds a sized ad view inside adContainer or falls back to the static banner image.
     */
    public final void loadAdIfEligible() {
        if (!isFinishing() && !isDestroyed() && !BillingPurchaseManager.loadAdsFreePref(this)) {
            try {
                // getAndSet makes only the first caller enter; every later call does nothing. The
                // flag is set before any work, so if the block below throws, later calls still do
                // not retry.
                if (!adInitStarted.getAndSet(true)) {
                    MobileAds.a(this, new AdInitializationListener());
                    // A result of 0 from this check leads to building the ad view; any other
                    // result shows the fallback banner instead.
                    if (Y1.e_2.d.c(this, Y1.f_2.a) == 0) {
                        adFrame.setVisibility(View.VISIBLE);
                        bannerImage.setVisibility(View.GONE);
                        adContainer.setVisibility(View.VISIBLE);
                        // The new view replaces the static adView, and removeAllViews below keeps
                        // the container holding only this one view.
                        adView = new f_2(this);
                        F1.e_2 adSize = computeAdSize();
                        adView.setAdSize(adSize);
                        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                        // The request is built from a CallbackGroup with argument 7 wrapped in
                        // F1.d_2, then handed to adView.b; the AdLoadListener is attached after
                        // the request is sent.
                        CallbackGroup requestBuilder = new CallbackGroup(7);
                        F1.d_2 adRequest = new F1.d_2(requestBuilder);
                        adView.b(adRequest);
                        adView.setAdListener(new AdLoadListener(this));
                        return;
                    }
                    showFallbackBanner();
                    return;
                }
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            } catch (NoClassDefFoundError e) {
                Log.e("Exception", e.toString());
            }
        }
    }

    /**
     * Records the wanted visibility in contentVisible first, then applies it. With the ads-free
     * flag set the frame is hidden whatever show says; this is the only branch that checks adFrame
     * for null.
     */
    public final void setAdFrameVisibility(Boolean show) {
        contentVisible = show;
        if (BillingPurchaseManager.loadAdsFreePref(this)) {
            if (adFrame != null) {
                adFrame.setVisibility(View.GONE);
            }
            return;
        }
        // show is a Boolean and is unboxed here, so a null argument throws. The frame, banner
        // image and ad container must already be assigned, which onCreate does before any screen
        // is shown.
        if (show) {
            adFrame.setVisibility(View.VISIBLE);
            // When the fallback banner image is showing, only its drawable is set again and the ad
            // container is left alone; otherwise the container holding the real ad view is made
            // visible.
            if (bannerImage.getVisibility() == View.VISIBLE) {
                if (IClassConstants.CurrentFragment == 23) {
                    int stateFlag = ReminderUtil.zero;
                    bannerImage.setImageDrawable(getResources().getDrawable(2131231237, getTheme()));
                    return;
                }
                int stateFlag = ReminderUtil.zero;
                bannerImage.setImageDrawable(getResources().getDrawable(2131231237, getTheme()));
                return;
            }
            adContainer.setVisibility(View.VISIBLE);
            return;
        }
        adFrame.setVisibility(View.GONE);
    }

    /**
     * Shows the static banner image in place of the ad container and makes it open a link through
     * AppLinkClickListener with mode 0. The closing refreshAdState call cannot loop back here:
     * when reached from loadAdIfEligible, adInitStarted is already true, so refreshAdState ends in
     * setAdFrameVisibility.
     */
    public final void showFallbackBanner() {
        if (!isFinishing() && !isDestroyed() && !BillingPurchaseManager.loadAdsFreePref(this)) {
            bannerImage.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            bannerImage.setOnClickListener(new AppLinkClickListener(this, 0));
            refreshAdState();
        }
    }

    /**
     * Looks up the drawer fragment through y().z with the drawer id and, when found, gives it the
     * drawer layout and the current toolbar. Top-level screens call this after their title is set,
     * so the drawer binds the toolbar that was just configured; any exception is only printed.
     */
    public final void setupNavDrawer() {
        try {
            NavFragmentDrawer drawer = (NavFragmentDrawer) y().z(2131296507);
            navDrawer = drawer;
            if (drawer != null) {
                drawer.setupDrawer((DrawerLayout) findViewById(2131296465), toolbar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a deep link whose "shared" query parameter carries Base64 text that is itself a
     * query string. That text is appended to a base URL only so Uri can read its taskId and email
     * fields; a detail URL is then built and a SharedTaskFetcher is run on its own executor with a
     * progress dialog shown first.
     */
    public final void handleSharedTaskLink(Uri data) {
        try {
            // A missing "shared" parameter or bad Base64 throws here and is caught below, so the
            // link is ignored without any message. For example, decoded text "taskId=42&email=a"
            // yields taskId "42" and email "a".
            byte[] decodedBytes = Base64.decode(data.getQueryParameter("shared"), Base64.DEFAULT);
            Uri params = Uri.parse("https://api.app-backend.example?".concat(new String(decodedBytes, StandardCharsets.UTF_8)));
            String taskId = params.getQueryParameter("taskId");
            String email = params.getQueryParameter("email");
            // Uri.encode escapes the task id before it becomes a path segment, so characters such
            // as "/" cannot change which server path is requested.
            String urlEnd = "https://api.app-backend.example/task/" + Uri.encode(taskId) + "/detailed";
            SharedTaskFetcher processService = new SharedTaskFetcher();
            processService.context = this;
            processService.email = email;
            processService.taskId = taskId;
            processService.url = urlEnd;
            processService.dialog = ReminderUtil.showDialog(this);
            // Each call creates a new single-thread executor that is never shut down; the fetch
            // runs off the UI thread while the dialog from ReminderUtil.showDialog stays up.
            Executors.newSingleThreadExecutor().execute(processService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the given profile's tasks from the last two months. The cut-off time is
     * formatted as an ISO-style UTC string, put into JSON by JsonBuilder.MyTasksJsonBuilder, and
     * posted by a LogLoadTask on a new executor.
     */
    public final void sendProfileRequest(Activity act, String profileID) {
        Calendar cal = Calendar.getInstance();
        // Calendar.add clamps the day when the target month is shorter, so going back two months
        // from the 31st lands on the last day of that earlier month rather than overflowing.
        cal.add(Calendar.MONTH, -2);
        long twoMonthsAgoMillis = cal.getTimeInMillis();
        int stateFlag = ReminderUtil.zero;
        SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        // Formatting in UTC makes the string the same whatever the device time zone is, and
        // Locale.ENGLISH keeps the digits ASCII.
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject obj = JsonBuilder.MyTasksJsonBuilder(profileID, isoDateFormat.format(Long.valueOf(twoMonthsAgoMillis)));
        Log.e("ProfileID===", profileID);
        String requestBody = obj.toString();
        // act must be an E_2 instance; any other Activity throws ClassCastException here before
        // the task is started.
        E_2 fragmentActivity = (E_2) act;
        LogLoadTask logTask = new LogLoadTask(fragmentActivity, requestBody);
        Executors.newSingleThreadExecutor().execute(logTask);
    }

    /**
     * Acts on a shared-reminder push message. Type 1 is a reminder shared with this user or the
     * owner's copy of one, type 2 updates a recipient's accept status to 2 after checking it is
     * not this user, and type 3 sets status 3 without that check. Types 2 and 3 then open the
     * detail screen 44. Other values do nothing.
     */
    public final void handleNotificationIntent(Bundle extras) {
        // parseInt throws on text that is not a number; onCreate only calls this for the strings
        // "1", "2" and "3", so each reaches a case.
        int notificationType = Integer.parseInt(extras.get("NotificationEventType").toString());
        // Stays "0" when no user profile is stored, so the id comparisons below then match only a
        // contact whose action id is also "0".
        String myId = "0";
        switch (notificationType) {
            case 1: {
                ArrayList<Integer> taskList = new ArrayList<>();
                String taskId = extras.get("TaskId").toString();
                String taskMsg = extras.get("Task").toString();
                String ownerProfileId = extras.get("TaskOwnerProfile").toString();
                String userProfileId = extras.get("RecipientProfile").toString();
                extras.get("Message").toString();
                UserInfoBean userInfo = app.support.AppUtils.getUserProfile(this);
                if (userInfo != null) {
                    myId = userInfo.getProfileID();
                }
                // The Task extra is parsed into the reminder, and both profile extras into
                // contacts; the recipient is dereferenced below without a null check, so
                // parseContactDetail must return a value for it.
                SendReminderLogBean remainder = ReminderUtils.parseSendReminderLog(taskMsg);
                ContactDetailBean actionOwner = ReminderUtils.parseContactDetail(this, ownerProfileId);
                ContactDetailBean recipient = ReminderUtils.parseContactDetail(this, userProfileId);
                remainder.setServerTaskID(taskId);
                // This branch runs unless the owner exists, the recipient has an action id, and
                // this user is the owner. In that owner case the code skips to sending the server
                // an accepted request instead of storing anything.
                if (recipient.getActionId() == null || actionOwner == null || !myId.equalsIgnoreCase(actionOwner.getActionId())) {
                    if (actionOwner != null) {
                        remainder.getContactDetailList().add(actionOwner);
                    }
                    BitmapFactory.decodeResource(getResources(), 2131231013);
                    // Only when this user is the recipient is the reminder saved and shown; for
                    // any other recipient the name is just logged.
                    if (myId.equalsIgnoreCase(recipient.getActionId())) {
                        remainder.setUserID(myId);
                        remainder.setReminder_action_type(1);
                        ReminderDatabase.openDatabase(this);
                        // A nonzero local id means this reminder is already stored, so only its
                        // task id is set and no screen or scheduling follows, which stops a
                        // repeated push from adding it twice.
                        int pkId = ReminderRepository.findLogTaskId(remainder);
                        if (pkId != 0) {
                            remainder.setTask_id(pkId);
                            return;
                        }
                        if (taskList.contains(remainder.getTask_id())) {
                            Log.e("Try to add duplicate", "Try to add duplicate");
                            return;
                        }
                        taskList.add(Integer.valueOf(remainder.getTask_id()));
                        Log.e("Size", "" + taskList.size());
                        Bundle bund = new Bundle();
                        bund.putInt("GCM_NOTIFICATION_TYPE", 1);
                        bund.putSerializable("SHARE_REMINDER_OBJ", remainder);
                        // With a stored profile the received reminder is shown in the dialog for
                        // screen 45; without one the user just lands on the task list, screen 17.
                        if (app.support.AppUtils.getUserProfile(this) != null) {
                            showScreen(45, bund);
                        } else {
                            showScreen(17, null);
                        }
                        // With no stored row, the reminder is then passed to l_2.e, and to l_2.b
                        // as well when its repeat type is "Custom" in any letter case.
                        if (pkId == 0) {
                            getSharedPreferences("pref", 0);
                            l_2.e(this, remainder);
                            if (remainder.getRepeatType().equalsIgnoreCase("Custom")) {
                                l_2.b(this, remainder);
                            }
                        }
                    } else {
                        Log.e("==Got a task for ", recipient.getName());
                    }
                    // The analytics event records the device brand and model; a failure there is
                    // printed and does not undo the work above.
                    try {
                        String model = Build.BRAND + " " + Build.MODEL;
                        AnalyticsApplication.trackEvent(this, "ShareReminder", "ReminderRecieve", model + "- 2.68.2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // The owner's accepted request is sent only when AppUtils.isOnline reports a
                // connection; offline, nothing is queued or retried.
                String acceptBody = JsonBuilder.IdentifierJsonObject("ProfileId", myId).toString();
                String acceptUrl = "https://api.app-backend.example/task/" + Uri.encode(remainder.getServerTaskID()) + "/accepted";
                if (AppUtils.isOnline(this)) {
                    SharedTaskFetcher acceptTask = new SharedTaskFetcher((Context) this, acceptBody, acceptUrl);
                    Executors.newSingleThreadExecutor().execute(acceptTask);
                }
                return;
            }

            // A recipient's answer arrives here. Nothing happens when the recipient has this
            // user's profile id, so a user's own accept status is never written from here.
            case 2: {
                String taskId = extras.get("TaskId").toString();
                extras.get("TaskOwnerProfile").toString();
                String userProfileId = extras.get("RecipientProfile").toString();
                String recipientEmail = extras.get("RecipientEmail").toString();
                UserInfoBean userInfo = app.support.AppUtils.getUserProfile(this);
                if (userInfo != null) {
                    myId = userInfo.getProfileID();
                }
                ContactDetailBean recipient = ReminderUtils.parseContactDetail(this, userProfileId);
                if (recipient.getActionId() == null || !recipient.getActionId().equalsIgnoreCase(myId)) {
                    recipient.setEmail_id(recipientEmail);
                    // The status row is written as an update first; if updateContactAcceptStatus
                    // reports 0 rows and the contact has an action id or email, it is inserted
                    // instead, so each recipient ends up with one row.
                    ReminderRepository contactHandler = new ReminderRepository(this, 1);
                    int taskPkId = ReminderRepository.getTaskIdByServerTaskId(taskId);
                    recipient.setTask_accept_status(2);
                    recipient.setTask_id(taskPkId);
                    if (ReminderRepository.updateContactAcceptStatus(recipient, taskPkId) == 0
                            && (recipient.getActionId() != null || recipient.getEmail_id() != null)) {
                        contactHandler.saveContactDetail(recipient);
                    }
                    SendReminderLogBean remainder = contactHandler.getLogByServerTaskId(taskId);
                    BitmapFactory.decodeResource(getResources(), 2131231013);
                    recipient.getName().equalsIgnoreCase("No Name");
                    // Both type 2 and type 3 pass notification type 2 in the bundle, so the detail
                    // screen treats them alike; with no stored profile screen 17 is shown instead.
                    if (app.support.AppUtils.getUserProfile(this) != null) {
                        Bundle bund = new Bundle();
                        bund.putInt("GCM_NOTIFICATION_TYPE", 2);
                        bund.putSerializable("SHARE_REMINDER_OBJ", remainder);
                        showScreen(44, bund);
                        return;
                    }
                    showScreen(17, null);
                    return;
                }
                return;
            }

            // Same update-or-insert flow as type 2 but with status 3 and without the check that
            // the recipient is someone else.
            case 3: {
                String taskId = extras.get("TaskId").toString();
                extras.get("TaskOwnerProfile").toString();
                String userProfileId = extras.get("RecipientProfile").toString();
                String recipientEmail = extras.get("RecipientEmail").toString();
                ContactDetailBean recipient = ReminderUtils.parseContactDetail(this, userProfileId);
                recipient.setEmail_id(recipientEmail);
                ReminderRepository contactDb = new ReminderRepository(this, 1);
                int taskPkId = ReminderRepository.getTaskIdByServerTaskId(taskId);
                recipient.setTask_accept_status(3);
                recipient.setTask_id(taskPkId);
                if (ReminderRepository.updateContactAcceptStatus(recipient, taskPkId) == 0
                        && (recipient.getActionId() != null || recipient.getEmail_id() != null)) {
                    contactDb.saveContactDetail(recipient);
                }
                BitmapFactory.decodeResource(getResources(), 2131231013);
                SendReminderLogBean remainder = contactDb.getLogByServerTaskId(taskId);
                recipient.getName().equalsIgnoreCase("No Name");
                if (app.support.AppUtils.getUserProfile(this) != null) {
                    Bundle bund = new Bundle();
                    bund.putInt("GCM_NOTIFICATION_TYPE", 2);
                    bund.putSerializable("SHARE_REMINDER_OBJ", remainder);
                    showScreen(44, bund);
                    return;
                }
                showScreen(17, null);
                return;
            }
            default:
                break;
        }
    }

    /**
     * Does nothing when no profile is stored. With a real server profile id it either registers
     * the device, when SupportUtils.getGcmKey returns null, or sends two heartbeat broadcasts;
     * with a missing or "0" id it sends the user parameters to create the profile instead.
     */
    public final void checkCloudSync() {
        UserInfoBean userInfo = app.support.AppUtils.getUserProfile(this);
        if (userInfo != null) {
            String profileId = userInfo.getProfileID();
            // A null id or the text "0" counts as having no server profile, so the user-parameter
            // path below is taken.
            if (profileId != null && !profileId.equalsIgnoreCase("0")) {
                if (SupportUtils.getGcmKey(this) == null) {
                    LogLoadTask registerTask = new LogLoadTask(this, userInfo);
                    Executors.newSingleThreadExecutor().execute(registerTask);
                    return;
                }
                sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
                sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
                return;
            }
            // buildUserParameterJson returning an empty string means nothing is sent and no task
            // is started.
            String params = ReminderUtil.buildUserParameterJson(userInfo);
            if (!params.equalsIgnoreCase("")) {
                TaskRunnable taskRunnable = new TaskRunnable(this, params);
                Executors.newSingleThreadExecutor().execute(taskRunnable);
            }
        }
    }

    /**
     * Sets the toolbar as the bar through C and sets the title through B().T. Unlike
     * showScreenTitle it also calls B().P and B().L(true) and makes the toolbar's navigation icon
     * call ViewClickListener with mode 0; sub-screens use it and do not call setupNavDrawer.
     */
    public final void showSubScreenTitle(String str) {
        C(toolbar);
        B().N();
        B().T(str);
        B().P();
        B().L(true);
        toolbar.setNavigationOnClickListener(new app.ui.handlers.ViewClickListener(0, this));
    }

    /**
     * Title setup for top-level screens: same C and B().T steps but ends with B().M and sets no
     * navigation click listener, because those screens call setupNavDrawer right after.
     */
    public final void showScreenTitle(String str) {
        C(toolbar);
        B().N();
        B().T(str);
        B().M();
    }

    /**
     * Brings the ad area in line with the purchase flag and with adView and adInitStarted, and is
     * called on every showScreen. Ads-free hides all four views, each null-checked because
     * onDestroy may have cleared the static fields; an existing adView is shown and contentVisible
     * reapplied.
     */
    public final void refreshAdState() {
        if (BillingPurchaseManager.loadAdsFreePref(this)) {
            if (adView != null) adView.setVisibility(View.GONE);
            if (adFrame != null) adFrame.setVisibility(View.GONE);
            if (adContainer != null) adContainer.setVisibility(View.GONE);
            if (bannerImage != null) bannerImage.setVisibility(View.GONE);
        } else if (adView != null) {
            adView.setVisibility(View.VISIBLE);
            setAdFrameVisibility(contentVisible);
        } else if (!adInitStarted.get()) {
            // No ad setup has started yet, so a StartupTask with mode 0 is run at once on the
            // calling thread rather than posted.
            new StartupTask(this, this, 0).run();
        } else {
            // Setup started but no adView exists, as after showFallbackBanner, so only the
            // remembered frame visibility is reapplied.
            setAdFrameVisibility(contentVisible);
        }
        // The drawer gets updateVisibility in every branch, including ads-free, when it exists.
        if (navDrawer != null) navDrawer.updateVisibility();
    }

    /**
     * Needs a connection; offline it stops and shows a toast only when showAlerts is true. Online
     * it makes sure billingClient exists and attaches two UpdateResultListener instances, both
     * carrying showAlerts, to the result of billingClient.a.
     */
    public final void loadRemoteData(boolean showAlerts) {
        if (!AppUtils.isOnline(this)) {
            if (showAlerts) Toast.makeText(this, 2131886787, Toast.LENGTH_LONG).show();
            return;
        }
        initBillingClient();
        r reviewInfo = billingClient.a();
        UpdateResultListener listener = new UpdateResultListener(this, showAlerts);
        D2.p_2 executor = D2.j_2.a;
        // The same result object gets one listener through d and a second, separate one through c,
        // both on executor D2.j_2.a, so each outcome reaches its own listener.
        reviewInfo.d(executor, listener);
        reviewInfo.c(executor, new UpdateResultListener(this, showAlerts));
    }

    /**
     * Builds billingClient only once per activity. The k3.b_2.a component is shared across
     * instances and created under a lock on the k3.b_2 class, so two activities starting together
     * cannot both create it; then the client is taken from it and billingCallback is registered.
     */
    public final void initBillingClient() {
        if (billingClient == null) {
            k3.f_2 component;
            synchronized (k3.b_2.class) {
                if (k3.b_2.a == null) {
                    Context applicationContext = getApplicationContext();
                    // The application context is preferred so the shared component does not keep
                    // this activity alive; the activity is used only when getApplicationContext
                    // returns null.
                    l_2 contextHolder = new l_2(applicationContext == null ? this : applicationContext, (byte) 0);
                    k3.b_2.a = new k3.f_2(contextHolder);
                }
                component = k3.b_2.a;
            }
            billingClient = (e_2) component.a.a_5();
            billingClient.b(billingCallback);
        }
    }

    /**
     * Works out banner width and height in dp. Width is the window width in pixels divided by
     * density; height follows width in bands, is capped by 15 percent of screen height and 90, and
     * never goes below 50.
     */
    public final F1.e_2 computeAdSize() {
        DisplayMetrics screenMetrics = getResources().getDisplayMetrics();
        int widthPixels = screenMetrics.widthPixels;
        // API 30 and later measure the current window, earlier versions the display. For example
        // 1080 px at density 2.625 gives 411 dp; the int cast drops the fraction.
        int adWidth = (int) ((Build.VERSION.SDK_INT >= 30
                ? getWindowManager().getCurrentWindowMetrics().getBounds().width()
                : widthPixels) / screenMetrics.density);
        F1.e_2 defaultSize = F1.e_2.i;
        S_2 adsState = M1.d_2.a;
        // Screen height comes from the application context's resources when present; if the
        // resources, metrics or configuration are missing it is -1 and F1.e_2.j is used instead of
        // a computed size.
        Resources resources = (getApplicationContext() != null ? getApplicationContext() : this).getResources();
        DisplayMetrics appMetrics;
        int screenHeightDp;
        if (resources != null && (appMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeightDp = Math.round(appMetrics.heightPixels / appMetrics.density);
        } else {
            screenHeightDp = -1;
        }
        F1.e_2 adSize;
        if (screenHeightDp == -1) {
            adSize = F1.e_2.j;
        } else {
            // Height is capped at 15% of the screen height, between 50 and 90 dp
            int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
            // Worked example: width 411 is not above 432, so height is round(411 / 320 * 50) = 64;
            // with screen height 891 dp the cap is min(90, 134) = 90, giving 411 x 64. Width 800
            // gives round(98.9) = 99, cut to 90. Screen height 300 dp caps at 45, then the floor
            // of 50 wins.
            int adHeight = Math.max(Math.min(adWidth > 655 ? Math.round(adWidth / 728.0F * 90.0F)
                    : adWidth > 632 ? 81
                    : adWidth > 526 ? Math.round(adWidth / 468.0F * 60.0F)
                    : adWidth > 432 ? 68 : Math.round(adWidth / 320.0F * 50.0F), maxHeight), 50);
            adSize = new F1.e_2(adWidth, adHeight);
        }
        adSize.d = true;
        return adSize;
    }

    /**
     * The theme from preferences is applied before super.onCreate so it is in place before any
     * view is inflated; the message map is created here because permission calls may come right
     * after onCreate.
     */
    public final void prepareActivity(Bundle savedInstanceState) {
        ReminderUtil.applyThemeFromPrefs(this);
        super.onCreate(savedInstanceState);
        permissionMessageCodes = new SparseIntArray();
    }

    /**
     * Runs the follow-up for a permission request once every permission in it is granted. The
     * request code picks the action and IClassConstants.CurrentFragment picks the target, so a
     * result that arrives after the user has left that screen does nothing.
     */
    public final void dispatchPermissionAction(int requestCode) {
        switch (requestCode) {
            // Code 101: on screen 23 a loading dialog is attached to the special-days fragment
            // before j0.b_2.a(...).d(10, fragment); if that throws, the exception is printed and
            // nothing else runs. On screens 41 and 17 the share dialog's contact picker opens, but
            // only if that dialog is showing.
            case 101: {
                int destination = IClassConstants.CurrentFragment;
                if (destination == 23) {
                    SpecialDaysMainFragment fragment = this.specialDaysFragment;
                    fragment.loadingDialog = new h.h_2(ReminderUtil.showDialog(fragment.getActivity()));
                    try {
                        j0.b_2.a(fragment.getActivity()).d(10, fragment);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // Screen 41 also needs sendReminderFragment to exist before the share dialog is
                // asked to pick a contact.
                if (destination == 41) {
                    if (sendReminderFragment != null) {
                        if (shareReminderDialog != null && shareReminderDialog.isShowing()) {
                            shareReminderDialog.pickContact();
                            return;
                        }
                    }
                    break;
                }
                if (destination == 17) {
                    if (shareReminderDialog != null && shareReminderDialog.isShowing()) {
                        shareReminderDialog.pickContact();
                    }
                }
                break;
            }
            // Code 102 checks the account on screen 33 and starts a Drive backup from the task
            // list on screen 17.
            case 102:
                if (IClassConstants.CurrentFragment == 33) {
                    DriveAccountHelper.checkGoogleAccount();
                }
                if (IClassConstants.CurrentFragment == 17) {
                    taskListFragment.startDriveBackup();
                    return;
                }
                break;
            // Code 103 shows a loading dialog on the special-days fragment and then runs its
            // TaskRunnable on a new executor.
            case 103:
                if (IClassConstants.CurrentFragment == 23) {
                    SpecialDaysMainFragment fragment = specialDaysFragment;
                    fragment.loadingDialog = new h.h_2(ReminderUtil.showDialog(fragment.getActivity()));
                    TaskRunnable taskRunnable = new TaskRunnable(fragment, fragment.getActivity());
                    Executors.newSingleThreadExecutor().execute(taskRunnable);
                    return;
                }
                break;
            case 104:
                if (IClassConstants.CurrentFragment == 23) {
                    specialDaysFragment.refreshList();
                    return;
                }
                break;
            case 105:
                if (IClassConstants.CurrentFragment == 41) {
                    sendReminderFragment.startSignIn();
                    return;
                }
                break;
            // Code 106 runs on any screen and reads the profile id without a null check, so a
            // stored profile is required.
            case 106:
                sendProfileRequest(this, app.support.AppUtils.getUserProfile(this).getProfileID());
                return;
            // Codes 107 and 108 go to the custom settings fragment, only while it is the current
            // screen 30.
            case 107:
                if (IClassConstants.CurrentFragment == 30) {
                    customSettingFragment.updatePermissionIcon();
                    return;
                }
                break;
            case 108:
                if (IClassConstants.CurrentFragment == 30) {
                    customSettingFragment.startActivityRecognition();
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the store listing through a market URI first. If startActivity throws, for example
     * when nothing handles that scheme, it falls back to the web listing URL built from
     * getPackageName. The transition animation is applied in both cases.
     */
    public final void openStoreListing() {
        try {
            Uri uri = Uri.parse(new StringBuilder()
                    .append("market://details?id=")
                    .append("com.LorneTia.gen")
                    .toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            Uri webUri = Uri.parse(new StringBuilder()
                    .append("https://play.google.com/store/apps/details?id=")
                    .append(getPackageName())
                    .toString());
            startActivity(new Intent(Intent.ACTION_VIEW, webUri));
        }
        this.overridePendingTransition(2130772028, 2130772031);
    }

    /**
     * Shows a confirm dialog with a positive button handled by ActionClickListener with mode 0 and
     * a plain cancel button; it is skipped while finishing, since showing a dialog on a finishing
     * activity can fail.
     */
    public final void showConfirmDialog() {
        if (isFinishing()) return;

        new AlertDialog.Builder(this)
                .setTitle(2131886280)
                .setMessage(2131886279)
                .setPositiveButton(2131886260, new ActionClickListener(0, this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Refresh hooks that other components trigger by screen code: 17 rechecks task-list prompts,
     * 18 reloads history, 41 resets sent logs and 52 hides the task list's swipe screen. Each
     * calls a field set when its screen was shown, so the matching screen must have been created
     * first.
     */
    @Override
    public final void onAction(int id) {
        switch (id) {
            case 17:
                taskListFragment.checkPrompts();
                break;
            case 18:
                taskHistoryFragment.reloadTasks(Boolean.FALSE);
                break;
            case 41:
                sendReminderFragment.resetLogs();
                break;
            case 52:
                taskListFragment.hideSwipeScreen();
                break;
            default:
                break;
        }
    }

    /**
     * The base context is wrapped by AppUtils.wrapContext before anything else uses it, so
     * resources and strings for the whole activity come through the wrapped context.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    /**
     * Handles special-day screens and actions. Only codes 17, 23, 24, 27, 28 and 32 become the
     * current screen; the other codes act on fragments already on screen and leave CurrentFragment
     * unchanged.
     */
    @Override
    public final void showEventScreen(int view, Bundle data) {
        if (view == 17 || view == 23 || view == 24 || view == 27 || view == 28 || view == 32) {
            IClassConstants.CurrentFragment = view;
        }
        switch (view) {
            // Code 9 removes one person's event: OuterReminder rows with that user id and
            // EventContacts rows with that event id are deleted, then the special-days list is
            // rebuilt from active rows with days left and cached as JSON. data must hold "ID" and
            // "USER_ID", and specialDaysFragment must exist.
            case 9: {
                ReminderDatabase.openDatabase(this);
                String birthdayId = data.getString("ID");
                String userId = data.getString("USER_ID");
                Log.e("User id db", userId);
                ReminderDatabase.database.delete("OuterReminder", "user_id=?", new String[]{String.valueOf(userId)});
                ReminderDatabase.database.delete("EventContacts", "event_id=?", new String[]{String.valueOf(birthdayId)});
                SpecialDaysMainFragment fragment = specialDaysFragment;
                fragment.friendsList = new ArrayList<>();
                fragment.reminderRepository = new ReminderRepository(fragment.getActivity(), 0);
                fragment.friendsList = ReminderRepository.getActiveOuterReminders();
                fragment.friendsList = SpecialDaysMainFragment.calculateDaysLeft(fragment.friendsList);
                SharedPreferences.Editor ed = fragment.preferences.edit();
                try {
                    // If JSON conversion throws IOException the key is not written, but apply
                    // still runs and refreshList still shows the rebuilt in-memory list.
                    ed.putString("Sorted_FBFbFriendsInfo", AppUtils.toJsonString(fragment.friendsList));
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                ed.apply();
                fragment.refreshList();
                return;
            }
            // Every screen case follows one pattern: set the title, set drawer and ad frame,
            // create a new fragment and keep it in a field, then pass it to a new
            // androidx.fragment.app.a_2 built on y() through i, and finish with c and e(false).
            case 23: {
                showScreenTitle(getResources().getString(2131887081));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.TRUE);
                specialDaysFragment = new SpecialDaysMainFragment();
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.i(specialDaysFragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            case 24: {
                showSubScreenTitle(getResources().getString(2131886149));
                setAdFrameVisibility(Boolean.FALSE);
                addEventFragment = new AddNewEventFragment();
                addEventFragment.setArguments(data);
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.i(addEventFragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            // Code 25 only opens a message dialog through ActionBarDelegate and does not change
            // the current screen.
            case 25:
                new ActionBarDelegate(this).showMessageDialog(data);
                return;
            case 27: {
                showSubScreenTitle(getResources().getString(2131886285));
                setAdFrameVisibility(Boolean.FALSE);
                sendWishesFragment = new SendWishesFragment();
                sendWishesFragment.setArguments(data);
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.i(sendWishesFragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            case 28: {
                showSubScreenTitle(getResources().getString(2131886472));
                setAdFrameVisibility(Boolean.TRUE);
                deleteEventsFragment = new DeleteEventsFragment();
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.i(deleteEventsFragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            // Code 29 runs the delete task for the DeleteEventsFragment created by code 28 or
            // restored in onCreate; without one this throws.
            case 29: {
                DeleteEventsFragment fragment = deleteEventsFragment;
                TaskRunnable deleteTask = new TaskRunnable(fragment, fragment.getActivity());
                Executors.newSingleThreadExecutor().execute(deleteTask);
                return;
            }
            case 32: {
                showSubScreenTitle(getResources().getString(2131886101));
                recentBdayFragment = new RecentBdayListFragment();
                recentBdayFragment.setArguments(data);
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.i(recentBdayFragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            // Code 37 copies a template message into the wishes editor only when the fragment
            // reports it is ready and data is non-null.
            case 37: {
                SendWishesFragment fragment = sendWishesFragment;
                if (fragment.isScreenReady() && data != null) {
                    fragment.messageEdit.setText(data.getString("TEMPLATE_MSG"));
                }
                return;
            }
            // Code 39 scrolls the list to the position equal to its size; a missing fragment, list
            // or view throws NullPointerException, which is caught and printed.
            case 39: {
                SpecialDaysMainFragment fragment = specialDaysFragment;
                try {
                    fragment.listView.setSelection(fragment.friendsList.size());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return;
            }
            default:
                break;
        }
    }

    /**
     * Main screen switch for the task side of the app. Codes that put a page on screen are
     * recorded in CurrentFragment; the rest open dialogs or run actions. refreshAdState runs
     * before every code, so even dialog-only calls update the ad area.
     */
    @Override
    public final void showScreen(int view, Bundle data) {
        if (view == 17 || view == 18 || view == 55 || view == 41 || view == 44 || view == 30 || view == 31
                || view == 33 || view == 54 || view == 36 || view == 46 || view == 50 || view == 40 || view == 53
                || view == 51 || view == 47) {
            IClassConstants.CurrentFragment = view;
        }

        refreshAdState();
        switch (view) {
            // Codes 7 and 15 hand the bundle to ReminderUiActionRunner as a DELETE or COMPLETE
            // action and return without touching any view.
            case 7:
                ReminderUiActionRunner.submitAction(this, ReminderUiActions.Action.DELETE, data);
                return;
            // Code 12 opens a date picker from YEAR, MONTH and DAY in data, limited to years 1985
            // to 2028. When the activity was recreated, the picker found under the "datepicker"
            // tag gets this instance as its listener again.
            case 12: {
                datePicker = DatePickerDialog.newInstance(this, data.getInt("YEAR"), data.getInt("MONTH"),
                        data.getInt("DAY"));
                datePicker.setYearRange(1985, 2028);
                pickers.PickerHost.show(this, datePicker, "datepicker");
                if (savedState != null) {
                    DatePickerDialog dp = (DatePickerDialog) pickers.PickerHost.find("datepicker");
                    if (dp != null) {
                        dp.setOnDateSetListener(this);
                    }
                }
                break;
            }
            // Code 13 keeps isActiveTime for onTimeSet and opens a time picker; the stored format
            // "12hr", also the default, selects the 12-hour display, any other value the 24-hour
            // one.
            case 13: {
                isActiveTime = data.getBoolean("isActiveTime");
                if (prefs.getString("Selected_TimeFormat", "12hr").equalsIgnoreCase("12hr")) {
                    timePicker = TimePickerDialog.newInstance(this, data.getInt("HOURS"), data.getInt("MIN"), false);
                } else {
                    timePicker = TimePickerDialog.newInstance(this, data.getInt("HOURS"), data.getInt("MIN"), true);
                }
                pickers.PickerHost.show(this, timePicker, "timepicker");
                return;
            }
            // Code 14 opens the reminder editor for editing or duplicating. A ReminderBean is
            // filled from the bundle, date and time are applied by repeat mode, then buttons,
            // title, repeat, advance-time label and text fields are set from the bean. data must
            // hold REPEAT, since it is compared without a null check.
            case 14: {
                reminderDialog = new ReminderEditorDialog(this);
                reminderDialog.getWindow().getAttributes().windowAnimations = 2131951628;
                // The dialog is shown before its fields are filled, so the fields below are
                // written to a dialog already on screen.
                if (!reminderDialog.isShowing()) {
                    reminderDialog.show();
                }
                ReminderBean bean = new ReminderBean();
                bean.id = data.getInt("ID");
                bean.title = data.getString("TITLE");
                bean.date = data.getString("REMINDER_DATE");
                bean.time = data.getString("REMINDER_TIME");
                bean.description = data.getString("DESCRIPTION");
                bean.repeat = data.getString("REPEAT");
                bean.alarmId = data.getInt("ALARM_ID");
                bean.status = data.getString("STATUS");
                bean.setBeforeTime(data.getString("BEFORE_TIME"));
                bean.customMultiTime = data.getString("CUSTOM_MULTI_TIME");
                bean.customType = data.getString("CUSTOM_REPEAT_TYPE");
                bean.customValue = data.getString("CUSTOM_VALUE");
                bean.customEndDate = data.getString("CUSTOM_END_DATE");
                bean.customExtraValue = data.getString("CUSTOM_EXTRA_VALUE");
                bean.dndFromTime = data.getString("DoNotDisturbFROM_TIME");
                bean.dndToTime = data.getString("DoNotDisturbTO_TIME");
                bean.dndStatus = data.getString("DoNotDisturbStatus");
                // NoteWithDate sets the date and marks the time as CURRENT, NoteWithoutDate uses
                // today's date tagged NoDate and sets no time, and any other repeat uses the
                // stored date and time as SELECTED.
                if (data.getString("REPEAT").equalsIgnoreCase("NoteWithDate")) {
                    reminderDialog.applyDate(data.getInt("DAY_OF_MONTH"), data.getInt("MONTH"), data.getInt("YEAR"),
                            "SELECTED_DATE");
                    reminderDialog.applyTime(data.getInt("HOUR_OF_DAY"), data.getInt("MINUTE"), "CURRENT", true);
                } else if (data.getString("REPEAT").equalsIgnoreCase("NoteWithoutDate")) {
                    Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                    reminderDialog.applyDate(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR), "NoDate");
                } else {
                    reminderDialog.applyDate(data.getInt("DAY_OF_MONTH"), data.getInt("MONTH"), data.getInt("YEAR"),
                            "SELECTED_DATE");
                    reminderDialog.applyTime(data.getInt("HOUR_OF_DAY"), data.getInt("MINUTE"), "SELECTED", true);
                }
                String tag;
                // IS_DUPLICATE_REMINDER picks the source tag; duplicates show the save button
                // instead of the update button and get a different header string.
                if (data.getBoolean("IS_DUPLICATE_REMINDER", false)) {
                    tag = "FromDuplicateReminder";
                } else {
                    tag = "FromEditReminder";
                }
                ReminderEditorDialog editReminder = reminderDialog;
                boolean isDuplicate = tag.equalsIgnoreCase("FromDuplicateReminder");
                editReminder.updateButton.setVisibility(isDuplicate ? View.GONE : View.VISIBLE);
                editReminder.saveButton.setVisibility(isDuplicate ? View.VISIBLE : View.GONE);
                editReminder.updateButton.setOnClickListener(editReminder);
                TextView header = editReminder.dialogTitle;
                k_2 owner = (k_2) editReminder.activity;
                header.setText(owner.getResources().getString(isDuplicate ? 2131886515 : 2131886521));
                editReminder.mSelectedReminderID = bean.id;
                editReminder.originalReminder = bean;
                // The revision is looked up by the bean's alarm id, not by its row id.
                editReminder.revision = ReminderOccurrences.getRevision(owner, bean.alarmId);
                editReminder.sourceTag = tag;
                editReminder.loadTimeTags(editReminder.myCustomMultiTimes = bean.customMultiTime, bean.time);
                editReminder.titleInput.setText(bean.title);
                String repeat = bean.repeat;
                editReminder.repeatOption = repeat;
                // A null or empty repeat value is shown as "Once" so the repeat row never stays
                // blank.
                if (repeat == null || repeat.equalsIgnoreCase("")) {
                    editReminder.repeatOption = "Once";
                }
                editReminder.restoreRepeatFromReminder(bean);
                // An advance time of "0" shows only the base label. Otherwise the hour and minute
                // parts are built, and the label uses only minutes when the hour part reads "00",
                // only hours when the minute part reads "00", and the full hour:minute text
                // otherwise, each followed by a unit string.
                if ((editReminder.myInAdvanceTime = bean.advanceTime).equalsIgnoreCase("0")) {
                    editReminder.advanceTimeText.setText(owner.getResources().getString(2131886598));
                } else {
                    BaseBundle beforeBundle = ReminderUtil.parseTimeToBundle(editReminder.myInAdvanceTime);
                    int hours = beforeBundle.getInt("HOUR_OF_DAY");
                    int minutes = beforeBundle.getInt("MINUTE");
                    if (hours < 10) {
                        editReminder.snoozeHourOfDay = m1_2.g("0", hours);
                    } else {
                        editReminder.snoozeHourOfDay = m1_2.g("", hours);
                    }
                    if (minutes < 10) {
                        editReminder.snoozeMinute = m1_2.g("0", minutes);
                    } else {
                        editReminder.snoozeMinute = m1_2.g("", minutes);
                    }
                    String hourMinute = editReminder.snoozeHourOfDay + ":" + editReminder.snoozeMinute;
                    String label = editReminder.snoozeHourOfDay.equalsIgnoreCase("00")
                            ? minutes + " " + owner.getResources().getString(2131886674)
                            : editReminder.snoozeMinute.equalsIgnoreCase("00")
                            ? hours + " " + owner.getResources().getString(2131886592)
                            : StringBuilders.of(hourMinute, " ").append(owner.getResources().getString(2131886592)).toString();
                    editReminder.advanceTimeText.setText(owner.getResources().getString(2131886598) + " " + label);
                }
                editReminder.descriptionInput.setText(bean.description);
                // Both text cursors are moved to the end so typing continues after the loaded
                // text.
                EditText titleField = editReminder.titleInput;
                titleField.setSelection(titleField.getText().length());
                EditText descriptionField = editReminder.descriptionInput;
                descriptionField.setSelection(descriptionField.getText().length());
                // OPEN_DATE_PICKER_ON_DUPLICATE opens the dialog's date picker straight away.
                if (data.getBoolean("OPEN_DATE_PICKER_ON_DUPLICATE", false)) {
                    reminderDialog.showDatePicker();
                    return;
                }
                break;
            }
            case 15:
                ReminderUiActionRunner.submitAction(this, ReminderUiActions.Action.COMPLETE, data);
                return;
            // Code 16 refreshes whichever list is current, the task list on 17 or history on 18,
            // and does nothing elsewhere.
            case 16: {
                int destination = IClassConstants.CurrentFragment;
                if (destination == 17) {
                    taskListFragment.checkPrompts();
                    return;
                }
                if (destination == 18) {
                    taskHistoryFragment.reloadTasks(Boolean.FALSE);
                    return;
                }
                break;
            }
            case 17: {
                showScreenTitle(getResources().getString(2131886453));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.TRUE);
                taskListFragment = new TaskListFragment();
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.i(taskListFragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            case 18: {
                showSubScreenTitle(getResources().getString(2131887126));
                setAdFrameVisibility(Boolean.TRUE);
                taskHistoryFragment = new TaskHistoryListFragment();
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.i(taskHistoryFragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            // Code 20 opens a fresh editor dialog only when none is showing, so repeated taps
            // never stack two editors.
            case 20: {
                if (reminderDialog != null && reminderDialog.isShowing()) {
                    break;
                }
                reminderDialog = new ReminderEditorDialog(this);
                reminderDialog.getWindow().getAttributes().windowAnimations = 2131951628;
                reminderDialog.show();
                return;
            }
            case 21:
                SupportUtils.showMessageDialog(this, data);
                return;
            // Code 22 picks the completion prompt: notes get a message dialog; a "once" reminder
            // gets the TaskCompleteDialogFragment only when it has custom multi-times, otherwise
            // the message dialog; every other repeat type gets the fragment.
            case 22: {
                String pRepeat = data.getString("REPEAT");
                String pCustomMultiTime = data.getString("CUSTOM_MULTI_TIME");
                if (pRepeat != null && (pRepeat.equalsIgnoreCase("NoteWithDate") || pRepeat.equalsIgnoreCase("NoteWithoutDate"))) {
                    SupportUtils.showMessageDialog(this, data);
                    return;
                }
                // A null REPEAT passes the check above and throws here, so callers must always
                // send REPEAT.
                if (pRepeat.equalsIgnoreCase("once")) {
                    if (pCustomMultiTime != null && !pCustomMultiTime.equalsIgnoreCase("")) {
                        TaskCompleteDialogFragment report = new TaskCompleteDialogFragment();
                        report.setArguments(data);
                        report.show(getSupportFragmentManager(), "TaskCompleteDialogFragment");
                        return;
                    }
                    SupportUtils.showMessageDialog(this, data);
                    return;
                }
                TaskCompleteDialogFragment report = new TaskCompleteDialogFragment();
                report.setArguments(data);
                report.show(getSupportFragmentManager(), "TaskCompleteDialogFragment");
                return;
            }
            case 30: {
                showScreenTitle(getResources().getString(2131887039));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.FALSE);
                customSettingFragment = new CustomSettingFragment();
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.i(customSettingFragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            case 31: {
                showScreenTitle(getResources().getString(2131886099));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.FALSE);
                moreAppInfoFragment = new MoreAppInfoFragment();
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.i(moreAppInfoFragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            case 33: {
                showScreenTitle(getResources().getString(2131886370));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.FALSE);
                importExportFragment = new ImportExportFragment();
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.i(importExportFragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            // Codes 34 and 35 both forward the bundle to the import/export fragment, which must
            // exist from screen 33.
            case 34:
                importExportFragment.handleFileAction(data);
                return;
            case 35:
                importExportFragment.handleFileAction(data);
                return;
            // Code 36 only changes the title to the sub-screen style and leaves the content as it
            // was.
            case 36:
                showSubScreenTitle(getResources().getString(2131886596));
                return;
            case 40: {
                showScreenTitle(getResources().getString(2131886560));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.TRUE);
                FAQFragment faqFragment = new FAQFragment();
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.f(2131297098, faqFragment, null, 2);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            case 41: {
                showScreenTitle(getResources().getString(2131887028));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.TRUE);
                sendReminderFragment = new SendReminderFragment();
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.i(sendReminderFragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            // Code 42 opens a new share dialog unless one is already showing.
            case 42: {
                if (shareReminderDialog != null && shareReminderDialog.isShowing()) {
                    break;
                }
                shareReminderDialog = new AddReminderDialog(this);
                shareReminderDialog.getWindow().getAttributes().windowAnimations = 2131951628;
                shareReminderDialog.show();
                return;
            }
            // Code 43 runs checkCloudSync only when online; offline it does nothing.
            case 43:
                if (AppUtils.isOnline(this)) {
                    checkCloudSync();
                    return;
                }
                break;
            // Code 44 needs a serialized reminder under SHARE_REMINDER_OBJ. Without one it falls
            // back to screen 17 and shows a toast, after the title and ad frame have already been
            // set for 44.
            case 44: {
                showSubScreenTitle(getResources().getString(2131886921));
                setAdFrameVisibility(Boolean.TRUE);
                SendReminderLogBean sharedReminder = (SendReminderLogBean) data.getSerializable("SHARE_REMINDER_OBJ");
                if (sharedReminder == null) {
                    showScreen(17, null);
                    Toast.makeText(this, getResources().getString(2131887125), Toast.LENGTH_LONG).show();
                    return;
                }
                sentReminderDetailFragment = new SentReminderDetailFragment();
                sentReminderDetailFragment.setArguments(data);
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.i(sentReminderDetailFragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            // Code 45 shows the received-reminder details as a dialog fragment over the current
            // screen and does not replace it.
            case 45: {
                RecivedReminderInfoDialogFragment report = new RecivedReminderInfoDialogFragment();
                report.setArguments(data);
                report.show(getSupportFragmentManager(), "RecivedReminderInfoDialogFragment");
                return;
            }
            // Codes 46, 47, 50, 51 and 53 first remove every view from the content container, then
            // add their fragment.
            case 46: {
                contentContainer.removeAllViews();
                showSubScreenTitle(getResources().getString(2131886872));
                setAdFrameVisibility(Boolean.TRUE);
                pendingNotificationFragment = new PendingNotificationFragment();
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.i(pendingNotificationFragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            case 47: {
                contentContainer.removeAllViews();
                showSubScreenTitle("");
                setAdFrameVisibility(Boolean.TRUE);
                UserProfileFragment detail = new UserProfileFragment();
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.f(2131297098, detail, null, 2);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            // Code 48 opens a share dialog prefilled from a SendReminderLogBean, always building a
            // new dialog. Date and time follow the same three repeat modes as the editor;
            // REMINDER_ACTION_TYPE is forced to 1 in data before the dialog reads it back.
            case 48: {
                shareReminderDialog = new AddReminderDialog(this);
                shareReminderDialog.getWindow().getAttributes().windowAnimations = 2131951628;
                if (!shareReminderDialog.isShowing()) {
                    shareReminderDialog.show();
                }
                if (data.getString("REPEAT").equalsIgnoreCase("NoteWithDate")) {
                    shareReminderDialog.setDate(data.getInt("DAY_OF_MONTH"), data.getInt("MONTH"), data.getInt("YEAR"),
                            "SELECTED_DATE");
                    shareReminderDialog.setTime(data.getInt("HOUR_OF_DAY"), data.getInt("MINUTE"), "CURRENT", true);
                } else if (data.getString("REPEAT").equalsIgnoreCase("NoteWithoutDate")) {
                    shareReminderDialog.setDate(data.getInt("DAY_OF_MONTH"), data.getInt("MONTH"), data.getInt("YEAR"),
                            "NoDate");
                } else {
                    shareReminderDialog.setDate(data.getInt("DAY_OF_MONTH"), data.getInt("MONTH"), data.getInt("YEAR"),
                            "SELECTED_DATE");
                    shareReminderDialog.setTime(data.getInt("HOUR_OF_DAY"), data.getInt("MINUTE"), "SELECTED", true);
                }
                data.putInt("REMINDER_ACTION_TYPE", 1);
                AddReminderDialog shareDialog = shareReminderDialog;
                SendReminderLogBean sharedReminder = (SendReminderLogBean) data.getSerializable("SHARE_REMINDER_OBJ");
                shareDialog.reminderActionType = data.getInt("REMINDER_ACTION_TYPE");
                shareDialog.mContactSearchButton.setOnClickListener(shareDialog);
                shareDialog.mSavePlusButton.setVisibility(View.GONE);
                shareDialog.mSaveButton.setVisibility(View.VISIBLE);
                // Custom multi-times are split and every entry other than the reminder's main time
                // is added as an extra time tag.
                String multiTime = sharedReminder.getCustomMulti_TimeForaday();
                shareDialog.mCustomMultiTimes = multiTime;
                if (multiTime != null && !multiTime.equalsIgnoreCase("")) {
                    String times = shareDialog.mCustomMultiTimes;
                    String reminderTime = sharedReminder.getTime();
                    ArrayList timeList = ReminderUtil.splitToList(times);
                    for (int index = 0; index < timeList.size(); index++) {
                        String entry = (String) timeList.get(index);
                        if (!entry.equalsIgnoreCase(reminderTime)) {
                            // In 12-hour mode an entry shorter than 6 characters, such as "14:30"
                            // with 5, goes through convert24To12Time; longer entries are added as
                            // they are.
                            if (shareDialog.mSelectedTimeFormat.equalsIgnoreCase("12hr") && entry.length() < 6) {
                                entry = ReminderUtil.convert24To12Time(entry);
                            }
                            shareDialog.addTime(entry);
                        }
                    }
                }
                shareDialog.mSelectedReminderID = sharedReminder.getId();
                shareDialog.alarmId = sharedReminder.getTask_id();
                shareDialog.mTitleEdit.setText(sharedReminder.getTitle());
                // Fixed repeats map to a custom repeat of interval "1" with unit Days, Weekly,
                // Monthly or Yearly; Custom copies the bean's value, type, end date and extra
                // value, and its do-not-disturb times only when that status is "ON".
                if ((shareDialog.mRepeatSelectedOption = sharedReminder.getRepeatType()).equalsIgnoreCase("Daily")) {
                    shareDialog.setCustomRepeat("1", "Days", "", "");
                } else if (shareDialog.mRepeatSelectedOption.equalsIgnoreCase("Weekly")) {
                    shareDialog.setCustomRepeat("1", "Weekly", "", "");
                } else if (shareDialog.mRepeatSelectedOption.equalsIgnoreCase("Monthly")) {
                    shareDialog.setCustomRepeat("1", "Monthly", "", "");
                } else if (shareDialog.mRepeatSelectedOption.equalsIgnoreCase("Yearly")) {
                    shareDialog.setCustomRepeat("1", "Yearly", "", "");
                } else if (shareDialog.mRepeatSelectedOption.equalsIgnoreCase("Custom")) {
                    String dndStatus = sharedReminder.getDND_Status();
                    shareDialog.mDoNotDisturbStatus = dndStatus;
                    if (dndStatus != null && dndStatus.equalsIgnoreCase("ON")) {
                        shareDialog.mDoNotDisturbTo = sharedReminder.getDND_ToTime();
                        shareDialog.mDoNotDisturbFrom = sharedReminder.getDND_FromTime();
                    }
                    shareDialog.setCustomRepeat(sharedReminder.getCustomValue(), sharedReminder.getCustomType(),
                            sharedReminder.getCustomEnd_date(), sharedReminder.getCustomExtraValue());
                }
                // The advance-time label is built the same way as in the editor case, here from
                // the bean's advance time; the text must be non-null.
                boolean noBeforeTime = (shareDialog.mInAdvanceTime = sharedReminder.getAdvance_time()).equalsIgnoreCase("0");
                k_2 owner = shareDialog.mActivity;
                if (noBeforeTime) {
                    shareDialog.mSelectLabel.setText(owner.getResources().getString(2131886598));
                } else {
                    BaseBundle beforeBundle = ReminderUtil.parseTimeToBundle(shareDialog.mInAdvanceTime);
                    int hours = beforeBundle.getInt("HOUR_OF_DAY");
                    int minutes = beforeBundle.getInt("MINUTE");
                    if (hours < 10) {
                        shareDialog.mSnoozeHourOfDay = m1_2.g("0", hours);
                    } else {
                        shareDialog.mSnoozeHourOfDay = m1_2.g("", hours);
                    }
                    if (minutes < 10) {
                        shareDialog.mMinute = m1_2.g("0", minutes);
                    } else {
                        shareDialog.mMinute = m1_2.g("", minutes);
                    }
                    String hourMinute = shareDialog.mSnoozeHourOfDay + ":" + shareDialog.mMinute;
                    String label = shareDialog.mSnoozeHourOfDay.equalsIgnoreCase("00")
                            ? minutes + " " + owner.getResources().getString(2131886674)
                            : shareDialog.mMinute.equalsIgnoreCase("00")
                            ? hours + " " + owner.getResources().getString(2131886592)
                            : StringBuilders.of(hourMinute, " ").append(owner.getResources().getString(2131886592)).toString();
                    shareDialog.mSelectLabel.setText(owner.getResources().getString(2131886598) + " " + label);
                }
                shareDialog.mDescriptionEdit.setText(sharedReminder.getDescription());
                return;
            }
            // Code 49 runs the rate-app prompt check, called from onCreate when online. It stores
            // channel strings and the installed version code in ReminderUtils statics, then stops
            // when "dontshowagain" is set or the version equals "submitToNextVersion"; otherwise
            // it counts this launch and may show the prompt.
            case 49: {
                ReminderUtils.soundChannelId = "market://details?id=com.LorneTia.gen";
                ReminderUtils.vibrationChannelId = "feedback@app-backend.example";
                ReminderUtils.defaultChannelId = "To Do Reminder";
                PackageInfo info;
                try {
                    info = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    info = null;
                }
                // If the package lookup fails, info is null and reading versionCode throws, so
                // this case relies on the app finding its own package.
                ReminderUtils.pendingCount = info.versionCode;
                if ((ReminderUtils.ratePrefs = getSharedPreferences("rate_app", 0)).getBoolean("dontshowagain", false)) {
                    break;
                }
                SharedPreferences.Editor editor = ReminderUtils.ratePrefs.edit();
                try {
                    int lastVersion = ReminderUtils.ratePrefs.getInt("submitToNextVersion", 0);
                    if (ReminderUtils.pendingCount == lastVersion) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Increment launch counter
                long launch_count = ReminderUtils.ratePrefs.getLong("launch_count", 0L) + 1L;
                // The count is only written by editor.apply at the end of this case; runs that
                // stopped earlier do not count. For example a stored 6 becomes 7 here.
                editor.putLong("launch_count", launch_count);

                // Get date of first launch
                long storedFirstLaunch = ReminderUtils.ratePrefs.getLong("date_first_launch", 0L);
                Long date_firstLaunch = storedFirstLaunch;
                if (storedFirstLaunch == 0L) {
                    long now = System.currentTimeMillis();
                    date_firstLaunch = now;
                    editor.putLong("date_first_launch", now);
                }

                // Prompt after 7 launches and 5 days since the first launch
                if (launch_count >= 7L && System.currentTimeMillis() >= date_firstLaunch + 432000000L) {
                    // 432000000 ms is 5 x 86,400,000 ms. A 7th launch four days after the first
                    // shows nothing but still saves the count; the next launch on day six shows
                    // the dialog.
                    Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(2131492901);
                    TextView ok_btn = (TextView) dialog.findViewById(2131297469);
                    TextView later_btn = (TextView) dialog.findViewById(2131297178);
                    // Both buttons get the dialog and this activity; the last argument, 1 or 2,
                    // tells RateDialogClickListener which button was pressed.
                    ok_btn.setOnClickListener(new RateDialogClickListener(dialog, this, 1));
                    later_btn.setOnClickListener(new RateDialogClickListener(dialog, this, 2));
                    dialog.show();
                }
                // Saves the new count and, on a first launch, the first-launch time, whether or
                // not the dialog was shown.
                editor.apply();
                break;
            }
            // Codes 50 and 51 add their fragment through f with the content container id and hide
            // the ad frame only after e(false) has run.
            case 50: {
                contentContainer.removeAllViews();
                showScreenTitle(getResources().getString(2131886978));
                setupNavDrawer();
                Fragment reportFrag = new ReportbugFragment();
                reportFrag.setArguments(data);
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.f(2131297098, reportFrag, null, 2);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                setAdFrameVisibility(Boolean.FALSE);
                return;
            }
            case 51: {
                contentContainer.removeAllViews();
                showScreenTitle(getResources().getString(2131886916));
                setupNavDrawer();
                Fragment shareFrag = new ShareAppFragment();
                shareFrag.setArguments(data);
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.f(2131297098, shareFrag, null, 2);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                setAdFrameVisibility(Boolean.FALSE);
                return;
            }
            // Code 53 shows the terms fragment as a sub-screen with no drawer and no ads.
            case 53: {
                contentContainer.removeAllViews();
                showSubScreenTitle(getResources().getString(2131886882));
                AppTermsFragment terms = new AppTermsFragment();
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.f(2131297098, terms, null, 2);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                setAdFrameVisibility(Boolean.FALSE);
                return;
            }
            // Code 54 shows backup settings with the ad frame visible and keeps the fragment so
            // onCreate can find it again after recreation.
            case 54: {
                showSubScreenTitle(getResources().getString(2131886365));
                setAdFrameVisibility(Boolean.TRUE);
                backupSettingsFragment = new BackupSettingsFragment();
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.i(backupSettingsFragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            // Code 55 keeps no field for its fragment; after recreation onCreate recognizes it by
            // type only.
            case 55: {
                showSubScreenTitle(getResources().getString(2131886481));
                setAdFrameVisibility(Boolean.TRUE);
                DeleteTaskListFragment deleteTaskListFragment = new DeleteTaskListFragment();
                V_2 fm = y();
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);
                fragmentTransaction.f(2131297098, deleteTaskListFragment, null, 2);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
                return;
            }
            default:
                break;
        }
    }

    /**
     * Picked dates go to the editor dialog first; the share dialog gets them only when the editor
     * is not showing, so one date never fills both.
     */
    @Override
    public final void onDateSet(int year, int month, int day) {
        // Forward the picked date to whichever dialog is showing
        if (reminderDialog != null && reminderDialog.isShowing()) {
            reminderDialog.onDatePicked(day, month, year);
            return;
        }
        if (shareReminderDialog != null && shareReminderDialog.isShowing()) {
            AddReminderDialog shareDialog = shareReminderDialog;
            shareDialog.mDay = day;
            shareDialog.mMonth = month;
            shareDialog.mYear = year;
            // The display pattern is "EEE, " plus the stored date format, "MMM dd, yyyy" when none
            // is saved.
            String dateFormat = shareDialog.mPreferences.getString("selected_dateformat", "MMM dd, yyyy");
            StringBuilder builder = new StringBuilder();
            builder.append(day);
            builder.append('-');
            // month is zero-based, so day 5 with month index 0 builds "5-1-" followed by the year.
            builder.append(month + 1);
            builder.append('-');
            builder.append(year);
            // While the share dialog has a repeat dialog, the date becomes that dialog's end date
            // and the main date, rows and stored value stay unchanged.
            RepeatDialog repeatDialog = shareDialog.mRepeatDialog;
            if (repeatDialog != null) {
                repeatDialog.setEndDateValue(day, month, year);
                return;
            }
            shareDialog.mDateText.setText(ReminderUtil.convertDateFormat(builder.toString(), "dd-MM-yyyy", "EEE, " + dateFormat));
            shareDialog.mTimeRowLayout.setVisibility(View.VISIBLE);
            shareDialog.mRepeatRowLayout.setVisibility(View.VISIBLE);
            shareDialog.mRepeatOptionLayout.setVisibility(View.VISIBLE);
            // The unpadded day-month-year text is kept for saving, while the formatted text above
            // is only for display.
            shareDialog.mSelectedDateForDB = builder.toString();
        }
    }

    /**
     * Routes results of activities started elsewhere by request code. Most branches then set the
     * soft input mode at the end; request 9021, empty speech results and missing contact data
     * return early and skip it.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 9021 only reports a non-OK result with a toast and does nothing on success.
        if (requestCode == 9021) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, 2131886278, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        switch (requestCode) {
            // 40 shows the FAQ screen again whatever the result code.
            case 40:
                showScreen(40, null);
                break;
            // 111 is voice search on special days: the first recognized phrase is put in the
            // search box and used to filter; an empty result gives a toast. specialDaysFragment
            // must exist.
            case 111:
                if (resultCode == RESULT_OK && intent != null) {
                    ArrayList<String> speechResults = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (speechResults == null || speechResults.size() == 0) {
                        Toast.makeText(this, 2131886241, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SpecialDaysMainFragment fragment = specialDaysFragment;
                    String searchTxt = speechResults.get(0);
                    fragment.searchView.setText(searchTxt);
                    fragment.filterFriends(searchTxt);
                }
                break;
            // 101 is a picked contact: the returned URI is queried for the number, display name,
            // contact id and email columns, and the result goes to the share dialog for the
            // current screen.
            case 101: {
                if (intent == null) {
                    return;
                }
                Uri result = intent.getData();
                // Column data1 is requested twice and read as both number and email, so both
                // fields get the same value.
                String[] projection = {"data1", "display_name", "contact_id", "data1"};
                Cursor cursor = getContentResolver().query(result, projection, null, null, null);
                if (cursor == null) {
                    return;
                }
                ContactDetailBean bean = null;
                try {
                    // Every row overwrites bean, so only the last row is kept; with no rows bean
                    // stays null and null is passed on to addContactView.
                    while (cursor.moveToNext()) {
                        String contactNumber = cursor.getString(cursor.getColumnIndex("data1"));
                        String name = cursor.getString(cursor.getColumnIndex("display_name"));
                        String contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                        String email = cursor.getString(cursor.getColumnIndex("data1"));
                        String photoPath = ReminderUtil.loadContactPhotoPath(this, contactId, name);
                        bean = new ContactDetailBean();
                        bean.setName(name);
                        bean.setContact_number(contactNumber);
                        bean.setContact_id(contactId);
                        bean.setEmail_id(email);
                        // The email value is also the action id, with id type 0, and the photo
                        // path comes from ReminderUtil.loadContactPhotoPath.
                        bean.setActionId(email);
                        bean.setActionIDType(0);
                        bean.setImageBitmap(photoPath);
                        bean.setStatus(1);
                    }
                } finally {
                    cursor.close();
                }
                // The contact is added only on screens 17, 18 or 41 (with sendReminderFragment
                // present), and only while the share dialog is showing.
                int destination = IClassConstants.CurrentFragment;
                if (destination == 17) {
                    if (shareReminderDialog != null && shareReminderDialog.isShowing()) {
                        shareReminderDialog.addContactView(bean);
                    }
                } else if (destination == 18) {
                    if (shareReminderDialog != null && shareReminderDialog.isShowing()) {
                        shareReminderDialog.addContactView(bean);
                    }
                } else if (destination == 41 && sendReminderFragment != null) {
                    if (shareReminderDialog != null && shareReminderDialog.isShowing()) {
                        shareReminderDialog.addContactView(bean);
                    }
                }
                break;
            }
            // 102 requests the profile's tasks again and shows a toast when a profile is stored;
            // without one nothing happens.
            case 102: {
                UserInfoBean user = app.support.AppUtils.getUserProfile(this);
                if (user != null) {
                    sendProfileRequest(this, user.getProfileID());
                    Toast.makeText(this, getResources().getString(2131886624), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // 11 to 14 are speech input. The first result gets its first letter uppercased, so
            // "buy milk" becomes "Buy milk"; an empty string throws
            // StringIndexOutOfBoundsException, which the Exception branch turns into a toast. 11
            // appends to the editor's title.
            case 11:
                if (resultCode == RESULT_OK && intent != null) {
                    try {
                        ArrayList<String> speechResults = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        if (speechResults != null && speechResults.size() != 0) {
                            String text = String.valueOf(speechResults.get(0));
                            String capitalized = text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
                            if (reminderDialog != null) {
                                reminderDialog.titleInput.append(capitalized);
                                break;
                            }
                            Toast.makeText(this, 2131886241, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        Toast.makeText(this, 2131886241, Toast.LENGTH_SHORT).show();
                        // No results means a toast and a return that skips the soft input mode
                        // line.
                        return;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Toast.makeText(this, 2131886241, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, 2131886241, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // 12 appends to the editor description; unlike 11, a missing editor gives no toast.
            case 12:
                if (resultCode == RESULT_OK && intent != null) {
                    try {
                        ArrayList<String> speechResults = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        if (speechResults != null && speechResults.size() != 0) {
                            String text = String.valueOf(speechResults.get(0));
                            String capitalized = text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
                            if (reminderDialog != null) {
                                reminderDialog.descriptionInput.append(capitalized);
                            }
                            break;
                        }
                        Toast.makeText(this, 2131886241, Toast.LENGTH_SHORT).show();
                        return;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Toast.makeText(this, 2131886241, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, 2131886241, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // 13 replaces the share dialog title instead of appending; the text is cleared first,
            // then set.
            case 13:
                if (resultCode == RESULT_OK && intent != null) {
                    try {
                        ArrayList<String> speechResults = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        if (speechResults != null && speechResults.size() != 0) {
                            String text = String.valueOf(speechResults.get(0));
                            String capitalized = text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
                            if (shareReminderDialog != null) {
                                shareReminderDialog.mTitleEdit.setText("");
                                shareReminderDialog.mTitleEdit.setText(capitalized);
                                break;
                            }
                            Toast.makeText(this, 2131886241, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        Toast.makeText(this, 2131886241, Toast.LENGTH_SHORT).show();
                        return;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Toast.makeText(this, 2131886241, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, 2131886241, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // 14 replaces the share dialog description the same way.
            case 14:
                if (resultCode == RESULT_OK && intent != null) {
                    try {
                        ArrayList<String> speechResults = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        if (speechResults != null && speechResults.size() != 0) {
                            String text = String.valueOf(speechResults.get(0));
                            String capitalized = text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
                            if (shareReminderDialog != null) {
                                shareReminderDialog.mDescriptionEdit.setText("");
                                shareReminderDialog.mDescriptionEdit.setText(capitalized);
                            }
                            break;
                        }
                        Toast.makeText(this, 2131886241, Toast.LENGTH_SHORT).show();
                        return;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Toast.makeText(this, 2131886241, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, 2131886241, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
        getWindow().setSoftInputMode(19);
    }

    /**
     * After a configuration change the locale from AppUtils is applied again and C_2.c runs on the
     * root view, as onCreate does once the root is attached.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.refreshLocale(this);
        View root = findViewById(2131296574);
        if (root != null) {
            WeakHashMap animatorMap = M.a;
            C_2.c(root);
        }
    }

    /**
     * Startup order matters: saved navigation state and theme come before super.onCreate, the
     * layout before any findViewById, one-time database passes before screens load, and intent
     * routing or fragment restoration before drafts, pickers and online work. A "birthday" launch
     * returns early and skips the later steps.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ReminderUtil.applyThemeFromPrefs(this);
        // The screen code and time flag are read before anything else so restored fragments and
        // pickers see them; 17 is the default screen.
        if (savedInstanceState != null) {
            IClassConstants.CurrentFragment = savedInstanceState.getInt("navigation.destination", 17);
            isActiveTime = savedInstanceState.getBoolean("navigation.activeTime", true);
        }
        prepareActivity(savedInstanceState);
        AppUtils.applyTheme(this);
        // The back-press handler is registered through c().a with this activity as owner.
        c().a(this, new BackPressHandler(this, 0));
        savedState = savedInstanceState;
        AppUtils.setupFont(this, "DEFAULT");
        AppUtils.setupFont(this, "MONOSPACE");
        setContentView(2131492892);
        View root = findViewById(2131296574);
        View bottomNav = findViewById(2131296806);
        View drawerLayout = findViewById(2131296465);
        AppUtils.refreshLocale(this);
        // Insets are passed to the bottom navigation and drawer views; C_2.c on the root runs now
        // if it is attached, otherwise AttachStateListener handles it once attached.
        InsetsListener insetsListener = new InsetsListener(bottomNav, 8, drawerLayout);
        WeakHashMap animatorMap = M.a;
        R.E_2.k(root, insetsListener);
        if (root.isAttachedToWindow()) {
            C_2.c(root);
        } else {
            root.addOnAttachStateChangeListener(new AttachStateListener(1));
        }
        prefs = getSharedPreferences("pref", 0);
        // One-time custom repeat fix, guarded by a preference flag
        try {
            // This pass runs once per install: the flag is saved only after fixCustomRepeatRows
            // returns, so a throw leaves it unset and it runs again next start.
            if (!prefs.getBoolean("CUSTOM_REPEAT_FIX_DONE", false)) {
                ReminderDatabase.openDatabase(this);
                ReminderRepository.fixCustomRepeatRows();
                SharedPreferences.Editor migEditor = prefs.edit();
                migEditor.putBoolean("CUSTOM_REPEAT_FIX_DONE", true);
                migEditor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One-time duplicate alarm id fix, guarded by a preference flag
        try {
            // The duplicate-alarm pass and overdue activation run in one transaction, so either
            // both change the database or neither does.
            if (!prefs.getBoolean("DUPLICATE_ALARM_ID_FIX_DONE", false)) {
                ReminderDatabase.openDatabase(this);
                ReminderDatabase.database.beginTransaction();
                int dupeCount = 0;
                boolean fixCommitted = false;
                try {
                    // dupeCount adds the rows changed by both calls; if the second throws after
                    // the first, the sum stays but the transaction is rolled back.
                    dupeCount = ReminderRepository.fixAllDuplicateAlarms();
                    dupeCount += ReminderRepository.activateOverdueReminders();
                    ReminderDatabase.database.setTransactionSuccessful();
                    fixCommitted = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // endTransaction always runs; without setTransactionSuccessful it rolls back.
                    ReminderDatabase.database.endTransaction();
                }
                // The alarm id counter is synced even when the transaction failed.
                ReminderUtil.syncAlarmIdCounter(this);
                // The flag is saved only after a commit, so a failed pass is tried again on the
                // next start.
                if (fixCommitted) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("DUPLICATE_ALARM_ID_FIX_DONE", true);
                    editor.apply();
                }
                // Reschedule alarms and refresh widgets if any rows were fixed
                if (dupeCount > 0) {
                    // Alarms and widgets are refreshed only when rows actually changed, which
                    // avoids needless rescheduling on a clean database.
                    ReminderUtil.updateReminderService(this);
                    ReminderUtil.updateWidgets(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These views feed the static ad fields and contentContainer, which every later screen
        // switch uses.
        toolbar = (Toolbar) findViewById(2131296854);
        bannerImage = (ImageView) findViewById(2131296998);
        adContainer = (LinearLayout) findViewById(2131296572);
        adFrame = (FrameLayout) findViewById(2131296898);
        contentContainer = (RelativeLayout) findViewById(2131297098);
        Intent intent = getIntent();
        // Notification extras are handled only on a first creation, so recreating the activity
        // does not process the same push again.
        if (savedInstanceState == null && intent != null && intent.getExtras() != null) {
            Bundle extra = intent.getExtras();
            for (String key : extra.keySet()) {
                Log.e("FCM_INTENT===>", "Key: " + key + " Value: " + extra.get(key));
            }

            // Only NotificationEventType "1", "2" or "3" reaches handleNotificationIntent;
            // Objects.toString(Integer.valueOf(1)) is just "1".
            if (extra.getString("NotificationEventType") != null && extra.getString("NotificationEventType").equalsIgnoreCase(Objects.toString(Integer.valueOf(1)))) {
                handleNotificationIntent(extra);
            } else if (extra.getString("NotificationEventType") != null && extra.getString("NotificationEventType").equalsIgnoreCase(Objects.toString(Integer.valueOf(2)))) {
                handleNotificationIntent(extra);
            } else if (extra.getString("NotificationEventType") != null && extra.getString("NotificationEventType").equalsIgnoreCase(Objects.toString(Integer.valueOf(3)))) {
                handleNotificationIntent(extra);
            }
        } else {
            Log.d("FCM_INTENT===>", "No extras found in intent");
        }

        Intent comingIntent = getIntent();
        Bundle extras = comingIntent.getExtras();

        // Fragments restored by the fragment manager are reused instead of being recreated
        boolean fragmentsRestored = false;
        if (savedInstanceState != null) {
            // After recreation the fragment attached under the content container id is matched by
            // type; the activity's field is pointed at it and CurrentFragment, title, drawer and
            // ad frame are set as the screen case would, without creating a new fragment.
            Fragment activeFragment = y().z(2131297098);
            if (activeFragment instanceof TaskListFragment) {
                taskListFragment = (TaskListFragment) activeFragment;
                IClassConstants.CurrentFragment = 17;
                showScreenTitle(getString(2131886453));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.TRUE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof TaskHistoryListFragment) {
                taskHistoryFragment = (TaskHistoryListFragment) activeFragment;
                IClassConstants.CurrentFragment = 18;
                showSubScreenTitle(getString(2131887126));
                setAdFrameVisibility(Boolean.TRUE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof DeleteTaskListFragment) {
                IClassConstants.CurrentFragment = 55;
                showSubScreenTitle(getString(2131886481));
                setAdFrameVisibility(Boolean.TRUE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof CustomSettingFragment) {
                customSettingFragment = (CustomSettingFragment) activeFragment;
                IClassConstants.CurrentFragment = 30;
                showScreenTitle(getString(2131887039));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.FALSE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof MoreAppInfoFragment) {
                moreAppInfoFragment = (MoreAppInfoFragment) activeFragment;
                IClassConstants.CurrentFragment = 31;
                showScreenTitle(getString(2131886099));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.FALSE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof ImportExportFragment) {
                importExportFragment = (ImportExportFragment) activeFragment;
                IClassConstants.CurrentFragment = 33;
                showScreenTitle(getString(2131886370));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.FALSE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof BackupSettingsFragment) {
                backupSettingsFragment = (BackupSettingsFragment) activeFragment;
                IClassConstants.CurrentFragment = 54;
                showSubScreenTitle(getString(2131886365));
                setAdFrameVisibility(Boolean.TRUE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof FAQFragment) {
                IClassConstants.CurrentFragment = 40;
                showScreenTitle(getString(2131886560));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.TRUE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof SendReminderFragment) {
                sendReminderFragment = (SendReminderFragment) activeFragment;
                IClassConstants.CurrentFragment = 41;
                showScreenTitle(getString(2131887028));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.TRUE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof SentReminderDetailFragment) {
                sentReminderDetailFragment = (SentReminderDetailFragment) activeFragment;
                IClassConstants.CurrentFragment = 44;
                showSubScreenTitle(getString(2131886921));
                setAdFrameVisibility(Boolean.TRUE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof PendingNotificationFragment) {
                pendingNotificationFragment = (PendingNotificationFragment) activeFragment;
                IClassConstants.CurrentFragment = 46;
                showSubScreenTitle(getString(2131886872));
                setAdFrameVisibility(Boolean.TRUE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof UserProfileFragment) {
                IClassConstants.CurrentFragment = 47;
                showSubScreenTitle("");
                setAdFrameVisibility(Boolean.TRUE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof ReportbugFragment) {
                IClassConstants.CurrentFragment = 50;
                showScreenTitle(getString(2131886978));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.FALSE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof ShareAppFragment) {
                IClassConstants.CurrentFragment = 51;
                showScreenTitle(getString(2131886916));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.FALSE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof AppTermsFragment) {
                IClassConstants.CurrentFragment = 53;
                showSubScreenTitle(getString(2131886882));
                setAdFrameVisibility(Boolean.FALSE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof SpecialDaysMainFragment) {
                specialDaysFragment = (SpecialDaysMainFragment) activeFragment;
                IClassConstants.CurrentFragment = 23;
                showScreenTitle(getString(2131887081));
                setupNavDrawer();
                setAdFrameVisibility(Boolean.TRUE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof AddNewEventFragment) {
                addEventFragment = (AddNewEventFragment) activeFragment;
                IClassConstants.CurrentFragment = 24;
                showSubScreenTitle(getString(2131886149));
                setAdFrameVisibility(Boolean.FALSE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof SendWishesFragment) {
                sendWishesFragment = (SendWishesFragment) activeFragment;
                IClassConstants.CurrentFragment = 27;
                showSubScreenTitle(getString(2131886285));
                setAdFrameVisibility(Boolean.FALSE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof DeleteEventsFragment) {
                deleteEventsFragment = (DeleteEventsFragment) activeFragment;
                IClassConstants.CurrentFragment = 28;
                showSubScreenTitle(getString(2131886472));
                setAdFrameVisibility(Boolean.TRUE);
                fragmentsRestored = true;
            } else if (activeFragment instanceof RecentBdayListFragment) {
                recentBdayFragment = (RecentBdayListFragment) activeFragment;
                IClassConstants.CurrentFragment = 32;
                showSubScreenTitle(getString(2131886101));
                setAdFrameVisibility(Boolean.TRUE);
                fragmentsRestored = true;
            }
        }
        // With nothing restored the first screen comes from the launch extras: type
        // pushNotification, birthday or TaskList, then GCM_NOTIFICATION_TYPE 1 or 2, then a
        // shared-task link; no extras or a NullPointerException while reading them leads to screen
        // 17.
        if (!fragmentsRestored) {
            if (extras != null) {
                try {
                    if (extras.getString("type") != null) {
                        // pushNotification only shows a node dialog; unless another type check
                        // also matches, no screen is chosen here.
                        if (extras.getString("type").equalsIgnoreCase("pushNotification")) {
                            SupportUtils.showNodeDialog(this, extras);
                        }
                        if (extras.getString("type").equalsIgnoreCase("birthday")) {
                            // A birthday launch opens the special-days screen, runs both startup
                            // tasks and returns, skipping draft restore, picker rebinding, file
                            // moving and the online steps below.
                            showEventScreen(23, null);
                            overridePendingTransition(2130772029, 2130772030);
                            new StartupTask(this, this, 1).run();
                            StartupTask backgroundRunnable = new StartupTask(this, this, 0);
                            Executors.newSingleThreadExecutor().execute(backgroundRunnable);
                            return;
                        }
                        if (extras.getString("type").equalsIgnoreCase("TaskList")) {
                            showScreen(17, null);
                        }
                    } else if (extras.getInt("GCM_NOTIFICATION_TYPE") == 1) {
                        if (app.support.AppUtils.getUserProfile(this) != null) {
                            showScreen(45, extras);
                        }
                        showScreen(17, null);
                    } else if (extras.getInt("GCM_NOTIFICATION_TYPE") == 2) {
                        if (app.support.AppUtils.getUserProfile(this) != null) {
                            showScreen(44, extras);
                        } else {
                            showScreen(17, null);
                        }
                    } else {
                        // Any other extras check for a shared-task link before opening screen 17.
                        Uri taskShareUrl = comingIntent.getData();
                        if (taskShareUrl != null && taskShareUrl.getQueryParameter("shared") != null) {
                            handleSharedTaskLink(taskShareUrl);
                        }
                        showScreen(17, null);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    showScreen(17, null);
                }
            } else {
                showScreen(17, null);
            }
        }
        // Drafts saved by onSaveInstanceState bring back the editor or share dialog; each is shown
        // first and then gets its saved state.
        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle("navigation.reminderDraft");
            if (dialogState != null) {
                reminderDialog = new ReminderEditorDialog(this);
                reminderDialog.show();
                reminderDialog.onRestoreInstanceState(dialogState);
            }

            Bundle shareState = savedInstanceState.getBundle("navigation.shareDraft");
            if (shareState != null) {
                shareReminderDialog = new AddReminderDialog(this);
                shareReminderDialog.show();
                shareReminderDialog.onRestoreInstanceState(shareState);
            }
        }

        // Pickers found under their tags after recreation get this new instance as their listener,
        // since their old listener was the destroyed activity.
        Object dpd = pickers.PickerHost.find("datepicker");
        if (dpd instanceof DatePickerDialog) {
            datePicker = (DatePickerDialog) dpd;
            datePicker.setOnDateSetListener(this);
        }

        Object tpd = pickers.PickerHost.find("timepicker");
        if (tpd instanceof TimePickerDialog) {
            timePicker = (TimePickerDialog) tpd;
            timePicker.setOnTimeSetListener(this);
        }

        // StartupTask with mode 1 runs on every path that reaches here, on the UI thread.
        new StartupTask(this, this, 1).run();

        // One-time file move, only below Android 13 and with storage permissions
        Boolean isFileMoved = Boolean.FALSE;
        // The file-move status is read from the preferences given by k3.b_2.r; a read failure
        // leaves it false.
        SharedPreferences pref = k3.b_2.r(this);
        try {
            isFileMoved = pref.getBoolean("MOVED_FILE_STATUS", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The move runs only while not yet done, below API 33, and when both storage permissions
        // are already held.
        if (!isFileMoved && Build.VERSION.SDK_INT < 33 && hasPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"})) {
            new DelayedStartupTask(this, 1).run();
        }
        // Online starts also run StartupTask mode 0 in the background, the cloud check and the
        // rate prompt (screen 49); offline starts go straight to loadAdIfEligible.
        if (AppUtils.isOnline(this)) {
            StartupTask backgroundRunnable = new StartupTask(this, this, 0);
            Executors.newSingleThreadExecutor().execute(backgroundRunnable);
            checkCloudSync();
            showScreen(49, null);
        } else {
            loadAdIfEligible();
        }
    }

    /**
     * Teardown runs in a set order: stop the ad refresh, hand billingCallback back to the client,
     * dispose the purchase manager, dismiss dialogs, clear static views owned by this instance,
     * call super, release the ad view, and last ask the reminder service to update.
     */
    @Override
    public final void onDestroy() {
        mainHandler.removeCallbacks(adRefreshTask);
        e_2 client = billingClient;
        if (client != null) {
            ActivityHolder callback = billingCallback;
            // The client's callback list is changed under the client's lock, matching how the
            // callback was registered.
            synchronized (client) {
                client.b.b(callback);
            }
        }
        BillingPurchaseManager purchaseManager = inAppReviewHelper;
        if (purchaseManager != null) {
            purchaseManager.dispose();
            inAppReviewHelper = null;
        }
        // Both dialogs are dismissed so their windows are not left attached to a destroyed
        // activity.
        if (reminderDialog != null) reminderDialog.dismiss();
        if (shareReminderDialog != null) shareReminderDialog.dismiss();
        // The static views are cleared only if they are this instance's own views; a newer
        // instance that already set them keeps them.
        if (adFrame != null && adFrame == findViewById(2131296898)) {
            adFrame = null;
            adContainer = null;
            bannerImage = null;
        }
        super.onDestroy();
        F1.h_2 baseAdView = adView;
        if (baseAdView != null) {
            baseAdView.a();
            // adView is cleared only when created with this activity as context, so a newer
            // instance's view is kept.
            if (baseAdView.getContext() == this) {
                adView = null;
            }
        }
        try {
            // A failure to update the reminder service is printed and never stops teardown.
            ReminderUtil.updateReminderService(this);
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * adView gets c before the superclass pause runs.
     */
    @Override
    public final void onPause() {
        F1.h_2 baseAdView = adView;
        if (baseAdView != null) {
            baseAdView.c();
        }
        super.onPause();
    }

    /**
     * Runs the follow-up only when all permissions were granted; otherwise it shows a bar with the
     * message stored for that request and an ENABLE action.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when every
        // entry was granted: [0, -1] sums to -1. An empty array is ruled out by the length check.
        int sum = 0;
        for (int result : grantResults) {
            sum += result;
        }
        if (grantResults.length > 0 && sum == PackageManager.PERMISSION_GRANTED) {
            dispatchPermissionAction(requestCode);
            return;
        }
        try {
            // The message comes from permissionMessageCodes; SparseIntArray.get returns 0 when
            // requestAppPermissions did not store one. The ENABLE button forwards clicks through
            // ViewClickListener to AppLinkClickListener with mode 1; failures are printed.
            e3.j_2 permissionSnackbar = e3.j_2.f(findViewById(android.R.id.content), permissionMessageCodes.get(requestCode));
            AppLinkClickListener enableListener = new AppLinkClickListener(this, 1);
            Button actionButton = ((SnackbarContentLayout) permissionSnackbar.i.getChildAt(0)).getActionView();
            if (!TextUtils.isEmpty("ENABLE")) {
                permissionSnackbar.B = true;
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("ENABLE");
                actionButton.setOnClickListener(new ViewClickListener(permissionSnackbar, 4, enableListener));
            } else {
                actionButton.setVisibility(View.GONE);
                actionButton.setOnClickListener(null);
                permissionSnackbar.B = false;
            }
            permissionSnackbar.k = 2000;
            permissionSnackbar.g();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each resume ensures the purchase manager exists and runs BillingStateRunnable mode 2 on the
     * main thread, resumes adView, queries billing when the client exists, reschedules the ad
     * refresh and refreshes the task list on screen 17.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (inAppReviewHelper == null) {
            inAppReviewHelper = new BillingPurchaseManager(this, new DrawerRefreshRunnable(8, this));
        }
        BillingPurchaseManager purchaseManager = inAppReviewHelper;
        purchaseManager.runOnMainThread(new BillingStateRunnable(purchaseManager, 2));
        F1.h_2 baseAdView = adView;
        if (baseAdView != null) {
            baseAdView.d();
        }
        e_2 client = billingClient;
        if (client != null) {
            r query = client.a();
            CallbackGroup updateListener = new CallbackGroup(23, this);
            query.d(D2.j_2.a, updateListener);
        }
        // Any pending refresh is removed before posting, so repeated resumes keep one pending
        // task, posted 1500 ms later unless isHandlerPaused is set.
        mainHandler.removeCallbacks(adRefreshTask);
        if (!isHandlerPaused) {
            mainHandler.postDelayed(adRefreshTask, 1500L);
        }
        if (IClassConstants.CurrentFragment == 17) {
            onAction(17);
        }
    }

    /**
     * Open dialogs are saved as drafts that onCreate restores, along with the current screen code
     * and time flag; super runs last, after the keys are added.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (reminderDialog != null && reminderDialog.isShowing()) {
            outState.putBundle("navigation.reminderDraft", reminderDialog.onSaveInstanceState());
        }
        if (shareReminderDialog != null && shareReminderDialog.isShowing()) {
            outState.putBundle("navigation.shareDraft", shareReminderDialog.onSaveInstanceState());
        }
        outState.putInt("navigation.destination", IClassConstants.CurrentFragment);
        outState.putBoolean("navigation.activeTime", isActiveTime);
        super.onSaveInstanceState(outState);
    }

    /**
     * A picked time goes to the editor when it is showing, else to the share dialog, with the
     * isActiveTime flag from case 13.
     */
    @Override
    public final void onTimeSet(int hour, int minute) {
        // Forward the picked time to whichever dialog is showing
        if (reminderDialog != null && reminderDialog.isShowing()) {
            reminderDialog.applyTime(hour, minute, "SELECTED", isActiveTime);
            return;
        }
        if (shareReminderDialog != null && shareReminderDialog.isShowing()) {
            shareReminderDialog.setTime(hour, minute, "SELECTED", isActiveTime);
        }
    }

    /**
     * The snackbar message is stored before asking, so a refusal can show it. The total from
     * H.c_2.a over all permissions decides: nonzero asks through G.b_2.f, and zero runs the
     * follow-up at once.
     */
    @Override
    public final void requestAppPermissions(String[] permissions, int requestCode) {
        permissionMessageCodes.put(requestCode, 2131887003);
        int deniedCount = 0;
        boolean rationaleNeeded = false;

        for (String perm : permissions) {
            deniedCount += H.c_2.a(this, perm);
            if (rationaleNeeded || G.b_2.g(this, perm)) {
                rationaleNeeded = true;
            } else {
                rationaleNeeded = false;
            }
        }

        if (deniedCount != 0) {
            if (rationaleNeeded) {
                G.b_2.f(this, permissions, requestCode);
                return;
            }
            G.b_2.f(this, permissions, requestCode);
            return;
        }
        dispatchPermissionAction(requestCode);
    }

    /**
     * Returns true only when H.c_2.a sums to 0 over every listed permission; the rationale result
     * is worked out but not returned.
     */
    @Override
    public final boolean hasPermissions(String[] permissions) {
        int deniedCount = 0;
        boolean rationaleNeeded = false;

        for (String perm : permissions) {
            deniedCount += H.c_2.a(this, perm);
            rationaleNeeded = rationaleNeeded || G.b_2.g(this, perm);
        }

        return deniedCount == 0 ? true : false;
    }

    @Override
    public void onClick(View v) {
    }
}
