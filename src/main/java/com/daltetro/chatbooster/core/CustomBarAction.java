/*
 * Contract for a top-bar action: it supplies the button visibility, message text and resource ids,
 * and handles the button click.
 */
package com.daltetro.chatbooster.core;

import android.content.Context;

public interface CustomBarAction {


    public int getVisibilityButtonTopBar();

    public String getTopBarMessage();
    public int getTopBarMessageResId();
    public int getTopBarButtonMessageResId();
    public void onClickButton(Context context);

}
