package com.daltetro.chatbooster.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.R;
import com.daltetro.chatbooster.core.model.Picture;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Provides with files to be used everywhere
 */
public class FileProvider {

    private static final int MAX_NUMBER_OF_TEMP_FILES = 12;

    private static final String TAG = "FileProvider";

    /**
     * Instance wrapper over the static worker below, so callers can use an injected FileProvider.
     */
    public File pic2file(Context context, Picture pic, boolean scaleIfNeeded, double desiredPercentageScreenDimToScale, double minScreenDimToScale) {
        return getFileFromPicture(context, pic, scaleIfNeeded, desiredPercentageScreenDimToScale, minScreenDimToScale);
    }

    /**
     * Retrieves the File from the given {@link Picture}. Errors are managed (toasts
     * displayed) by this function
     */
    private static File getFileFromPicture(Context context, Picture pic, boolean scale,
            double desiredPercentageScreenDimToScale, double minScreenDimToScale) {
        File file = null;
        Resources resources = context.getResources();

        if (!SdCardHelper.isSdCardWritableAndAvalaible()) {
            Toast.makeText(context, resources.getString(R.string.toast_scard_not_writable), Toast.LENGTH_LONG)
                    .show();
            FlurryAgent.onError("Sdcard not ready",
                    "The sdcard is not writable when picking an image", "");
        } else {
            try {
                // The stored HD flag is passed straight through to the picture, along with the
                // scaling arguments.
                boolean hdModeEnabled = ApplicationHelper.getModeState(context, "HDModeEnabled");

                file = pic.getFile(context, hdModeEnabled, scale, desiredPercentageScreenDimToScale, minScreenDimToScale);
            } catch (Exception e) {
                // getMessage() may be null; an empty string keeps the toast format and the Flurry
                // message free of the word "null".
                String message = e.getMessage() != null ? e.getMessage() : "";
                String stacktrace = ApplicationHelper.getStackTrace(e);

                FlurryAgent.onError("Error picking pic", message + stacktrace, "");
                Log.e("PicturesActivity", "Error picking file: " + message + ". Stacktrace:\n"
                        + stacktrace);

                Toast.makeText(context,
                        String.format(resources.getString(R.string.toast_error_picking_file), message),
                        Toast.LENGTH_LONG).show();
            }
        }

        return file;
    }

