/*
 * Loads pictures that live in local files, using imagePath as a file path. Bitmaps are decoded
 * with a sample size that depends on the target: the grid size for getBitmap and the
 * single-picture size for getBitmapInHighRes. getFile puts a copy in the app's cache dir. GIFs are
 * copied byte for byte, other images go through the scaler, and a file that is already in the
 * cache is returned as it is.
 */
package com.daltetro.chatbooster.core.fetcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.utils.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;

/**
 * A picture stored as a file on the device, e.g. from the gallery, the camera or the cache dir.
 */
public class SdCardPicture extends BasePicture {

    private static final long serialVersionUID = 1L;

    public SdCardPicture(Category category, String imagePath) {
        super(category, imagePath);
    }

    @Override
    public Bitmap getBitmap(Context context) throws IOException {
        // Grid thumbnails use the smaller target size to keep memory low.
        return decodeSampledBitmap(CoreConstants.DESIRED_SIZE_BITMAP_IN_PX_GRID);
    }

    @Override
    public Bitmap getBitmapInHighRes(Context context) throws IOException {
        return decodeSampledBitmap(CoreConstants.DESIRED_SIZE_BITMAP_IN_PX_SINGLE_PICTURE);
    }

    /**
     * Decodes the file with the power-of-2 sample size nearest to the desired size.
     */
    private Bitmap decodeSampledBitmap(int desiredSize) throws IOException {
        File file = new File(imagePath);
        // Only the source width and height from bounds are used; getSampleSize turns them and the
        // square target into inSampleSize.
        BitmapFactory.Options bounds = FileProvider.computeBitmapProperties(file);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = FileProvider.getSampleSize(bounds.outWidth, bounds.outHeight, desiredSize, desiredSize);
        // The file is decoded once, with the sample size. The stream is closed even if decoding
        // throws.
        InputStream inputStream = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            inputStream.close();
        }
    }

    /**
     * Copies the file into the cache dir, scaled as asked. hd is ignored: the file is the largest
     * there is.
     */
    @Override
    public File getFile(Context context, boolean hd, boolean scaleIfNeeded, double desiredPercentageScreenDimToScale, double minScreenDimToScale) throws IOException {
        File cache = FileProvider.createCacheDir(context);
        File srcFile = new File(imagePath);
        // The cache file keeps the source's file name, so two sources with the same name share one
        // cache entry.
        File targetFile = new File(cache, getPicIdentifier());

        // A recently used picture is already in the cache: copying it onto itself would empty it
        if (targetFile.getAbsoluteFile().equals(srcFile.getAbsoluteFile())) {
            // Touching the file makes it the newest, so an ordering by last-modified time such as
            // deleteOldestFiles keeps it.
            targetFile.setLastModified(System.currentTimeMillis());
            return targetFile;
        }

        // GIFs skip the scaler and keep all of their frames.
        if (isGif()) {
            InputStream inputStream = new FileInputStream(srcFile);
            try {
                return FileProvider.copyStreamIntoDir(context, cache, getPicIdentifier(), inputStream);
            } finally {
                inputStream.close();
            }
        }
        // The target path is the cache dir plus the file name; scaling follows the caller's flags
        // and screen ratios.
        return FileProvider.scaleAndCopyImage(context, srcFile, targetFile.getAbsolutePath(), scaleIfNeeded, desiredPercentageScreenDimToScale, minScreenDimToScale);
    }

    @Override
    public GifDrawable getGifDrawable(Context context) throws IOException {
        return new GifDrawable(new BufferedInputStream(new FileInputStream(imagePath)));
    }
}
