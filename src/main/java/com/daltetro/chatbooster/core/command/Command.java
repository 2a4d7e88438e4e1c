/*
 * An action run on a picture file, identified by a string id.
 */
package com.daltetro.chatbooster.core.command;

import android.content.Context;

import java.io.File;

public interface Command {

    void performAction(Context context, File pictureFile);
    String getId();
}
