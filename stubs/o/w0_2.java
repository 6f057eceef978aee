// Stand-in: obfuscated androidx.appcompat.widget list-popup internal; only library-internal code uses it (compile-only): the resize runnable.
package o;

public class w0_2 implements Runnable {
    @Override
    public void run() {
    }
}
