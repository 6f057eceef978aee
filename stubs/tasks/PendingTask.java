// Stand-in: the play-services Task implementation whose listener queue the app's inlined
// addOnCompleteListener(activity, listener) fills; queued listeners are handed to the real Task on flush.
package tasks;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import signin.SignInTask;

public class PendingTask extends SignInTask {
    public final ArrayList<CompleteListenerEntry> listenerQueue = new ArrayList<>();

    public PendingTask(Task task) {
        super(task);
    }

    public void flushListeners() {
        for (CompleteListenerEntry entry : listenerQueue) {
            task.addOnCompleteListener(entry.executor, entry.listener);
        }
        listenerQueue.clear();
    }

    public <X extends Throwable> Object getResult(Class<X> exceptionType) throws X {
        return ((Task<?>) task).getResult(exceptionType);
    }
}
