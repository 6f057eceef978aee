// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): an auto-scroll animator.
package V;

public class a_2 {
    public long e;
    public long f;
    public long g;
    public long i;
    public float h;
    public float d;

    public float a(long time) {
        return 0F;
    }
}
