/*
 * Callback that receives only a Context. It is Serializable, so instances can be serialized.
 */
package com.daltetro.chatbooster.core.listener;

import android.content.Context;

import java.io.Serializable;

public interface OnSearchRequestedListener extends Serializable {
    public void onPictureSelected(Context context);
}
