// Stand-in: obfuscated Play Billing type (com.android.billingclient.api): BillingResult (code and message).
package i1;

import com.android.billingclient.api.BillingResult;

public class f_2 {
    /** response code */
    public final int a;
    /** debug message */
    public final String b;

    public f_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    public f_2(BillingResult result) {
        this(result.getResponseCode(), result.getDebugMessage());
    }
}
