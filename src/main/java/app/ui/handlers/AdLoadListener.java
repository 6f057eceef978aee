/*
 * Ad loading callback for the main activity: c logs the error's c text under an Admob error tag
 * and shows the fallback banner, while e hides the shared static bannerImage and asks the activity
 * to refresh its ad state.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.LorneTia.ApplicationMain.NavigationMainActivity;

public final class AdLoadListener extends F1.a_2 {
    public final NavigationMainActivity activity;

    public AdLoadListener(NavigationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c(F1.i error) {
        String TAG = (String)error.c;

        Log.e("Admob error", TAG);

        NavigationMainActivity activity = this.activity;

        activity.showFallbackBanner();
    }

    @Override
    public final void e() {
        NavigationMainActivity.bannerImage.setVisibility(View.GONE);
        this.activity.refreshAdState();
    }
}
