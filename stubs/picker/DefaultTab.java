// Stand-in: the photo picker's default-tab marker under an invented name.
package picker;

public final class DefaultTab {
    public static final DefaultTab INSTANCE = new DefaultTab();
}
