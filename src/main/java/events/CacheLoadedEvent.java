package events;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.LorneTia.Beans.ContactDetails;
import com.LorneTia.Fragments.MoreAppInfoFragment;
import com.LorneTia.Fragments.OverdueRescheduleDialog;
import com.LorneTia.Services.OverdueRescheduler;
import com.LorneTia.Util.BackupFileInfo;
import com.LorneTia.Util.DriveBackupHelper;
import com.LorneTia.Util.DriveBackupViewModel;
import com.LorneTia.main.NotificationSnoozeActivity;
import com.google.api.services.drive.model.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.reminder.ReminderActions;
import app.reminder.ReminderHelper;
import app.reminder.ReminderNotificationActions;
import network.HttpCall;

/**
 * Background work chosen by kind; a, b and c depend on kind:
 * 1 more-apps load (fragment, call, root view), 2 overdue plans save (view model, context, plans),
 * 6 notification DONE/SNOOZE (context, action, extras), 8 Drive listing delivered on the main thread
 * (view model, account, files), 10 restore of a Drive backup (helper, file, folder),
 * 11 snooze-screen load (view model, context, extras).
 */
public final class CacheLoadedEvent implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public CacheLoadedEvent(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                final MoreAppInfoFragment fragment = (MoreAppInfoFragment) a;
                final View root = (View) c;
                ArrayList apps = null;
                try {
                    apps = parseApps(((HttpCall) b).execute());
                } catch (Exception e) {
                    Log.w("MoreApps", "Loading apps failed", e);
                }
                final ArrayList result = apps;
                // Applied only while the same view is shown; a destroyed view drops the result.
                fragment.mainHandler.post(() -> {
                    if (fragment.getView() != root || fragment.headerView == null) return;
                    if (result == null) {
                        fragment.showMessage(2131887091, false);
                    } else {
                        fragment.apps = result;
                        fragment.showApps();
                    }
                });
                return;
            }
            case 2: {
                OverdueRescheduleDialog.RescheduleViewModel viewModel = (OverdueRescheduleDialog.RescheduleViewModel) a;
                OverdueRescheduler.Result result = OverdueRescheduler.Result.FAILED;
                try {
                    result = ReminderHelper.rescheduleOverdue((Context) b, (ArrayList<Bundle>) c);
                } catch (RuntimeException e) {
                    Log.e("OverdueReschedule", "Unable to save the plans", e);
                }
                viewModel.result.postValue(result);
                return;
            }
            case 6: {
                Context context = (Context) a;
                if (ReminderNotificationActions.handleAction(context, (String) b, (Bundle) c, 0, true)) {
                    ReminderActions.refreshWidgets(context);
                }
                return;
            }
            case 8: {
                DriveBackupViewModel viewModel = (DriveBackupViewModel) a;
                // A failed listing (null) keeps the current list. The Drive listing is merged with
                // the local backups by the reload.
                if (c != null) {
                    viewModel.pendingBackups.clear();
                    viewModel.pendingBackups.addAll((ArrayList<BackupFileInfo>) c);
                }
                viewModel.loading = false;
                // The connecting message (loadBackups) gives way to the outcome, unless a task has
                // set its own meanwhile.
                if (viewModel.statusResId == 2131886309) viewModel.statusResId = c != null ? 0 : 2131886502;
                viewModel.runSync();
                viewModel.notifyVersionChanged();
                return;
            }
            case 10:
                ((DriveBackupHelper) a).restoreLatestBackup((File) b, (String) c);
                return;
            case 11: {
                final NotificationSnoozeActivity.SnoozeViewModel viewModel = (NotificationSnoozeActivity.SnoozeViewModel) a;
                // Only a reminder that is no longer current is reported; a snooze started since
                // then delivers its own outcome.
                if (!ReminderNotificationActions.isCurrentReminder((Context) b, (Bundle) c)) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!viewModel.scheduleStarted && viewModel.outcome.getValue() == null) {
                            viewModel.outcome.setValue(NotificationSnoozeActivity.Outcome.STALE);
                        }
                    });
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }

    /**
     * Same rules as the older list: GooglePlay or Others entries, not this app itself. Rows are
     * ContactDetails as ReminderListAdapter2 kind 0 shows them: name title, email description,
     * phone icon, photoUrl the app link, loginType the store page (ActionListener kind 0).
     */
    public static ArrayList parseApps(String body) throws JSONException {
        JSONArray array = new JSONArray(body);
        ArrayList apps = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            String store = item.getString("AppStoreName");
            String title = item.getString("Title");
            if ((store.equalsIgnoreCase("GooglePlay") || store.equalsIgnoreCase("Others"))
                    && !title.equalsIgnoreCase("To Do Reminder")) {
                ContactDetails bean = new ContactDetails();
                bean.name = title;
                bean.email = item.getString("Description");
                bean.phone = item.getString("IconUrl");
                bean.photoUrl = item.getString("Uri");
                bean.loginType = item.getString("AppStoreUrl");
                apps.add(bean);
            }
        }
        return apps;
    }
}
