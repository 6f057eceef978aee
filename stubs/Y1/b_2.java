// Stand-in: obfuscated ConnectionResult; compile-only.
package Y1;

public class b_2 {
    public final int a;
    public final Object b;
    public final Object c;

    public b_2(int statusCode, Object resolution, Object message) {
        this.a = statusCode;
        this.b = resolution;
        this.c = message;
    }
}
