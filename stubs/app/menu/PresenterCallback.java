// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.menu;


public interface PresenterCallback {
    void onCloseMenu(MenuModel a0, boolean a1);
    boolean onOpenSubMenu(MenuModel a0);
}
