// Stand-in: obfuscated Google Mobile Ads type (SDK not served): ads load nothing and report failure; AdSize.
package F1;

public class e_2 {
    public static final e_2 i = new e_2(320, 50);
    public static final e_2 j = new e_2(-3, -4);
    public final int a;
    public final int b;
    /** adaptive */
    public boolean d;

    public e_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
