// Stand-in: com.purchase.inappbillingdemo.util.Purchase (the Play in-app-billing v3 sample helper, not served); never produced.
package com.purchase.inappbillingdemo.util;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
