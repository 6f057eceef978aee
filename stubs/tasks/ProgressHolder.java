// Stand-in: play-services TaskCompletionSource under an invented name (setError = setException); thin subclass.
package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ProgressHolder extends TaskCompletionSource<Object> {
    public void setError(Exception e) {
        setException(e);
    }
}
