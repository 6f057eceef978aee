// Stand-in: an action-menu item whose click runs its action (library internal); compile-only.
package app.menu;

public interface ActionItem {
    boolean perform();
}
