// Stand-in: obfuscated com.google.android.gms.tasks.TaskCompletionSource; wraps the real one.
package D2;

import com.google.android.gms.tasks.TaskCompletionSource;

public class i {
    public final TaskCompletionSource<Object> source = new TaskCompletionSource<>();
    public final r a = new r(source.getTask());

    /** setResult */
    public void b(Object result) {
        // Unlike setResult, completing twice is ignored, not thrown.
        source.trySetResult(result);
    }

    /** trySetException */
    public boolean c(Exception e) {
        return source.trySetException(e);
    }
}
