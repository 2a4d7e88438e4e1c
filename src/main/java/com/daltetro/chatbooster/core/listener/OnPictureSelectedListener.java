/*
 * Callback that receives the chosen picture and its category index. It is Serializable, so
 * instances can be serialized.
 */
package com.daltetro.chatbooster.core.listener;

import android.content.Context;

import com.daltetro.chatbooster.core.model.Picture;

import java.io.Serializable;

public interface OnPictureSelectedListener extends Serializable {
    public void onPictureSelected(Context context, Picture selectedPicture, int categoryIndex);
}
