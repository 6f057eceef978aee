// Stand-in: obfuscated androidx.lifecycle.LiveData internals (data lock, pending value); only library-internal code uses it (compile-only).
package androidx.lifecycle;

public class A_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;

    public void j(Object value) {
    }
}
