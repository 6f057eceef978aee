// Stand-in: library-internal type behind a merged dispatcher of the tree (DelegatingHolder); compile-only, members as the callers use them.
package collection;

import android.view.Menu;
import menu.ActionMenu;

public class MenuCache {
    public Object get(ActionMenu a0) { return null; }
    public Object put(ActionMenu a0, Menu a1) { return null; }
}
