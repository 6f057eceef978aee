package app.reminder.ui2;

/**
 * Pairs an int kind with an arbitrary payload. handle ignores its argument and does nothing.
 */
public final class TaggedValue {
    public final int kind;
    public final Object payload;

    public TaggedValue(int n, Object object) {
        this.kind = n;
        this.payload = object;
    }

    public final void handle(int n) {
    }
}
