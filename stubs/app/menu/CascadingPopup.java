// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.menu;

import android.os.Handler;
import java.util.ArrayList;

public class CascadingPopup {
    public Handler hoverHandler;
    public ArrayList shownMenus;
}
