// Stand-in: kotlin.jvm.internal.Intrinsics under an invented name (parameter/expression null checks,
// null-safe equals); same behaviour.
package runtime;

public final class NullChecks {
    private NullChecks() {
    }

    /**
     * Unlike Kotlin, this message leaves out the calling class and method names.
     */
    public static void checkParameterNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
