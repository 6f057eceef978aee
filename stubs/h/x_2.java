// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): the window callback.
package h;

import android.view.Menu;
import android.view.View;

public class x_2 {
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return false;
    }

    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return false;
    }
}
