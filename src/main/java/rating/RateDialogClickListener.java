package rating;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.LorneTia.ApplicationMain.NavigationMainActivity;

/**
 * Buttons of the rate-the-app prompt. kind 1 (rate now) opens the store listing and stops the
 * prompt for good; any other kind (later) starts the launch count and the waiting days again.
 * Both dismiss the dialog.
 */
public final class RateDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final NavigationMainActivity activity;
    public final int kind;

    public RateDialogClickListener(Dialog dialog, NavigationMainActivity activity, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        SharedPreferences.Editor editor = activity.getSharedPreferences("rate_app", 0).edit();
        if (kind == 1) {
            editor.putBoolean("dontshowagain", true);
            editor.apply();
            activity.openStoreListing();
        } else {
            editor.putLong("launch_count", 0L);
            editor.putLong("date_first_launch", System.currentTimeMillis());
            editor.apply();
        }
    }
}
