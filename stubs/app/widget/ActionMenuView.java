// Stand-in: the internal state of AppCompat's ActionMenuView (its item-click listener and menu callback, private in the real class) as a library branch of MultiTargetHandler reads it; compile-only.
package app.widget;

import app.menu.MenuCallback;

public class ActionMenuView {
    public MenuItemClickListener S;
    public MenuCallback N;
}
