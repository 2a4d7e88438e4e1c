// Stand-in for the Aviary SDK's in-app billing helper: the store listing (price) of one product id.
package com.aviary.android.feather.cds.billing.util;

public class SkuDetails {

    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
