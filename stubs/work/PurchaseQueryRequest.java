// Stand-in: Play Billing purchase query as the (never enqueued) acknowledgement worker builds it; compile-only.
package work;

public class PurchaseQueryRequest {
    public Object listener;
    public Object client;
    public String productId;
    public String productType;
}
