// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package viewcompat;

public class ViewPropertyAnimatorCompat {
    public void cancel() {
    }

    public ViewPropertyAnimatorCompat alpha(float value) {
        return this;
    }

    public ViewPropertyAnimatorCompat setListener(Object listener) {
        return this;
    }
}