    /**
     * Given a {@link File} containing an image, and the path of where we should copy it to, this
     * function will scale the {@link File} down if needed and copy the scaled file to the given
     * path as a JPEG and with maximum quality. If scaling is needed and the bitmap is too big it
     * will minimize the memory usage by creating a scaled Bitmap that is bigger than the desired
     * size after scaling
     *
     * @return The {@link File} that represents the copied file
     */
    public static File scaleAndCopyImage(Context context, File srcHdFile, String dstHdPath, boolean scale, double desiredPercentageScreenDimToScale, double minScreenDimToScale)
            throws IOException, FileNotFoundException {
        File dstHdFile = new File(dstHdPath);
        //Get the size of the file
        BitmapFactory.Options bitmapProperties = computeBitmapProperties(srcHdFile);
        int bitmapWidth = bitmapProperties.outWidth;
        int bitmapHeight = bitmapProperties.outHeight;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;

        if (scale && shouldScale(bitmapWidth, bitmapHeight, displayWidth,
                displayHeight, minScreenDimToScale)) {
            Log.i(TAG, "We need to scale the HD image");

            //HD Image scaling
            //Calculate the desired width and height to have a scaled image
            //noinspection SuspiciousNameCombination
            Dimension newDimensions = computeScaledBitmapDimensions(bitmapWidth, bitmapHeight,
                    displayHeight, displayWidth, desiredPercentageScreenDimToScale);
            // The call above passes display height as the width argument and width as the height,
            // so the target size is computed against the screen's other orientation.
            int desiredWidth = newDimensions.getWidth();
            int desiredHeight = newDimensions.getHeight();

            //Pick a sample size to get the least possible memory use
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Example: a 4000x3000 source with desiredWidth 1000 gives log(0.25)/log(0.5) = 2, so
            // sample size 4 and a 1000x750 decode.
            int sampleSize = getSampleSize(bitmapWidth, bitmapHeight, desiredWidth, desiredHeight);
            options.inSampleSize = sampleSize;
            Log.v(TAG, "We use a sample size of " + sampleSize + " to load the bitmap for reducing" +
                    " memory usage");

            //Load the bitmap in memory using the sample size
            FileInputStream srcHdStream = new FileInputStream(srcHdFile);
            // Decoding at the sample size keeps the in-memory bitmap near the target size before
            // the exact resize below.
            Bitmap bitmap = BitmapFactory.decodeStream(srcHdStream, null, options);
            srcHdStream.close();

            Log.d(TAG, "Scaling bitmap from " + bitmapWidth + "x" + bitmapHeight + " to " +
                    desiredWidth + "x" + desiredHeight);

            //Scale the bitmap to fit the final desired size
            bitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);

            //Save the scaled bitmap into the destination file
            FileOutputStream dstHdFileOutStream = null;
            try {
                dstHdFileOutStream = new FileOutputStream(dstHdFile);
                // Output is always JPEG at quality 100, whatever the source format; only the
                // unscaled branch keeps the original bytes.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, dstHdFileOutStream);
                Log.i(TAG, "Succesfully scaled the image and saved it in "
                        + dstHdFile.getAbsolutePath());
            } finally {
                if (dstHdFileOutStream != null) {
                    dstHdFileOutStream.flush();
                    dstHdFileOutStream.close();
                }
            }
        } else {
            Log.d(TAG, "No need to scale, just copy the image from " + srcHdFile.getAbsolutePath()
                    + " to " + dstHdFile.getAbsolutePath());
            // Byte copy: format and dimensions of the source are preserved.
            SdCardHelper.copyFile(srcHdFile, dstHdFile);
        }

