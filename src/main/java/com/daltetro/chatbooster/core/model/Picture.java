/*
 * Read-only contract for a picture. It covers naming and identifier, category, type flags and
 * in-app pack, and access to the image as a file, bitmap or GIF drawable. The string constants at
 * the end are shared by every implementation.
 */
package com.daltetro.chatbooster.core.model;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import pl.droidsonroids.gif.GifDrawable;

public interface Picture {

    public String getPicBaseName();

    public String getPicIdentifier();

    public Category getCategory();

    public String getImagePath();

    public boolean isNewPicture();

    public boolean isMemeTemplate();

    public boolean isMemeCaption();

    public boolean isInAppPicture();

    public String getInAppPackId();

    /**
     * The two scaling values are passed through with the request; hd and scaleIfNeeded choose
     * which file is produced.
     */
    public File getFile(Context context, boolean hd, boolean scaleIfNeeded, double desiredPercentageScreenDimToScale,
            double minScreenDimToScale) throws IOException;

    /**
     * getBitmap and getBitmapInHighRes both declare IOException, so callers must handle a failed
     * read.
     */
    public Bitmap getBitmap(Context context) throws IOException;

    public Bitmap getBitmapInHighRes(Context context) throws IOException;

    public boolean isGif();

    public GifDrawable getGifDrawable(Context context) throws IOException;

    public boolean hasAnyMatchingMetaData(Set<String> filters);

    /**
     * Interface fields are implicitly public, static and final. These separators and indicator
     * tokens are therefore fixed strings seen identically by all implementations.
     */
    public static final String FIRST_METADATA_SEPARATOR = "__";
    public static final String SECOND_METADATA_SEPARATOR = "--";
    public static final String INDICATOR_NEW_IMAGE = "new";
    public static final String INDICATOR_MEME = "ameme";
    public static final String INDICATOR_MEME_CAPTION = "caption";
    public static final String INDICATOR_IN_APP_PICTURE = "inapp";
}
