// Stand-in: obfuscated Play Billing type (com.android.billingclient.api): ProductDetails.PricingPhase.
package i1;

public class h_2 {
    /** billing period */
    public String a;
    /** recurrence mode */
    public int b;
}
