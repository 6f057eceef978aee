// Stand-in: ActionBarDrawerToggle.Delegate (library) under the names its framework implementation uses.
package actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ActionBarCallbacks {
    void setHomeDescription(int descriptionRes);

    void setHomeIndicator(Drawable indicator, int descriptionRes);

    Context getThemedContext();

    boolean isHomeAsUpEnabled();

    Drawable getHomeAsUpIndicator();
}
