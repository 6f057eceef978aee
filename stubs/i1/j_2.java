// Stand-in: obfuscated Play Billing type (com.android.billingclient.api): ProductDetails.
package i1;

import org.json.JSONObject;

import java.util.List;

public class j_2 {
    /** one-time purchase offer details */
    public static final class OneTimeOffer {
        public String a;
    }

    /** parsed product JSON */
    public final JSONObject b;
    /** product id */
    public final String c;
    /** subscription offers (i1.i) */
    public final List h;

    public j_2(JSONObject json, List offers) {
        this.b = json;
        this.c = json.optString("productId");
        this.h = offers;
    }

    /** getOneTimePurchaseOfferDetails */
    public OneTimeOffer a() {
        return null;
    }
}
