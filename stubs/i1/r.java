// Stand-in: obfuscated Play Billing type (com.android.billingclient.api): the purchases query call.
package i1;

import com.android.billingclient.api.QueryPurchasesParams;

import java.util.concurrent.Callable;

public class r implements Callable<Object> {
    public final c_2 client;
    public final k_2 listener;
    public final String productType;

    public r(c_2 client, k_2 listener, String productType) {
        this.client = client;
        this.listener = listener;
        this.productType = productType;
    }

    /** queryPurchasesAsync through the real client */
    @Override
    public Object call() {
        client.client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                (result, purchases) -> listener.a(new f_2(result), purchases));
        return null;
    }
}
