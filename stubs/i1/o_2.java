// Stand-in: obfuscated Play Billing type (com.android.billingclient.api): UnfetchedProduct.
package i1;

public class o_2 {
    /** product id */
    public String b;
    /** status code */
    public int d;
}
