// Stand-in: a play-services Task as the app's sign-in code holds it; thin wrapper delegating to the real Task.
package signin;

import com.google.android.gms.tasks.Task;

public class SignInTask {
    public final Task task;

    public SignInTask(Task task) {
        this.task = task;
    }

    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    public Object getResult() {
        return task.getResult();
    }
}
