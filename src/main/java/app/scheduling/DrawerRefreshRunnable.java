package app.scheduling;

import androidx.core.view.GravityCompat;

import java.util.concurrent.atomic.AtomicReference;

import app.alarm.dialogs.DrawerToggleHelper;
import app.billing.BillingClientWrapper;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Fragments.NavFragmentDrawer;
import com.LorneTia.Util.BackgroundTask;
import com.LorneTia.Util.DriveBackupHelper;

/**
 * Main-thread refresh chosen by kind. 8: the ads-free state changed, so the main screen shows or
 * hides its ads and the drawer's buy item. 10: after the drawer's layout pass, the toggle shows the
 * drawer's state. 11: the acknowledgement worker's billing client (held in an AtomicReference) is
 * closed. 18: a Drive restore found no backup; its status is saved, so the sync ends as failed.
 */
public final class DrawerRefreshRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DrawerRefreshRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                ((NavigationMainActivity) target).refreshAdState();
                return;
            case 10: {
                NavFragmentDrawer fragment = (NavFragmentDrawer) target;
                DrawerToggleHelper toggle = fragment.drawerToggle;
                if (toggle == null || fragment.drawerLayout == null) {
                    return;
                }
                toggle.isOpen = fragment.drawerLayout.isDrawerOpen(GravityCompat.START);
                toggle.setIndicatorOffset(toggle.isOpen ? 1f : 0f);
                if (fragment.toolbar != null) {
                    fragment.toolbar.setNavigationIcon(toggle.indicator);
                    fragment.toolbar.setNavigationContentDescription(toggle.isOpen ? toggle.closeRes : toggle.openRes);
                }
                return;
            }
            case 11: {
                BillingClientWrapper client = (BillingClientWrapper) ((AtomicReference) target).get();
                if (client != null) {
                    client.billingClient.client.endConnection();
                }
                return;
            }
            default:
                ((DriveBackupHelper) ((BackgroundTask) target).firstArg).notifySyncResult(false);
        }
    }
}
