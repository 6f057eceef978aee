// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.widget;

import app.menu.MenuModel;
import app.menu.PresenterCallback;

public class MenuPresenter {
    public PresenterCallback callback;
    public MenuModel menu;
}
