// Stand-in: obfuscated named thread factory.
package M1;

import java.util.concurrent.ThreadFactory;

public class b_2 implements ThreadFactory {
    public final String name;

    public b_2(String name, int priority) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
