// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only).
package h5;

public class DynamiteLoaderThread extends Thread {
    public DynamiteLoaderThread(ThreadGroup group, String name) {
        super(group, name);
    }
}
