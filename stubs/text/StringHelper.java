// Stand-in: an outlined string-building helper (compiler-generated, invented name); plain StringBuilder behaviour.
package text;

public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static StringBuilder builder(Object first, Object second) {
        return new StringBuilder().append(first).append(second);
    }
}
