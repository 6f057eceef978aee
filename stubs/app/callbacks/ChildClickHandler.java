// Stand-in: CallbackParcel's result-receiver binder (library internal, nothing in the app calls it); compile-only.
package app.callbacks;

public class ChildClickHandler extends ResultBinder {
    public ChildClickHandler(CallbackParcel owner) {
    }
}
