// Stand-in: obfuscated tasks-library cancellation callback; only library-internal code uses it (compile-only).
package D2;

public class c_2 {
    public void n() {
    }
}
