// Stand-in: the Snackbar type whose action click ends in onActionDone(DISMISS_EVENT_ACTION = 1).
package app.actions;

public interface SheetActionHost extends ActionHost {
}
