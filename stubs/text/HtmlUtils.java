// Stand-in: an outlined string-building helper (compiler-generated, invented name); plain StringBuilder behaviour.
package text;

public final class HtmlUtils {
    private HtmlUtils() {
    }

    public static StringBuilder appendSeparator(Object first, Object second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder builderOf(Object first, Object second) {
        return new StringBuilder().append(first).append(second);
    }
}
