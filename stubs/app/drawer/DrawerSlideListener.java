// Stand-in: DrawerLayout.DrawerListener as the drawer toggle implements it; the drawer events move
// the toggle's arrow through setIndicatorOffset (as ActionBarDrawerToggle does).
package app.drawer;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public interface DrawerSlideListener extends DrawerLayout.DrawerListener {
    void setIndicatorOffset(float factor);

    @Override
    default void onDrawerSlide(View drawerView, float slideOffset) {
        setIndicatorOffset(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    default void onDrawerOpened(View drawerView) {
        setIndicatorOffset(1f);
    }

    @Override
    default void onDrawerClosed(View drawerView) {
        setIndicatorOffset(0f);
    }

    @Override
    default void onDrawerStateChanged(int newState) {
    }
}
