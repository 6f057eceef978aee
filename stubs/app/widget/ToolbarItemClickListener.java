// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.widget;

public class ToolbarItemClickListener implements MenuItemClickListener {
    public Toolbar toolbar;
}
