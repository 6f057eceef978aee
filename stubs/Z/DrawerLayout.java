// Stand-in: DrawerLayout as its peek runnable (DispatchRunnable kind 18, library internal) uses it: the
// package-private drawer lookup, lock mode, close-other-drawer and children-cancelled flag; compile-only.
package Z;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class DrawerLayout extends ViewGroup {
    public boolean J;

    public DrawerLayout(Context context) {
        super(context);
    }

    public View e(int gravity) {
        return null;
    }

    public int i(View drawer) {
        return 0;
    }

    public void b(View drawer) {
    }
}
