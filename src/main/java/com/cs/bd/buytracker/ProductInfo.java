/*
 * Holds a product key and an access key; a type fixed at construction chooses how toString prints
 * them.
 */
package com.cs.bd.buytracker;

public final class ProductInfo {
    public String accessKey;

    public final int type;
    public String productKey;

    public ProductInfo() {
        // The no-arg form uses type 2, which prints the keys as the name and version of a RomInfo.
        this.type = 2;
    }

    public ProductInfo(String productKey, String accessKey, int type) {
        this.type = type;
        this.productKey = productKey;
        this.accessKey = accessKey;
    }

    @Override
    public String toString() {
        // Example: type 1 with keys "p" and "k" prints "p, k"; type 0, which BuyChannelApi.init
        // builds, falls to Object.toString.
        switch (type) {
            case 1:
                return productKey + ", " + accessKey;
            case 2:
                StringBuilder sb2 = new StringBuilder("RomInfo{");
                sb2.append("name=");
                sb2.append(productKey);
                sb2.append(", ");
                sb2.append("version=");
                sb2.append(accessKey);
                sb2.append("}");
                return sb2.toString();
            default:
                return super.toString();
        }
    }
}
