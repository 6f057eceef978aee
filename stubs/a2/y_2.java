// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only).
package a2;

public class y_2 {
    public static final class Sink {
        public void a(Object result) {
        }
    }

    public final Sink i = new Sink();
}
