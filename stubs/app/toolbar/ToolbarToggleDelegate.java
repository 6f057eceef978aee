// Stand-in: ActionBarDrawerToggle's toolbar delegate (library); plain behaviour over the Toolbar.
package app.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

import app.compat.DrawerToggleDelegate;

public class ToolbarToggleDelegate implements DrawerToggleDelegate {
    public final Toolbar toolbar;

    public ToolbarToggleDelegate(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public Context getThemedContext() {
        return toolbar.getContext();
    }

    @Override
    public Drawable getUpIndicator() {
        // This reads the current icon on each call, while AppCompat's delegate keeps the icon seen
        // at construction.
        return toolbar.getNavigationIcon();
    }
}
