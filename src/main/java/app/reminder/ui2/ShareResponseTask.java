package app.reminder.ui2;

/**
 * A shared-reminder request's state as DispatchRunnable reads it on the main thread once the
 * request has run: kind 25 (a task fetched by e-mail; argument is the server task id, address the
 * e-mail, extra the NavigationMainActivity) and kind 28 (a status update; argument is the
 * Context, extra whether a "reminder sent" toast is due). dialog is the progress dialog and
 * response the request's result Bundle. The requests themselves run through
 * SendReminderAPICalls.GetTaskDetailInfo and TaskActionStatusUpdate; nothing builds this class.
 */
public final class ShareResponseTask {
    public Object dialog;
    public Object response;
    public Object extra;
    public Object argument;
    public Object address;
}
