/*
 * Holds the layout resource id of one feature's child row, which the adapter inflates.
 */
package com.daltetro.chatbooster.core;

/**
 * One row for each Feature
 */
class FeatureDetail {
    private int layoutId;
    
    public FeatureDetail(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public String toString() {
        return ("< layout " + layoutId + ">");
    }
}