        return dstHdFile;
    }

    /**
     * A given image should be scaled if it's smaller than a specified percentage of the current
     * screen dimensions AND it can be scaled. A scaling should occur when the bitmap is smaller
     * than the screen in which it will be displayed. Stretching an image that is too small will
     * make it blurry / ugly
     */
    public static boolean shouldScale(int bitmapWidth, int bitmapHeight, int displayWidth, int displayHeight, double minPercentageOfScreenDimensions) {
        // True when either side is under the given fraction of the screen, so the image may be
        // enlarged, not only reduced. Example: a 1080x1920 screen with 0.5 scales any image
        // narrower than 540 or shorter than 960.
        return bitmapWidth < (displayWidth * minPercentageOfScreenDimensions)
                || bitmapHeight < (displayHeight * minPercentageOfScreenDimensions);
    }

    /**
     * Given a bitmap original size, gives the sample size to load an image as the nearest power of
     * 2 of that size
     */
    public static int getSampleSize(int bitmapWidth, int bitmapHeight, int desiredWidth, int desiredHeight) {
        int sampleSize = 1;

        //If the image is larger than the desired image bitmap size, we will find a power to raise
        //0.5 to that gives the nearest power of 2 for the sample size to load the image
        if (bitmapWidth > desiredWidth || bitmapWidth > desiredHeight) {
            int largerBitmapDimension = Math.max(bitmapHeight, bitmapWidth);
            sampleSize = (int) Math.pow(2,
                    (int)Math.round(Math.log(desiredWidth / (double) largerBitmapDimension) / Math.log(0.5)));
        }
        return sampleSize;
    }

    /**
     * Computes de BitmapFactory.Options for the given file.
     *
     * @return the BitmapFactory.Options for the given file.
     */
    public static BitmapFactory.Options computeBitmapProperties(File finalImageFile) throws IOException {
        // With inJustDecodeBounds only the header is read; no pixels are allocated and only
        // outWidth, outHeight and outMimeType are filled in.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream finalImageStream = new FileInputStream(finalImageFile);
        BitmapFactory.decodeStream(finalImageStream, null, options);
        finalImageStream.close();

        return options;
    }

    /**
     * Computes the new dimensions for a scaled image that will fit the current screen with the
     * given percentage of space
     *
     * @param bitmapWidth the width of the original image
     * @param bitmapHeight the height of the original image
     * @param displayWidth the width of the screen
     * @param displayHeight the height of the screen
     * @param percentageOfScreenDimensions the percentage of the screen to fill (1 = 100%)
     * @return the new dimensions of the scaled image
     */
    public static Dimension computeScaledBitmapDimensions(
            int bitmapWidth, int bitmapHeight, int displayWidth, int displayHeight, double percentageOfScreenDimensions) {

        float displayRatio = displayWidth / (float) displayHeight;
        float bitmapRatio = bitmapWidth / (float) bitmapHeight;

        int width, height;

        // If the bitmap hasn't a width that fills the screen giving a margin to every
        // dimension, it has to be scaled in order to fill the screen
        if (bitmapRatio <= displayRatio) {
            width = (int) (displayWidth * percentageOfScreenDimensions);
            height = Math.round(width / bitmapRatio);
        } else {
            // Example: screen 1080x1920 at 0.9, bitmap 3000x4000 (ratio 0.75) gives 1296x1728.
            height = (int) (displayHeight * percentageOfScreenDimensions);
            width = Math.round(height * bitmapRatio);
        }

        return new Dimension(width, height);
    }

    /**
     * Immutable width and height pair returned by the scaling computation.
     */
    public static final class Dimension {
        private final int width;

        private final int height;

        public Dimension(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /*
    IMAGE HELPERS BASED LOGIC
     */

    public static File createCacheDir(Context context) {
        String dirCache = CoreConstants.getExternalCacheDir(context);
        File cacheDir = new File(dirCache);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The .nomedia file keeps the media scanner from indexing cached images; failing to create
        // it is only logged.
        File noMedia = new File(cacheDir, ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                Log.e("PicturesActivity", "Error creating .nomedia: ", e);
            }
        }

        return cacheDir;
    }

    public static File createTempDir(Context context) {
        String dirTemp = CoreConstants.getExternalTempDir(context);
        File tempDir = new File(dirTemp);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return tempDir;
    }

    public static void deleteOldFiles(File tempDir) {
        // Passes the limit of 12 files to SdCardHelper.deleteOldestFiles.
        SdCardHelper.deleteOldestFiles(tempDir, MAX_NUMBER_OF_TEMP_FILES);
    }

    public static File copyBitmapIntoDir(Context context, File dir, String fileName,  Bitmap bitmap) throws IOException {
        File file = new File(dir, fileName);
        Log.i(TAG, "Saving image in " + dir.getAbsolutePath() + "/" + fileName);
        // If the file already exists createNewFile does nothing and the stream below truncates it,
        // so an existing file is overwritten.
        file.createNewFile();


        FileOutputStream fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();

        // Asks the media scanner to index the new file so it shows up in galleries; the scan runs
        // asynchronously.
        new SingleMediaScanner(context, file);

        return file;
    }

    /**
     * The input stream is read to its end but not closed here; the caller still owns it.
     */
    public static File copyStreamIntoDir(Context context, File dir, String fileName, InputStream inputStream) throws IOException {
        File file = new File(dir, fileName);
        Log.i(TAG, "Saving image in " + dir.getAbsolutePath() + "/" + fileName);
        file.createNewFile();


        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KiB chunks until read returns -1.
            while ((len = inputStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }

            fos.flush();
        } finally {
            fos.close();
        }

        new SingleMediaScanner(context, file);

        return file;
    }
}
