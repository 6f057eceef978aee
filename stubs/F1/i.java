// Stand-in: obfuscated Google Mobile Ads type (SDK not served): ads load nothing and report failure; LoadAdError.
package F1;

public class i {
    public final int a;
    public final String b;
    public final Object c;

    public i(int code, String message) {
        this.a = code;
        this.b = message;
        this.c = message;
    }
}
