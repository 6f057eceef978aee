// Stand-in: the settable play-services Task (TaskCompletionSource's task) the app's inlined
// getSignedInAccountFromIntent returns; backed by a real TaskCompletionSource.
package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ResultTask extends PendingTask {
    public final TaskCompletionSource source;

    public ResultTask() {
        this(new TaskCompletionSource());
    }

    private ResultTask(TaskCompletionSource source) {
        super(source.getTask());
        this.source = source;
    }

    public void setException(Exception e) {
        source.setException(e);
    }
}
