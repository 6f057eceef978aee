// Stand-in: the internal state of AppCompat's Toolbar (its menu-host helper and menu-item listener, private in the real class) as a library branch of MultiTargetHandler reads it; compile-only.
package app.widget;

public class Toolbar {
    public static class MenuHost {
        public Object c;
    }

    public MenuHost b0;
    public ToolbarMenuListener d0;
}
