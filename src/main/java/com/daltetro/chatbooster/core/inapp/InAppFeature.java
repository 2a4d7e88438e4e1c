/*
 * Immutable description of one purchasable feature: its store product id, resource ids for its
 * promotional heading and layout, an internal id used to find it within the app, a badge message
 * and a coin count. InAppManager keys every stored purchase flag and store lookup on the product
 * id.
 */
package com.daltetro.chatbooster.core.inapp;

public class InAppFeature {

    private String productId;

    private int headingPromoResId;

    private int layouPromoResId;

    private String internalId;

    private String badgeMessage;

    private int coins = 0;

    public InAppFeature(String productId, int headingPromoResId, int layouPromoResId, String internalId, String badgeMessage, int coins) {
        this.productId = productId;
        this.headingPromoResId = headingPromoResId;
        this.layouPromoResId = layouPromoResId;
        this.internalId = internalId;
        this.badgeMessage = badgeMessage;
        this.coins = coins;
    }

    public String getProductId() {
        return productId;
    }

    public int getHeadingPromoResId() {
        return headingPromoResId;
    }

    public int getLayoutPromoResId() {
        return layouPromoResId;
    }

    public String getInternalId() {
        return internalId;
    }

    public String getBadgeMessage() {
        return badgeMessage;
    }

    public int getNumCoins() {
        return coins;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("InAppFeature");
        // The id part shows Object's default class-and-hash string, not productId or internalId.
        sb.append("{id='").append(super.toString());
        sb.append("', productId='").append(productId);
        sb.append("'}");
        return sb.toString();
    }
}
