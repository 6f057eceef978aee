// Stand-in: play-services' queued (executor, OnCompleteListener) pair.
package tasks;

import com.google.android.gms.tasks.OnCompleteListener;

import java.util.concurrent.Executor;

public class CompleteListenerEntry {
    public final Executor executor;
    public final OnCompleteListener listener;

    public CompleteListenerEntry(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
