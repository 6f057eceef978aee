/*
 * Handles two dialogs shown on a FragmentActivity. Kind 0 starts a billing action through a
 * BillingPurchaseManager that is created lazily and kept on the NavigationMainActivity; if
 * AppUtils reports it unavailable, it shows a toast instead. Any other kind opens the system
 * screen for full-screen intent permission on devices that have it. Both paths close the dialog
 * afterwards.
 */
package app.alarm.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Util.AppUtils;

import app.billing.BillingPurchaseManager;
import app.billing.BillingStateRunnable;
import app.scheduling.DrawerRefreshRunnable;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FragmentActivity host;

    public PermissionDialogClickListener(FragmentActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                Context context = host;
                // When this returns false, no billing work runs and only the toast is shown.
                if (AppUtils.isAvailable(context)) {
                    try {
                        if (context instanceof NavigationMainActivity) {
                            NavigationMainActivity nav = (NavigationMainActivity) context;
                            // The manager is created once and cached on the activity; later clicks
                            // reuse it. Hosts that are not NavigationMainActivity do nothing here.
                            if (nav.inAppReviewHelper == null) {
                                DrawerRefreshRunnable purchaseRunnable = new DrawerRefreshRunnable(8, nav);
                                nav.inAppReviewHelper = new BillingPurchaseManager(nav, purchaseRunnable);
                            }
                            BillingPurchaseManager bp = nav.inAppReviewHelper;
                            BillingStateRunnable runnable = new BillingStateRunnable(bp, 1);
                            // Kind 1 of the billing runnable is posted through the manager's
                            // main-thread helper. Any exception is printed and the dialog still
                            // closes.
                            bp.runOnMainThread(runnable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The toast text comes from a string resource.
                    Toast.makeText(context, context.getResources().getString(2131886788), Toast.LENGTH_LONG).show();
                }
                // dismiss, unlike cancel below, does not fire the dialog's cancel listener.
                dialog.dismiss();
                break;
            }
            default:
                // This settings screen exists only from API 34, so on older devices the click just
                // cancels the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    Context context = host;
                    // The package: URI targets this app's own entry in system settings.
                    Uri uri = Uri.parse("package:" + context.getPackageName());
                    context.startActivity(new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, uri));
                }
                // cancel also runs any cancel listener set on the dialog.
                dialog.cancel();
                break;
        }
    }
}
