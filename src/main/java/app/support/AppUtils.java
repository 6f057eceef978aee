/*
 * Holds static helpers for several jobs: keeping the user profile and backup settings in shared
 * preferences, importing reminder tasks that arrive as server JSON into the local reminder store,
 * turning sign-in results into tasks, and small platform compatibility shims. The task-import
 * methods read the profile through getUserProfile, so the stored profile decides which user id a
 * task gets and whether an assigned task is skipped. The reflection and capability helpers cache
 * their lookups in static fields on first use, so each lookup is tried once per process, whether
 * or not it succeeds. Only isInstantApp guards its cache with the class lock.
 */
package app.support;

import app.reminder.util.ReminderUtils;

import app.alarm.dialogs.DialogDismissListener;
import app.alarm.dialogs.LanguageChoiceListener;

import connection.CallbacksAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.window.BackEvent;

import androidx.emoji2.text.l_2;
import androidx.emoji2.text.q_2;
import androidx.fragment.app.FragmentActivity;

import app.service.client.GoogleSignInUtils;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Util.ObjectSerializer;
import com.LorneTia.Util.ReminderUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.play_billing.B0_2;
import com.google.android.gms.internal.play_billing.I1_2;
import com.google.android.gms.internal.play_billing.J1_2;
import com.google.android.gms.internal.play_billing.K1_2;
import com.google.android.gms.internal.play_billing.L1_2;
import com.google.android.gms.internal.play_billing.L_2;
import com.google.android.gms.internal.play_billing.M1_2;
import com.google.android.gms.internal.play_billing.m1_2;

import app.reminder.data.ReminderRepository;
import app.reminder.data.ReminderDatabase;

import app.playapi.ApiError;
import app.playapi.ConnectionFailedListener;
import app.playapi.ConnectionListener;
import app.playapi.MainLooperHolder;
import app.playapi.ServiceClient;

import holder.AlertParams;

import auth.SignInHelper;
import auth.SignInStore;

import authapi.AuthApis;

import bundles.BundleHelper;

import client.ClientConfig;

import compat.TagClickListener;

import fontrequest.FontProviderRequest;

import gesture.BackGestureEvent;

import logging.LogWrapper;

import platform.ApiLevels;

import prefs.NotificationPrefs;

import signin.SignInClient;
import signin.SignInResult;

import tasks.ResultTask;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.billing2.SupportUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import runtime.NullChecks;
import viewcompat.TransitionAlphaHelper;
import dialog.AlertDialogBuilder;

/**
 * Abstract, so the instance methods (transition alpha, view flags, client building) need a
 * subclass instance; the rest are static and need none.
 */
public abstract class AppUtils {

    /**
     * The application context that instantAppCache was computed for; a call with a different
     * application context recomputes the cached answer.
     */
    public static Context appContext;

    /**
     * Answer cached by isInstantApp; null means not yet computed for appContext.
     */
    public static Boolean instantAppCache;

    /**
     * Starts true and is only ever switched off. After the first NoSuchMethodError, both
     * transition-alpha methods fall back to plain alpha for the rest of the process.
     */
    public static boolean transitionAlphaSupported = true;

    /**
     * Reflected handle for View's flags field, looked up at most once; viewFlagsFetched turns true
     * even when the lookup fails, so a missing field is not searched for again.
     */
    public static Field viewFlagsField;
    public static boolean viewFlagsFetched;

    public static Field themedCacheFieldAlt;

    public static boolean themedCacheFetched;

    /**
     * Result of the one-time class lookup in flushThemedResourceCache; stays null if the class
     * does not exist, and themedCacheClassLoaded stops any retry.
     */
    public static Class themedResourceCacheClass;

    public static boolean themedCacheClassLoaded;

    /**
     * Reflected handle for the cache's unthemed entries; unthemedEntriesFetched marks the lookup
     * as done even if it failed.
     */
    public static Field unthemedEntriesField;
    public static boolean unthemedEntriesFetched;

    public static Field themedEntriesFieldAlt;

    public static boolean themedFlushAttempted;


