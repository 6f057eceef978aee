// Stand-in: android.support.v4.media.session.TaskResults (a shrinker-merged helper under a support package name; absent
// from the served support-v4 r7 jar): forValue is Tasks.forResult.
package android.support.v4.media.session;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TaskResults {
    private TaskResults() {
    }

    public static <T> Task<T> forValue(T value) {
        return Tasks.forResult(value);
    }
}
