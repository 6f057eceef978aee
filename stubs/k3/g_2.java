// Stand-in: obfuscated Play in-app update type (com.google.android.play.core.appupdate): the completeUpdate call.
package k3;

import D2.i;

public class g_2 implements Runnable {
    public final Object owner;
    public final i progress;
    public final i source;
    public final Object argument;
    public final int kind;

    public g_2(Object owner, i progress, i source, Object argument, int kind) {
        this.owner = owner;
        this.progress = progress;
        this.source = source;
        this.argument = argument;
        this.kind = kind;
    }

    /** kind 1: completeUpdate through the real manager; otherwise runs the wrapped task. */
    @Override
    public void run() {
        if (kind == 1) {
            ((k_2) owner).manager.completeUpdate().addOnCompleteListener(task -> {
                if (task.isSuccessful()) progress.b(null);
                else progress.c(task.getException());
            });
        } else if (argument instanceof Runnable) {
            ((Runnable) argument).run();
        }
    }
}