    /**
     * Removes only the serialized profile entry; the preference file and any other keys in it
     * stay.
     */
    public static void clearUserProfile(FragmentActivity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("USER_PROFILE_PREF", Context.MODE_PRIVATE);
        try {
            preferences.edit().remove("USER_PROFILE").apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the passed bean before serializing it, so the caller's object ends up holding the
     * final image path. IOException from serialization is logged and nothing is written.
     */
    public static void saveUserProfile(Context context, UserInfoBean profile) {
        SharedPreferences preferences = context.getSharedPreferences("USER_PROFILE_PREF", Context.MODE_PRIVATE);
        try {
            String imagePath = profile.getProfileImageUrl();
            // A missing image, either null or the literal text "null", is replaced by an avatar
            // drawn from the profile name, written to a file, and the returned path is stored.
            if (imagePath == null || imagePath.equalsIgnoreCase("null")) {
                profile.setProfileImageUrl(ReminderUtil.saveBitmapToFile(context,
                        ReminderUtil.createAvatarBitmap(context, profile.getName()), profile.getProfileID()));
            } else if (imagePath.contains("http")) {
                profile.setProfileImageUrl(imagePath);
            }
            String json = ObjectSerializer.serialize(profile);
            preferences.edit().putString("USER_PROFILE", json).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when deserialization fails or the stored object is not a UserInfoBean, so
     * callers must handle a missing profile.
     */
    public static UserInfoBean getUserProfile(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("USER_PROFILE_PREF", Context.MODE_PRIVATE);
        try {
            String json = preferences.getString("USER_PROFILE", null);
            return (UserInfoBean) ObjectSerializer.deserialize(json);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Imports a task the server created. Any missing key or malformed array throws JSONException,
     * which is caught, so nothing is saved for that message.
     */
    public static void createTaskFromServer(FragmentActivity activity, JSONObject json) {
        try {
            String serverTaskId = json.getString("TaskId");
            String createdOn = json.getString("CreatedOn");
            String taskJson = json.getString("Task");

            JSONArray recipients = json.getJSONArray("Recipients");
            ArrayList<ContactDetailBean> contactList = ReminderUtils.parseContactList(activity, recipients.toString());
            String localDate = ReminderUtil.convertIsoToDisplay(createdOn);
            // May be null; the log's user id is then left as the parsed task set it.
            UserInfoBean profile = getUserProfile(activity);

            SendReminderLogBean log = ReminderUtils.parseSendReminderLog(taskJson);
            log.setServerTaskID(serverTaskId);
            // Created tasks always get action type 0, whereas updateTaskFromServer copies the
            // server's Status.
            log.setReminder_action_type(0);
            log.setCreated_datetime(localDate);
            log.setContactDetailList(contactList);

            if (profile != null) {
                log.setUserID(profile.getProfileID());
            }

            ReminderRepository repo = new ReminderRepository(activity, 1);
            // A nonzero id means this log is already stored. The import is then skipped entirely,
            // so the same server message delivered twice creates only one task.
            int existingId = ReminderRepository.findLogTaskId(log);
            if (existingId == 0) {
                // The new alarm id becomes the task id of the log and of every recipient row,
                // which links them together in the store.
                int alarmId = ReminderUtil.nextAlarmId(activity);
                log.setTask_id(alarmId);
                repo.saveSendReminderLog(log);
                if (contactList != null && contactList.size() > 0) {
                    for (ContactDetailBean contact : contactList) {
                        contact.setTask_id(alarmId);
                        repo.saveContactDetail(contact);
                    }
                }
                // Only logs whose repeat type is "Custom" (any letter case) get the extra call on
                // l_2.
                if (log.getRepeatType().equalsIgnoreCase("Custom")) {
                    activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    l_2.b(activity, log);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports a task another user assigned. As in createTaskFromServer, any missing key makes the
     * whole import stop at the catch without saving.
     */
    public static void updateTaskFromServer(FragmentActivity activity, JSONObject json) {
        try {
            String serverTaskId = json.getString("TaskId");
            json.getInt("Direction");
            String assignedOn = json.getString("AssignedOn");
            int status = json.getInt("Status");
            String taskJson = json.getString("Task");
            String profileJson = json.getString("TaskOwnerProfile");

            ContactDetailBean owner = ReminderUtils.parseContactDetail(activity, profileJson);
            assignedOn = ReminderUtil.convertIsoToDisplay(assignedOn);
            SendReminderLogBean log = ReminderUtils.parseSendReminderLog(taskJson);
            log.setServerTaskID(serverTaskId);
            // The server's Status is copied straight into the action type, unlike created tasks,
            // which use 0.
            log.setReminder_action_type(status);
            log.setCreated_datetime(assignedOn);

            // The owner is appended to the contact list already parsed from the task. When no
            // owner can be parsed, the user id becomes an empty string.
            if (owner != null) {
                log.setUserID(owner.getActionId());
                List<ContactDetailBean> contacts = log.getContactDetailList();
                contacts.add(owner);
            } else {
                log.setUserID("");
            }

            UserInfoBean profile = getUserProfile(activity);
            String ownerId = owner != null ? owner.getActionId() : null;
            // Skips tasks whose owner id matches the local profile id, ignoring letter case, so
            // the device user's own tasks are not imported again. When no profile is stored, the
            // task is always considered.
            if (profile == null || !profile.getProfileID().equalsIgnoreCase(ownerId)) {
                // The database is opened before the lookup that reads it.
                ReminderDatabase.openDatabase(activity);
                int existingId = ReminderRepository.findLogTaskId(log);
                if (existingId == 0) {
                    int alarmId = ReminderUtil.nextAlarmId(activity);
                    log.setTask_id(alarmId);
                    activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    l_2.e(activity, log);
                    if (log.getRepeatType().equalsIgnoreCase("Custom")) {
                        l_2.b(activity, log);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The sync and backup values below go to NotificationPrefs' preferences, not to the profile
     * preference file; write errors are only logged.
     */
    public static void saveLastSyncDateTime(Context context, String dateTime) {
        SharedPreferences preferences = NotificationPrefs.getPreferences(context);
        try {
            preferences.edit().putString("LAST_SYNC_DATETIME", dateTime).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveLastBackupDateTime(Context context, String dateTime) {
        SharedPreferences preferences = NotificationPrefs.getPreferences(context);
        try {
            preferences.edit().putString("LAST_BACKUP_DATETIME", dateTime).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null Boolean fails on unboxing inside the try; the exception is caught and logged, and
     * nothing is stored.
     */
    public static void saveBackupEnabled(Context context, Boolean isEnabled) {
        SharedPreferences preferences = NotificationPrefs.getPreferences(context);
        try {
            preferences.edit().putBoolean("IS_BACKUP_ENABLE", isEnabled).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the key was never written or reading it fails.
     */
    public static Boolean isBackupEnabled(Context context) {
        Boolean isEnabled = false;
        SharedPreferences preferences = NotificationPrefs.getPreferences(context);
        try {
            isEnabled = preferences.getBoolean("IS_BACKUP_ENABLE", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnabled;
    }

    public static void saveBackupStatus(Context context, String status) {
        SharedPreferences preferences = NotificationPrefs.getPreferences(context);
        try {
            preferences.edit().putString("BACKUP_STATUS", status).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveBackupDriveAccount(Context context, String account) {
        SharedPreferences preferences = NotificationPrefs.getPreferences(context);
        try {
            preferences.edit().putString("BACKUP_DRIVE_ACCOUNT", account).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return GoogleSignInUtils.getLastSignedInAccount(context);
    }

    /**
     * Builds a sign-in client tied to the activity's main looper. The activity is passed as both
     * the first and second constructor arguments, and the API object comes from
     * AuthApis.googleSignInApi.
     */
    public static SignInClient createSignInClient(FragmentActivity activity, GoogleSignInOptions options) {
        TagClickListener backendImpl = new TagClickListener();
        Looper looper = activity.getMainLooper();
        // Checks the looper before it is wrapped, so a missing looper fails here with that message
        // instead of later inside the client.
        GoogleSignInUtils.checkNotNull("Looper must not be null.", looper);
        MainLooperHolder executor = new MainLooperHolder(backendImpl, looper);
        SignInStore settingsClient = AuthApis.googleSignInApi;
        return new SignInClient(
                activity,
                activity,
                settingsClient,
                options,
                executor
        );
    }

    /**
     * Returns null when no automatic backup date was ever saved.
     */
    public static String getAutoBackupDate(Context context) {
        String date = null;
        SharedPreferences preferences = NotificationPrefs.getPreferences(context);
        try {
            date = preferences.getString("AUTO_BACKUP_DATE", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Defaults to "WIFI_OR_CELLULAR" when unset; it returns "" only if reading the preferences
     * throws.
     */
    public static String getBackupOver(Context context) {
        String type = "";
        SharedPreferences preferences = NotificationPrefs.getPreferences(context);
        try {
            type = preferences.getString("BACKUP_OVER", "WIFI_OR_CELLULAR");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Defaults to "NEVER" when unset, and to "" only when reading throws.
     */
    public static String getAutoBackupRepeat(Context context) {
        String repeat = "";
        SharedPreferences preferences = NotificationPrefs.getPreferences(context);
        try {
            repeat = preferences.getString("AUTO_BACKUP_REPEAT", "NEVER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return repeat;
    }

    /**
     * Reads a Parcelable of the requested class, or null. On API 34 and later the work goes to
     * BundleHelper; earlier versions read the value untyped and check it here.
     */
    public static Object getParcelableCompat(Bundle bundle, String key, Class<?> clazz) {
        if (Build.VERSION.SDK_INT >= 34) {
            return BundleHelper.getParcelable(bundle, key, clazz);
        } else {
            // A missing key gives null, and isInstance(null) is false, so both a missing value and
            // a value of the wrong type return null.
            Parcelable parcelable = bundle.getParcelable(key);
            if (clazz.isInstance(parcelable)) {
                return parcelable;
            } else {
                return null;
            }
        }
    }

    /**
     * Turns a sign-in result Intent into a finished task: a success carrying the account, or a
     * failure carrying an ApiException built from the status.
     */
    public static ResultTask getSignInResultFromIntent(Intent data) {
        LogWrapper apiClient = SignInHelper.logger;
        Status defaultStatus = Status.RESULT_INTERNAL_ERROR;

        SignInResult result;
        // A null Intent counts as an internal error.
        if (data == null) {
            result = new SignInResult(null, defaultStatus);
        } else {
            Status status = (Status) data.getParcelableExtra("googleSignInStatus");
            GoogleSignInAccount account = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
            // Without an account, the status from the extras is used, or an internal error if it
            // is absent. With an account, the status is forced to success, whatever extra is
            // present.
            if (account == null) {
                result = new SignInResult(null, status != null ? status : defaultStatus);
            } else {
                result = new SignInResult(account, Status.RESULT_SUCCESS);
            }
        }

        Status status = result.status;
        // Reaching the failure path needs a non-success status or a missing account; with a
        // success status the account is always set above.
        if (status.isSuccess()) {
            GoogleSignInAccount account = result.account;
            if (account != null) {
                return android.support.v4.media.session.a_2.n(account);
            }
        }

        // The failure task gets only the exception; no result value is set.
        com.google.android.gms.common.api.ApiException apiError = GoogleSignInUtils.toApiError(status);
        ResultTask task = new ResultTask();
        task.setException(apiError);
        return task;
    }

    /**
     * Shows the dialog at once. The bundle is passed only to the positive-button listener, and the
     * negative button gets a DialogDismissListener.
     */
    public static void showConfirmDialog(final NavigationMainActivity activity, String title, final Bundle bundle) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);

        ((AlertParams) alertDialogBuilder.params).title = title;

        alertDialogBuilder.setPositiveButton(activity.getResources().getString(2131886140), new LanguageChoiceListener(activity, bundle));
        alertDialogBuilder.setNegativeButton(activity.getResources().getString(2131886917), new DialogDismissListener(3));
        alertDialogBuilder.create().show();
    }

    /**
     * True only when every requested scope was granted. No scopes at all gives true for any
     * non-null account, because containsAll of an empty set holds; duplicate scopes collapse in
     * the set.
     */
    public static boolean hasAllScopes(GoogleSignInAccount account, Scope... scopes) {
        if (account == null) {
            return false;
        } else {
            Set<Scope> requiredScopes = new HashSet<>();
            Collections.addAll(requiredScopes, scopes);
            Set<Scope> grantedScopes = new HashSet<>(account.getGrantedScopes());
            return grantedScopes.containsAll(requiredScopes);
        }
    }

    /**
     * Finds a system content provider for the emoji font action and builds a font-request emoji
     * config for it. Returns null when no such provider exists or its package cannot be resolved.
     */
    public static androidx.emoji2.text.r createEmojiConfig(Context context) {
        // On API 28 and later a c_2 instance is used, otherwise a TagClickListener; the chosen
        // object serves only to read the provider package's signatures.
        TagClickListener pm = Build.VERSION.SDK_INT >= 28 ? new androidx.emoji2.text.c_2() : new TagClickListener();
        PackageManager packageManager = context.getPackageManager();
        SupportUtils.checkNotNull("Package manager required to locate emoji font provider", packageManager);
        ProviderInfo providerInfo = null;
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        // Providers are checked in the order the package manager returns them, and the first
        // system one wins.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentContentProviders(intent, 0);

        for (ResolveInfo resolveInfo : resolveInfos) {
            ProviderInfo candidate = resolveInfo.providerInfo;
            if (candidate == null) {
                continue;
            }
            ApplicationInfo applicationInfo = candidate.applicationInfo;
            // Only a provider that belongs to a system app is accepted
            if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                providerInfo = candidate;
                break;
            }
        }
        FontProviderRequest config = null;

        // Each signature is turned into its raw bytes, and all of them form a single certificate
        // set for the request.
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                // A NameNotFoundException here, for example when the package disappears between
                // the query and this call, logs and returns null instead of a partial config.
                Signature[] signatures = pm.getSignatures(packageManager, packageName);
                List<byte[]> byteHashes = new ArrayList<>();
                for (Signature sig : signatures) {
                    byteHashes.add(sig.toByteArray());
                }
                List<List<byte[]>> certs = Collections.singletonList(byteHashes);
                config = new FontProviderRequest(authority, packageName, "emojicompat-emoji-font", certs, null, null);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                return null;
            }
        }

        // config is non-null only when a provider was found and its signatures were read.
        if (config != null) {
            androidx.emoji2.text.q_2 fontRequestEmojiCompatConfig = new q_2(context, config);
            return new androidx.emoji2.text.r(fontRequestEmojiCompatConfig);
        }

        return null;
    }

    /**
     * Rearranges two known rows vertically when the font scale is at least 1.3; smaller scales
     * return without touching the views.
     */
    public static void applyLargeFontLayout(View root) {
        float fontScale = root.getResources().getConfiguration().fontScale;
        if (fontScale < 1.3f) return;

        // Converts 8 dp to pixels; at density 2.75, 8 × 2.75 = 22 px.
        int topMargin = Math.round(8 * root.getResources().getDisplayMetrics().density);

        int[] ids = {2131297371, 2131297373};

        for (int id : ids) {
            LinearLayout ll = root.findViewById(id);
            if (ll == null) continue;

            ll.setOrientation(LinearLayout.VERTICAL);

            // Each child gets fresh layout params, full width and wrapping height, which replaces
            // any weight or margins it had. Only the first child has no top margin, so the rows
            // stack with an 8 dp gap.
            for (int i = 0; i < ll.getChildCount(); i++) {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );

                params.topMargin = i == 0 ? 0 : topMargin;

                ll.getChildAt(i).setLayoutParams(params);
            }
        }
    }

    /**
     * Exactly one of the two views is selected. A null or any non-"anniversary" tag selects the
     * cake view, since equalsIgnoreCase on the literal accepts null.
     */
    public static void selectAnniversaryToggle(TextView selectedCakeSort, TextView selectedAnniversarySort, String tag) {
        boolean isAnniversary = "anniversary".equalsIgnoreCase(tag);
        selectedCakeSort.setSelected(!isAnniversary);
        selectedAnniversarySort.setSelected(isAnniversary);
    }

    /**
     * Fills each "%s" with the next argument, in order. Example: "a %s b" with (1, 2): "a " and
     * "1" are added, the search from index 4 finds no more "%s", " b" is added, and then the extra
     * argument gives "a 1 b [2]". Placeholders left without an argument stay as literal "%s".
     */
    public static String lenientFormat(String template, Object... args) {
        StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
        int argIndex = 0;
        int templateStart = 0;
        while (argIndex < args.length) {
            // The search starts after the last placeholder that was replaced, so "%s" text inside
            // an inserted argument is never expanded.
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(lenientToString(args[argIndex]));
            templateStart = placeholderStart + 2;
            argIndex++;
        }
        builder.append(template, templateStart, template.length());
        // Arguments without a matching placeholder are appended in brackets
        if (argIndex < args.length) {
            String separator = " [";
            while (argIndex < args.length) {
                builder.append(separator);
                builder.append(lenientToString(args[argIndex]));
                argIndex++;
                separator = ", ";
            }
            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * Never throws for a toString failure. It logs a warning and returns "<Name@hash threw
     * ExceptionClass>", where the identity hash is used because the object's own hashCode may
     * throw as well.
     */
    public static String lenientToString(Object o) {
        if (o == null) {
            return "null";
        }
        try {
            return o.toString();
        } catch (Exception e) {
            String objectToString = o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(String.valueOf(objectToString)), e);
            String str = e.getClass().getName();
            // 9 is the length of the fixed text: "<" (1), " threw " (7) and ">" (1).
            int length = 9 + String.valueOf(str).length() + String.valueOf(objectToString).length();
            StringBuilder sb = new StringBuilder(length);
            sb.append("<");
            sb.append(objectToString);
            sb.append(" threw ");
            sb.append(str);
            sb.append(">");
            return sb.toString();
        }
    }

    /**
     * Keeps retrying the compare-and-set while the field still holds expected. It returns false as
     * soon as it sees a different value, meaning another writer won, and true once its own update
     * lands.
     */
    public static boolean casLoop(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, L_2 future, Object expected, Object update) {
        while (!atomicReferenceFieldUpdater.compareAndSet(future, expected, update)) {
            if (atomicReferenceFieldUpdater.get(future) != expected) {
                return false;
            }
        }
        return true;
    }


    /**
     * Builds a future and its completer, then lets the callable bind the completer. Any exception
     * thrown while binding becomes the future's failed outcome instead of escaping.
     */
    public static L1_2 executeTask(AlertDialogBuilder callable) {
        J1_2 completer = new J1_2();
        completer.c = new M1_2();
        // The completer and future point at each other before attachCompleter runs, so the
        // callable receives a completer already linked to the returned future.
        L1_2 future = new L1_2(completer);
        completer.b = future;
        completer.a = callable.getClass();
        try {
            // completer.a first holds the callable's class and is then replaced by whatever
            // attachCompleter returns; if that call throws, the class value remains.
            completer.a = callable.attachCompleter(completer);
        } catch (Exception e) {
            B0_2 failure = new B0_2(e);
            SupportUtils supportUtils = I1_2.f;
            K1_2 futureState = future.b;
            // The failure is stored through a compare-and-set that expects null, and the follow-up
            // call on I1_2 runs only when that set succeeds, so an outcome already set is left
            // alone.
            if (supportUtils.onCompareAndSetValues(futureState, null, failure)) {
                I1_2.d(futureState);
            }
        }
        return future;
    }

    /**
     * Clamps value into [min, max]. For example, 15 in [0, 10] gives 10, and -3 gives 0. A range
     * with min greater than max throws instead of picking an end.
     */
    public static long coerceInRange(long value, long min, long max) {
        if (min <= max) {
            return value < min ? min : value > max ? max : value;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Cannot coerce value to an empty range: maximum ");
        sb.append(max);
        sb.append(" is less than minimum ");
        sb.append(min);
        sb.append('.');
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Appends "SimpleName{hexIdentityHash" with no closing brace, or "null". Anonymous classes
     * have an empty simple name, so the text after the last '.' of the full name is used instead.
     */
    public static void appendObjectId(Object o, StringBuilder sb) {
        if (o == null) {
            sb.append("null");
            return;
        }
        String simpleName = o.getClass().getSimpleName();
        // If the full name has no '.' at a position above 0, it is used whole.
        if (simpleName.length() <= 0) {
            simpleName = o.getClass().getName();
            int lastIndexOf = simpleName.lastIndexOf(46);
            if (simpleName.lastIndexOf(46) > 0) {
                simpleName = simpleName.substring(lastIndexOf + 1);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(o)));
    }


    /**
     * Clears the unthemed entries of the given ThemedResourceCache object through reflection.
     * Lookup failures are logged once, and after that the method does nothing.
     */
    public static void flushThemedResourceCache(Object themedEntries) {
        if (!themedCacheClassLoaded) {
            try {
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException e) {
                Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e);
            }
            // Set even when the class lookup failed, so the lookup and its log message happen only
            // once.
            themedCacheClassLoaded = true;
        }
        Class cls = themedResourceCacheClass;
        if (cls != null) {
            if (!unthemedEntriesFetched) {
                try {
                    unthemedEntriesField = cls.getDeclaredField("mUnthemedEntries");
                    unthemedEntriesField.setAccessible(true);
                } catch (NoSuchFieldException e2) {
                    Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e2);
                }
                unthemedEntriesFetched = true;
            }
            Field field = unthemedEntriesField;
            LongSparseArray longSparseArray = null;
            if (field != null) {
                try {
                    longSparseArray = (LongSparseArray) field.get(themedEntries);
                } catch (IllegalAccessException e3) {
                    Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e3);
                }
            }
            if (longSparseArray != null) {
                // Only this array is cleared; any other entries in the cache are left as they are.
                longSparseArray.clear();
            }
        }
    }


    /**
     * True when the strings are equal, or when current is a single outer pair of parentheses whose
     * trimmed inside equals other. For example, "( abc )" matches "abc". current must not be null;
     * other may be.
     */
    public static boolean matchesParenthesizedValue(String current, String other) {
        NullChecks.checkParameterNotNull("current", current);
        if (current.equals(other)) {
            return true;
        } else {
            if (current.length() == 0) {
                return false;
            } else {
                int depth = 0;

                int next;
                for (int index = 0; index < current.length(); index = next) {
                    char last = current.charAt(index);
                    next = index + 1;
                    // The first character must be '(', so values such as "x(a)" fail at once.
                    if (index == 0 && last != '(') {
                        return false;
                    }

                    if (last == '(') {
                        ++depth;
                    } else if (last == ')') {
                        --depth;
                        // Depth returning to zero before the last character means more than one
                        // top-level group. For example, "(a)(b)" reaches zero at index 2 and is
                        // rejected.
                        if (depth == 0 && index != current.length() - 1) {
                            return false;
                        }
                    }
                }

                // Unbalanced input such as "(a" ends with depth 1 and is rejected. After this
                // check, current is known to start with '(' and end with ')'.
                if (depth != 0) {
                    return false;
                } else {
                    // The outer parentheses are removed; "()" gives an empty inner value, which
                    // matches only an empty other.
                    String subString = current.substring(1, current.length() - 1);
                    NullChecks.checkExpressionNotNull("this as java.lang.String\u2026ing(startIndex, endIndex)", subString);
                    int end = subString.length() - 1;
                    int start = 0;
                    int startFound = 0;

                    // Trim whitespace from both ends of the inner value
                    while (start <= end) {
                        // Scans from the front until it finds a non-space, then from the back. For
                        // " abc ", start goes 0 to 1 at 'a', end goes 4 to 3 at 'c', which leaves
                        // "abc".
                        char now = subString.charAt(startFound == 0 ? start : end);
                        // isSpaceChar also catches Unicode spaces such as the no-break space,
                        // which isWhitespace does not count.
                        boolean flag = Character.isWhitespace(now) || Character.isSpaceChar(now);
                        if (startFound == 0) {
                            if (flag) {
                                start++;
                            } else {
                                startFound = 1;
                            }
                        } else {
                            if (!flag) {
                                break;
                            }
                            end--;
                        }
                    }

                    return NullChecks.areEqual(subString.subSequence(start, end + 1).toString(), other);
                }
            }
        }
    }

    /**
     * Copies the platform back event's touch position, progress and swipe edge into the compat
     * type; the constructor takes the swipe edge first.
     */
    public static final BackGestureEvent toBackEventCompat(BackEvent backEvent) {
        float touchX = backEvent.getTouchX();
        float touchY = backEvent.getTouchY();
        float progress = backEvent.getProgress();
        int swipeEdge = backEvent.getSwipeEdge();
        long frameTimeMillis = 0;
        // BackEvent.getFrameTimeMillis is API 36; the SDK built against (35) has no such method.
        return new BackGestureEvent(swipeEdge, progress, touchX, touchY, frameTimeMillis);
    }

    /**
     * Answers whether the app runs as an instant app, cached per application context under the
     * class lock.
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        Context cachedContext = appContext;
        // A cached answer is reused only for the same application context object; a different one
        // makes the method compute again.
        if (cachedContext != null && instantAppCache != null && cachedContext == applicationContext) {
            return instantAppCache;
        }
        // Cleared first, so a failure on the Oreo path leaves no stale answer tied to the new
        // context.
        instantAppCache = null;
        if (ApiLevels.isAtLeastOreo()) {
            instantAppCache = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
        } else {
            try {
                // Before Oreo, the answer is true only when this runtime class can be loaded
                // through the caller's class loader.
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppCache = Boolean.TRUE;
            } catch (ClassNotFoundException e) {
                instantAppCache = Boolean.FALSE;
            }
        }
        // Stored after the answer is computed, so the pair always describes the same context.
        appContext = applicationContext;
        return instantAppCache;
    }

    // Maps a single-bit type flag to its index
    public static int indexOfType(int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
            case 32:
                return 5;
            case 64:
                return 6;
            case 128:
                return 7;
            case 256:
                return 8;
            case 512:
                return 9;
            default:
                throw new IllegalArgumentException(m1_2.g("type needs to be >= FIRST and <= LAST, type=", type));
        }
    }

    /**
     * Falls back to the view's ordinary alpha once the helper method turns out to be missing; the
     * flag is static, so that switch applies to every later call.
     */
    public float getTransitionAlpha(View view) {
        if (AppUtils.transitionAlphaSupported) {
            try {
                return TransitionAlphaHelper.getTransitionAlpha(view);
            } catch (NoSuchMethodError throwable) {
                transitionAlphaSupported = false;
            }
        }

        return view.getAlpha();
    }

    /**
     * Same fallback as getTransitionAlpha: after a NoSuchMethodError, the plain alpha is set
     * instead of the transition alpha.
     */
    public void setTransitionAlpha(View view, float alpha) {
        if (transitionAlphaSupported) {
            try {
                TransitionAlphaHelper.setTransitionAlpha(view, alpha);
                return;
            } catch (NoSuchMethodError throwable) {
                transitionAlphaSupported = false;
            }
        }

        view.setAlpha(alpha);
    }

    /**
     * Writes visibility bits straight into View's flags field, bypassing setVisibility. If the
     * field is missing or access fails, the view is left unchanged without any error.
     */
    public void setViewVisibilityFlags(View view, int visibility) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
            }
            viewFlagsFetched = true;
        }

        if (viewFlagsField != null) {
            try {
                // For flags 0x4005 and View.GONE (8): 0x4005 & ~0xc = 0x4001, and OR 8 gives
                // 0x4009. Other bits keep their value.
                int viewFlags = viewFlagsField.getInt(view);
                // 0xc masks the visibility bits of the view flags
                viewFlagsField.setInt(view, (viewFlags & ~0xc) | visibility);
            } catch (IllegalAccessException e) {
            }
        }
    }

    /**
     * Casts both listeners to CallbacksAdapter before delegating, so listeners of any other type
     * fail with ClassCastException.
     */
    public ServiceClient buildClientWithCallbacks(
            Context context,
            Looper looper,
            ClientConfig clientSettings,
            Object callbacks,
            ConnectionListener connectionListener,
            ConnectionFailedListener failedListener) {
        return buildClient(
                context,
                looper,
                clientSettings,
                callbacks,
                (CallbacksAdapter) connectionListener,
                (CallbacksAdapter) failedListener
        );
    }

    /**
     * This class's version always throws; a subclass must override it to give
     * buildClientWithCallbacks a working client.
     */
    public ServiceClient buildClient(
            Context context,
            Looper looper,
            ClientConfig clientSettings,
            Object dataBundle,
            CallbacksAdapter connectionListener,
            CallbacksAdapter failedListener) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }
}
