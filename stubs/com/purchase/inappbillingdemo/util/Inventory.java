// Stand-in: com.purchase.inappbillingdemo.util.Inventory (the Play in-app-billing v3 sample helper, not served); holds no purchases.
package com.purchase.inappbillingdemo.util;

public class Inventory {
    Inventory() {
    }

    public boolean hasPurchase(String sku) {
        return false;
    }
}
