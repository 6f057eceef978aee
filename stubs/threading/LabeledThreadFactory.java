// Stand-in: play-services' named thread factory (name, priority); plain ThreadFactory.
package threading;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class LabeledThreadFactory implements ThreadFactory {
    public final String name;
    public final int priority;

    public LabeledThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(priority);
                runnable.run();
            }
        }, name);
    }
}
