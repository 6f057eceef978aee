// Stand-in: the AppCompatDelegate-backed toggle delegate (library); compile-only, plain answers.
package app.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActivityToggleDelegate implements DrawerToggleDelegate {
    public final CompatDelegate delegate;
    public final int kind;

    public ActivityToggleDelegate(CompatDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public Context getThemedContext() {
        // Null here, while AppCompat's delegate returns the action bar's themed context.
        return null;
    }

    @Override
    public Drawable getUpIndicator() {
        return null;
    }
}
