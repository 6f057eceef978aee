// Stand-in: obfuscated Play Billing type (com.android.billingclient.api): ProductDetails.SubscriptionOfferDetails.
package i1;

import java.util.ArrayList;

public class i {
    /** offer id */
    public String a;
    /** offer token */
    public String b = "";
    /** pricing phases */
    public final Phases c = new Phases();

    public static final class Phases {
        public final ArrayList b = new ArrayList();
    }
}
