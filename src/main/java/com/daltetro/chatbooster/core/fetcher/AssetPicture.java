/*
 * Loads a picture bundled in the app's assets and prefers a higher-resolution copy in the HD
 * directory when one exists. getBitmapInHighRes and getFile look up that copy through getHDFile.
 * If the copy is missing or fails to load, they decode the asset itself. getFile writes its result
 * into the cache directory: GIF bytes are copied unchanged, and other images can be shrunk to fit
 * the screen before they are saved.
 */
package com.daltetro.chatbooster.core.fetcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.utils.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;

public class AssetPicture extends BasePicture {

    private static final String TAG = "AssetPicture";
    private static final long serialVersionUID = 1L;

    public AssetPicture(Category category, String imagePath) {
        super(category, imagePath);
    }

    /**
     * Decodes the whole asset at full size, and the finally block closes the stream even if
     * decoding throws. BitmapFactory returns null, rather than throwing, for data it cannot
     * decode.
     */
    @Override
    public Bitmap getBitmap(Context context) throws IOException {
        InputStream inputStream = context.getAssets().open(getImagePath());
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            inputStream.close();
        }
    }

    @Override
    public Bitmap getBitmapInHighRes(Context context) throws IOException {
        Bitmap resultBitmap = null;

        File srcHdFile = getHDFile(context);
        // The HD copy is read through an SdCardPicture of the same category. Any exception from it
        // is swallowed so that the asset decode below can still run.
        if(srcHdFile.exists()) {
            // "Fake" picture in SD card to get the max available resolution
            try {
                resultBitmap = new SdCardPicture(category, srcHdFile.getAbsolutePath()).getBitmapInHighRes(context);
            } catch (Exception e) {
                Log.w(TAG, "Error retrieving HD image from " + srcHdFile.getAbsolutePath() + ". Fallback to get the image from the assets");
            }
        }
        // Also reached when the HD copy decoded to null, not only when it was absent or threw.
        if(resultBitmap == null) {
            InputStream inputStream = context.getAssets().open(getImagePath());
            try {
                resultBitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        }
        return resultBitmap;
    }

    @Override
    public File getFile(Context context, boolean hd, boolean scaleIfNeeded, double desiredPercentageScreenDimToScale, double minScreenDimToScale) throws IOException{
        File cache = FileProvider.createCacheDir(context);
        File targetFile = null;

        // GIFs skip the HD lookup and any scaling and are copied byte for byte, whatever hd and
        // scaleIfNeeded say.
        if(isGif()) {
            InputStream inputStream = context.getAssets().open(getImagePath());
            targetFile = FileProvider.copyStreamIntoDir(context, cache, getPicIdentifier(), inputStream);
        } else {
            if (hd) {
                File srcHdFile = getHDFile(context);
                if(srcHdFile.exists()) {
                    Log.i(TAG, "HD file found in " + srcHdFile.getAbsolutePath());
                    try {
                        // The HD result is named from the asset path through extractFileName,
                        // while the asset fallback below is named by getPicIdentifier.
                        String targetPath = cache.getAbsolutePath() + "/" + extractFileName(imagePath);
                        targetFile = FileProvider.scaleAndCopyImage(context, srcHdFile, targetPath, scaleIfNeeded, desiredPercentageScreenDimToScale, minScreenDimToScale);
                    } catch (Exception e) {
                        Log.e(TAG, "Error retrieving HD image from " + srcHdFile.getAbsolutePath() + ". Fallback to get the image from the assets", e);
                    }
                } else {
                    Log.w(TAG, "Could not find HD image in " + srcHdFile.getAbsolutePath() + ". Fallback to get the image from the assets");
                }
            }

            // Reached when hd is false, when the HD file is absent, or when scaleAndCopyImage
            // threw or returned null.
            if(targetFile == null) {
                Bitmap localBitmap = getBitmap(context);

                if (scaleIfNeeded) {
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;

                    int bitmapWidth = localBitmap.getWidth();
                    int bitmapHeight = localBitmap.getHeight();
                    // FileProvider decides both whether to shrink and the new size, using the
                    // bitmap and screen sizes in pixels and the two percentage arguments.
                    boolean shouldScale = FileProvider.shouldScale(bitmapWidth, bitmapHeight, screenWidth, screenHeight, minScreenDimToScale);

                    if (shouldScale) {
                        FileProvider.Dimension newDimensions = FileProvider.computeScaledBitmapDimensions(bitmapWidth, bitmapHeight, screenHeight, screenWidth, desiredPercentageScreenDimToScale);
                        int newWidth = newDimensions.getWidth();
                        int newHeight = newDimensions.getHeight();
                        Log.d(TAG, "Scaling bitmap from " + bitmapWidth + "x" + bitmapHeight + " to " + newWidth + "x" + newHeight);

                        // The true filter flag asks for bilinear filtering, which gives a smoother
                        // downscaled image.
                        localBitmap = Bitmap.createScaledBitmap(localBitmap, newWidth, newHeight, true);
                    }
                }
                targetFile = FileProvider.copyBitmapIntoDir(context, cache, getPicIdentifier(), localBitmap);
            }
        }
        return targetFile;
    }

    @Override
    public GifDrawable getGifDrawable(Context context) throws IOException {
        InputStream inputStream = context.getAssets().open(getImagePath());
        return new GifDrawable(inputStream);
    }

    /**
     * Looks for the HD copy at the same relative path under the HD directory and tries a .png name
     * when the .jpg one is absent. The returned File may still not exist, which is why callers
     * check exists().
     */
    private File getHDFile(Context context) {
        // The HD path is the asset path without the "--new" marker
        String relativePathToAssets = imagePath.replace("--new", "");
        String hdDir = CoreConstants.Hd.getHdDirectory(context);

        File file = new File(hdDir + "/" + relativePathToAssets);
        if(!file.exists()) {
            file = new File(hdDir + "/" + relativePathToAssets.replace(".jpg", ".png"));
        }

        return file;
    }
}
