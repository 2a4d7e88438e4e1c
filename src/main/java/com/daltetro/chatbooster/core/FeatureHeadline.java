/*
 * Pairs an InAppFeature with the price text and purchased flag shown for its group. The headline
 * and child layout ids come from the feature, while price and purchased can be changed through
 * setters.
 */
package com.daltetro.chatbooster.core;

import com.daltetro.chatbooster.core.inapp.InAppFeature;

import java.util.Arrays;
import java.util.List;

class FeatureHeadline {

    private final InAppFeature feature;
    private String price;
    private boolean purchased;

    FeatureHeadline(InAppFeature feature, String price, int coins, boolean purchased) {
        this.feature = feature;
        this.price = price;
        this.purchased = purchased;
    }

    int getHeadLine() {
        return feature.getHeadingPromoResId();
    }

    String getPrice() {
    	return price;
    }
    
    void setPrice(String price) {
    	this.price = price;
    }
    
    boolean isPurchased() {
    	return purchased;
    }
    
    void setPurchased(boolean purchased) {
    	this.purchased = purchased;
    }

    int getChildLayout() {
        return feature.getLayoutPromoResId();
    }

    InAppFeature getFeature() {
        return feature;
    }

    List<FeatureDetail> getChildItemList() {
        // Builds a new fixed-size single-element list each call, so the same FeatureDetail
        // instance is never returned twice.
        return Arrays.asList(new FeatureDetail(getChildLayout()));
    }

    @Override
    public String toString() {
        return ("["+feature.toString() + " , purchased = " + isPurchased() + ", price = " + getPrice() + "]");
    }
}
