// Stand-in: the bottom bar's dismiss hook (BaseTransientBottomBar.dispatchDismiss(event)); the
// Snackbar stand-in implements it.
package app.actions;

public interface ActionHost {
    void onActionDone(int event);
}
