// Stand-in: ActionBarDrawerToggle.Delegate as the drawer toggle uses it (themed context, up indicator).
package app.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface DrawerToggleDelegate {
    Context getThemedContext();

    Drawable getUpIndicator();
}
