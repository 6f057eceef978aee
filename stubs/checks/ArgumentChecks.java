// Stand-in: a library's argument precondition (Preconditions.checkNotNull); plain behaviour.
package checks;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }
}
