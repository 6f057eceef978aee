// Stand-in: play-services TaskExecutors under an invented name; delegates to the real main-thread executor.
package tasks;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class MainThreadExecutors {
    public static final Executor mainThread = TaskExecutors.MAIN_THREAD;

    private MainThreadExecutors() {
    }
}
