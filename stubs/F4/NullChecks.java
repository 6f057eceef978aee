// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): Kotlin null checks.
package F4;

public class NullChecks {
    public static void checkValueNotNull(String name, Object value) {
        if (value == null) throw new NullPointerException(name + " must not be null");
    }

    public static void checkParameterNotNull(String name, Object value) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
