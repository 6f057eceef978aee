// Stand-in: obfuscated com.google.android.gms.tasks.Task; wraps a real Task (or a TaskCompletionSource's task).
package D2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public class r {
    public final TaskCompletionSource<Object> source;
    public final Task<Object> task;

    public r() {
        this.source = new TaskCompletionSource<>();
        this.task = source.getTask();
    }

    @SuppressWarnings("unchecked")
    public r(Task<?> task) {
        this.source = null;
        this.task = (Task<Object>) task;
    }

    /** addOnSuccessListener */
    public r d(Executor executor, f_2 listener) {
        task.addOnSuccessListener(executor, listener::p);
        return this;
    }

    /** addOnFailureListener */
    public r c(Executor executor, e_2 listener) {
        task.addOnFailureListener(executor, listener::o);
        return this;
    }

    /** setException */
    public void m(Exception e) {
        if (source != null) source.setException(e);
    }

    /** isSuccessful */
    public boolean k() {
        return task.isSuccessful();
    }

    /** getException */
    public Exception g() {
        return task.getException();
    }
}
