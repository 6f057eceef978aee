// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package wrappers;

public class WrappedObject {
    public final Object wrapped;

    public WrappedObject(Object wrapped) {
        this.wrapped = wrapped;
    }
}
