package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.LorneTia.ApplicationMain.NavigationMainActivity;

public final class AppLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final NavigationMainActivity activity;

    public AppLinkClickListener(NavigationMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.SpeedDial.OneTouch"));
                this.activity.startActivity(intent);
                break;
            default:
                Intent settingsIntent = new Intent();
                settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package: URI is built from getPackageName, so the settings screen shows this
                // app and not another one.
                settingsIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS open settings in its own task that
                // is neither kept in the back stack nor listed in recents once the user leaves it.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                this.activity.startActivity(settingsIntent);
        }
    }
}
