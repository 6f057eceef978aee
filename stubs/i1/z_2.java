// Stand-in: obfuscated Play Billing type (com.android.billingclient.api): BillingResult constants; only library-internal code uses it.
package i1;

public class z_2 {
    public static final f_2 k = new f_2(-1, "Service connection is disconnected.");
}
