/*
 * Holds a single NavigationMainActivity reference, set once at construction and never reassigned.
 */
package app.ui.handlers;

import com.LorneTia.ApplicationMain.NavigationMainActivity;

public final class ActivityHolder {
    public final NavigationMainActivity activity;

    public ActivityHolder(NavigationMainActivity navigationMainActivity) {
        this.activity = navigationMainActivity;
    }
}
