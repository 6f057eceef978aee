// Stand-in: Play Billing's BillingFlowParams.ProductDetailsParams.Builder under an invented name; the fields
// the purchase flow sets (product details, offer token).
package util;

public class ProductParamsBuilder {
    public final int kind;
    public Object productDetails;
    public String offerToken;

    public ProductParamsBuilder(int kind) {
        this.kind = kind;
    }
}
