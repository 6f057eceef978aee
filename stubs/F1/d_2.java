// Stand-in: obfuscated Google Mobile Ads type (SDK not served): ads load nothing and report failure; AdRequest.
package F1;

public class d_2 {
    public final Object builder;

    public d_2(Object builder) {
        this.builder = builder;
    }
}
