// Stand-in: ActionBarDrawerToggle's framework action-bar delegate (library internal under a project
// package name); plain behaviour over the activity's own ActionBar.
package com.LorneTia.Birthday;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import app.compat.DrawerToggleDelegate;

public class FrameworkToggleDelegate implements DrawerToggleDelegate {
    public final Activity activity;

    public FrameworkToggleDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getThemedContext() {
        ActionBar actionBar = activity.getActionBar();
        return actionBar != null ? actionBar.getThemedContext() : activity;
    }

    @Override
    public Drawable getUpIndicator() {
        // Unlike the support library's delegate, which also passes android.R.attr.actionBarStyle
        // as the default style, this reads the theme alone, so an indicator set only in the action
        // bar style is missed.
        TypedArray attributes = getThemedContext().obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        Drawable indicator = attributes.getDrawable(0);
        attributes.recycle();
        return indicator;
    }
}
