// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.widget;

import app.menu.MenuItemModel;
import app.menu.MenuModel;

public interface ItemHoverListener {
    void onItemHoverEnter(MenuModel menu, MenuItemModel item);
    void onItemHoverExit(MenuModel menu, MenuItemModel item);
}
