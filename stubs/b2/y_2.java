// Stand-in: obfuscated Preconditions.checkNotEmpty.
package b2;

/**
 * Returns nothing, unlike Preconditions.checkNotEmpty, which also returns the checked string.
 */
public class y_2 {
    public static void h(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
    }
}
