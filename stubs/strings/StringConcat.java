// Stand-in: an outlined string-building helper (compiler-generated, invented name); plain StringBuilder behaviour.
package strings;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
