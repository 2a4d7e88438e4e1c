/*
 * Represents one image from a remote gallery response. Every load opens a new HTTP stream: bitmaps
 * are decoded straight from the thumbnail or large URL, and files are written into the app's cache
 * dir. Because imagePath is the thumbnail URL, getPicIdentifier gives the thumbnail's last URL
 * segment, and that segment names the cached file.
 */
package com.daltetro.chatbooster.core.fetcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.daltetro.chatbooster.core.imgur.deserialize.ImgurImage;
import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.utils.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;

/**
 * A picture from a remote gallery. The image path is the URL of its thumbnail; the large image
 * is at getImageBigUrl.
 */
public class RemotePicture extends BasePicture {

    private static final long serialVersionUID = 1L;

    private final String imageBigUrl;
    /**
     * Copied from the gallery response, because the thumbnail URL's extension does not show
     * whether the image is animated.
     */
    private final boolean animated;

    public RemotePicture(Category category, ImgurImage imgurImage) {
        // The thumbnail URL becomes imagePath, so grids and getBitmap use the small image.
        super(category, imgurImage.getThumbnailUrl());
        imageBigUrl = imgurImage.getLargeUrl();
        animated = imgurImage.isAnimated();
    }

    public String getImageBigUrl() {
        return imageBigUrl;
    }

    @Override
    public boolean isGif() {
        // Overrides the extension check, because the path is the thumbnail's URL.
        return animated;
    }

    @Override
    public Bitmap getBitmap(Context context) throws IOException {
        return download(getImagePath());
    }

    @Override
    public Bitmap getBitmapInHighRes(Context context) throws IOException {
        return download(imageBigUrl);
    }

    /**
     * Downloads the large image into the cache dir. GIF bytes are copied as they are; other
     * images are scaled as asked.
     */
    @Override
    public File getFile(Context context, boolean hd, boolean scaleIfNeeded, double desiredPercentageScreenDimToScale, double minScreenDimToScale) throws IOException {
        File cache = FileProvider.createCacheDir(context);
        // The stream is always the large image; hd is not read. It is closed in the finally block
        // on every path, including a failed copy.
        InputStream inputStream = new URL(imageBigUrl).openStream();
        try {
            if (isGif()) {
                return FileProvider.copyStreamIntoDir(context, cache, getPicIdentifier(), inputStream);
            }
            // Other images are first saved under the temp dir, then scaled and written under the
            // cache dir with the same file name.
            File downloaded = FileProvider.copyStreamIntoDir(context, FileProvider.createTempDir(context), getPicIdentifier(), inputStream);
            String targetPath = cache.getAbsolutePath() + "/" + getPicIdentifier();
            return FileProvider.scaleAndCopyImage(context, downloaded, targetPath, scaleIfNeeded, desiredPercentageScreenDimToScale, minScreenDimToScale);
        } finally {
            inputStream.close();
        }
    }

    @Override
    public GifDrawable getGifDrawable(Context context) throws IOException {
        // The GifDrawable reads the large image's stream. This method does not close the stream.
        return new GifDrawable(new BufferedInputStream(new URL(imageBigUrl).openStream()));
    }

    private static Bitmap download(String url) throws IOException {
        InputStream inputStream = new URL(url).openStream();
        try {
            // BitmapFactory.decodeStream returns null when the bytes cannot be decoded, so callers
            // may get null rather than an exception.
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            inputStream.close();
        }
    }
}
