// Stand-in: a library's null precondition (Preconditions.checkNotNull); plain behaviour.
package common;

public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }
}
