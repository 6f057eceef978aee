// Stand-in: Play Billing's BillingFlowParams as the app's inlined builder fills it; plain holder
// (the billing stand-in never launches a flow).
package flow;

public class PurchaseFlowParams {
    public boolean packageNameSet;
    public Object subscriptionUpdateParams;
    public Object skuDetailsList;
    public Object productDetailsParamsList;
}
