// Stand-in: obfuscated com.google.android.gms.tasks.TaskExecutors; a = the real MAIN_THREAD executor.
package D2;

import com.google.android.gms.tasks.TaskExecutors;

public class j_2 {
    public static final p_2 a = command -> TaskExecutors.MAIN_THREAD.execute(command);
}
