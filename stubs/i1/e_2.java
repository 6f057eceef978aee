// Stand-in: obfuscated Play Billing type (com.android.billingclient.api): BillingFlowParams.ProductDetailsParams.
package i1;

import util.ProductParamsBuilder;

/**
 * Takes the builder's product details without checking them, unlike Play Billing, whose builder
 * throws when they are missing.
 */
public class e_2 {
    public final j_2 a;
    public final String offerToken;

    public e_2(ProductParamsBuilder builder) {
        this.a = (j_2) builder.productDetails;
        this.offerToken = builder.offerToken;
    }
}
