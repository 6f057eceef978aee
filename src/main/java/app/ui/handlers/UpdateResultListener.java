/*
 * Handles the two results of an app-update query for the main activity: o receives an Exception
 * and p receives a k3.a_2. A status of 11 asks for confirmation, mode 2 with a pending intent
 * launches that intent for result at most once per info object, and other results end in a short
 * toast for mode 1 or the store listing, only when showErrors is set.
 */
package app.ui.handlers;

import android.app.PendingIntent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.LorneTia.ApplicationMain.NavigationMainActivity;

public final class UpdateResultListener implements D2.e_2, D2.f_2 {
    /**
     * When false, errors and no-update results stay silent; the status 11 confirmation and the
     * intent launch still happen.
     */
    public final boolean showErrors;
    public final NavigationMainActivity activity;

    public UpdateResultListener(NavigationMainActivity activity, boolean showErrors) {
        this.activity = activity;
        this.showErrors = showErrors;
    }

    @Override
    public void o(Exception ex) {
        if(this.showErrors) {
            LinearLayout linearLayout = NavigationMainActivity.adContainer;
            NavigationMainActivity activity = this.activity;

            activity.openStoreListing();
            Toast.makeText(activity, 2131886276, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void p(Object o) {
        k3.a_2 info = (k3.a_2)o;
        LinearLayout linearLayout = NavigationMainActivity.adContainer;
        NavigationMainActivity activity = this.activity;

        int status = info.b;
        // Status is checked before mode, so status 11 wins even when a pending intent is present.
        if(status == 11) {
            activity.showConfirmDialog();
            return;
        }

        int mode = info.a;

        if(mode == 2) {
            // Validates the update options; both flags are always set here
            byte flags = (byte)((byte)(0 | 1) | 2);
            if (flags != 3) {
                StringBuilder sb = new StringBuilder();
                if ((flags & 1) == 0) {
                    sb.append(" appUpdateType");
                }
                if ((flags & 2) == 0) {
                    sb.append(" allowAssetPackDeletion");
                }
                throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
            }

            // Mode 2 without a pending intent falls through to the showErrors handling below,
            // where it opens the store listing.
            PendingIntent pendingIntent = info.c;
            if (pendingIntent != null) {
                activity.initBillingClient();
                try {
                    k3.e_2 billingClient = activity.billingClient;

                    byte updateFlags = (byte)((byte)(0 | 1) | 2);
                    if (updateFlags != 3) {
                        StringBuilder sb = new StringBuilder();
                        if ((1 & updateFlags) == 0) {
                            sb.append(" appUpdateType");
                        }
                        if ((updateFlags & 2) == 0) {
                            sb.append(" allowAssetPackDeletion");
                        }
                        throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
                    }

                    // info.d marks the intent as used: the first call sets it and launches, and a
                    // later call with the same info returns without launching.
                    if (pendingIntent != null && !info.d) {
                        info.d = true;
                        activity.startIntentSenderForResult
                        (pendingIntent.getIntentSender(), 9021, null, 0, 0, 0, null);
                        return;
                    }
                    return;
                } catch (Exception exception) {
                    activity.openStoreListing();
                    return;
                }
            }
        }

        if (this.showErrors) {
            // Mode 1 shows a short toast; any other mode, including 2 without an intent, opens the
            // store listing.
            if (mode == 1) {
                Toast.makeText(activity, 2131886197, Toast.LENGTH_SHORT).show();
                return;
            }
            activity.openStoreListing();
        }
    }
}
