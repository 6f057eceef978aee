// Stand-in: an outlined string-building helper (compiler-generated, invented name); plain StringBuilder behaviour.
package text;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder of(Object first, Object second) {
        return new StringBuilder().append(first).append(second);
    }
}
