/*
 * Connects a NavFragmentDrawer to a drawer toggle and an ArrowDrawable indicator. The constructor
 * picks one toggle delegate based on what the host provides: a toolbar, an activity implementing
 * ToggleDelegateProvider, or neither. setIndicatorOffset then moves the arrow's progress and its
 * vertical mirroring as the drawer slides.
 */
package app.alarm.dialogs;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.LorneTia.Birthday.FrameworkToggleDelegate;
import com.LorneTia.Fragments.NavFragmentDrawer;

import app.reminder.ui2.ClickDispatcher;
import app.compat.ActivityToggleDelegate;
import app.compat.CompatActivity;
import app.compat.CompatDelegate;
import app.compat.DrawerToggleDelegate;
import app.compat.ToggleDelegateProvider;
import app.drawer.DrawerSlideListener;
import app.graphics.ArrowDrawable;
import app.toolbar.ToolbarToggleDelegate;

public final class DrawerToggleHelper implements DrawerSlideListener {
    public final NavFragmentDrawer drawer;
    /**
     * Starts false; nothing in this class updates it.
     */
    public boolean isOpen;

    public DrawerToggleHelper(NavFragmentDrawer fragment, FragmentActivity activity, DrawerLayout layout, Toolbar toolbar) {
        this.drawer = fragment;
        this.isOpen = false;
        DrawerToggleDelegate drawerToggle;
        // A toolbar takes priority: its navigation button is routed through a ClickDispatcher of
        // kind 5 that refers back to this helper.
        if (toolbar != null) {
            drawerToggle = new ToolbarToggleDelegate(toolbar);
            toolbar.setNavigationOnClickListener(new ClickDispatcher(5, this));
        } else if (activity instanceof ToggleDelegateProvider) {
            // An activity that implements ToggleDelegateProvider must also be a CompatActivity,
            // because this cast is not checked.
            CompatActivity delegate = (CompatActivity) activity;
            CompatDelegate supportActionBar = (CompatDelegate) delegate.getDelegate();
            drawerToggle = new ActivityToggleDelegate(supportActionBar, 2);
        } else {
            drawerToggle = new FrameworkToggleDelegate(activity);
        }
        this.drawerToggle = drawerToggle;
        this.drawerLayout = layout;
        int openRes = 2131886497;
        int closeRes = 2131886496;
        this.openRes = openRes;
        this.closeRes = closeRes;
        // The indicator is built from the delegate's themed context so that it matches the toolbar
        // or action bar theme.
        this.indicator = new ArrowDrawable(drawerToggle.getThemedContext());
        drawerToggle.getUpIndicator();
    }

    public final DrawerToggleDelegate drawerToggle;

    public final DrawerLayout drawerLayout;

    public final ArrowDrawable indicator;

    public final int openRes;

    public final int closeRes;

    /**
     * Factor is expected in 0 to 1. Mirroring changes only at the exact ends, so a slide of 0,
     * 0.5, 1 keeps the old mirror state at 0.5 and flips it at 1.
     */
    public final void setIndicatorOffset(float factor) {
        ArrowDrawable drawable = this.indicator;
        if (factor == 1.0f) {
            if (!drawable.verticalMirror) {
                drawable.verticalMirror = true;
                drawable.invalidateSelf();
            }
        } else if (factor == 0.0f && drawable.verticalMirror) {
            drawable.verticalMirror = false;
            drawable.invalidateSelf();
        }
        // Each property invalidates the drawable only when its value actually changes, which
        // avoids redraws on repeated identical offsets.
        if (drawable.progress != factor) {
            drawable.progress = factor;
            drawable.invalidateSelf();
        }
    }

}
