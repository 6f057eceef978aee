// Stand-in: obfuscated Google Mobile Ads type (SDK not served): ads load nothing and report failure; AdListener.
package F1;

public abstract class a_2 {
    /** onAdFailedToLoad */
    public void c(i error) {
    }

    /** onAdLoaded */
    public void e() {
    }
}
