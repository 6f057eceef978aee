/*
 * Routes a dialog button press to one of four actions picked by the kind fixed at construction,
 * casting the shared target to the type that action expects. Kind 0 passes this app's package name
 * through the activity's billingClient into a chained g_2 runnable, kind 1 disables a view and
 * starts a sign-in client call whose completion goes to a CompleteListener, kind 2 records the
 * pressed button, and any other kind records and shows a backup status message. Kind and target
 * must agree, since every branch casts without checking and a mismatch throws ClassCastException.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.support.AppUtils;
import scheduling.CompleteListener;
import app.tasks.TaskRunnable;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Fragments.BackupSettingsFragment;
import com.LorneTia.Util.DriveBackupHelper;

import D2.r;

import J1.Q_2;

import k3.k_2;

import l3.n_2;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 falls to the default
     * branch.
     */
    public final int kind;
    /**
     * Runtime type must match kind: NavigationMainActivity for 0, BackupSettingsFragment for 1,
     * int[] for 2, TaskRunnable for any other.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;
        switch (kind) {
            case 0:
                LinearLayout linearLayout = NavigationMainActivity.adContainer;
                NavigationMainActivity activity = (NavigationMainActivity)target;

                // Called before billingClient is read; the lines below dereference billingClient
                // and its c field without a null check.
                activity.initBillingClient();
                k3.e_2 billingClient = activity.billingClient;

                String packageName = billingClient.c.getPackageName();

                // Call completeUpdate() on the update manager.
                k_2 onceInstalled = billingClient.a;

                n_2 notificationHelper = onceInstalled.a;
                // With onceInstalled.a missing nothing is posted: error code -9 is logged, only
                // when the PlayCore tag is loggable at level 6 (Log.ERROR), and a Z1.j_2 built
                // with the same code is handed to a new r through m.
                if (notificationHelper == null) {
                    Object[] errorArgs = {-9};
                    Q_2 logger = k_2.e;
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", Q_2.i(logger.b, "onError(%d)", errorArgs));
                    }
                    Z1.j_2 installException = new Z1.j_2(-9);
                    new r().m(installException);
                } else {
                    Object[] logArgs = {packageName};
                    k_2.e.h("completeUpdate(%s)", logArgs);
                    D2.i progressHolder = new D2.i();

                    // Two g_2 runnables are chained on the same progressHolder: the outer one,
                    // built with 2, wraps the inner one, built with 1 and the package name, and
                    // only the outer one is posted to the handler.
                    k3.g_2 task = new k3.g_2(onceInstalled, progressHolder, progressHolder, packageName, 1);
                    k3.g_2 i = new k3.g_2(notificationHelper, progressHolder, progressHolder, task, 2);

                    Handler handler = notificationHelper.a();
                    handler.post(i);
                }
                break;
            case 1:
                BackupSettingsFragment settingsFragment = (BackupSettingsFragment)target;
                Context context = settingsFragment.requireContext().getApplicationContext();
                // The view stays disabled after this method returns; nothing in this branch
                // enables it again.
                settingsFragment.requireView().findViewById(2131297152).setEnabled(false);
                settingsFragment.getSignInClient().d().a(new CompleteListener(
                        settingsFragment, 4, context));
                break;
            case 2:
                ((int[])target)[0] = which;
                break;
            default:
                DriveBackupHelper backupHelper = (DriveBackupHelper) ((TaskRunnable)target).tertiary;
                Context ctx = backupHelper.context;

                // The same string resource is stored as the backup status and shown as a short
                // toast.
                AppUtils.saveBackupStatus(ctx, ctx.getString(2131886988));
                Toast.makeText(backupHelper.context, 2131886988, Toast.LENGTH_SHORT).show();
        }
    }
}
