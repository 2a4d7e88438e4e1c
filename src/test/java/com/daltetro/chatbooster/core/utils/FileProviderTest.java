/*
 * Pins down FileProvider's image sizing. It covers when a picture counts as too small for the
 * screen, the size it is scaled up to, and the sample factor used when decoding. It also covers
 * scaleAndCopyImage, which copies bytes unchanged when scaling is off and otherwise writes a
 * scaled image. The test reads that image's bounds back with computeBitmapProperties.
 */
package com.daltetro.chatbooster.core.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void scalesWhenEitherSideIsUnderTheShareOfTheScreen() {
        // With a 1000x1000 screen and share 0.5 the limit is 500 on each side. One side of 100 is
        // enough to trigger scaling, while 500x500 sits exactly at the limit and is left alone.
        assertTrue(FileProvider.shouldScale(100, 800, 1000, 1000, 0.5));
        assertTrue(FileProvider.shouldScale(800, 100, 1000, 1000, 0.5));
        assertFalse(FileProvider.shouldScale(500, 500, 1000, 1000, 0.5));
        // 300x100 grows until its short side reaches 500, a factor of 5, giving 1500x500. The
        // 100x300 case mirrors it on the height.
        assertEquals(1500, FileProvider.computeScaledBitmapDimensions(300, 100, 1000, 1000, 0.5).getWidth());
        assertEquals(1500, FileProvider.computeScaledBitmapDimensions(100, 300, 1000, 1000, 0.5).getHeight());
        // Decoding 4000x3000 for a 1000x750 target needs a factor of 4. An image already smaller
        // than its target keeps a factor of 1.
        assertEquals(4, FileProvider.getSampleSize(4000, 3000, 1000, 750));
        assertEquals(1, FileProvider.getSampleSize(100, 100, 1000, 1000));
    }

    @Test
    public void scaleAndCopyImageScalesSmallImagesAndCopiesTheRest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        File small = tmp.newFile("small.png");
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", small);

        // With the scale flag false, the copy is byte-for-byte the source, even though 20x10 is
        // far under the 0.9 share.
        File copy = FileProvider.scaleAndCopyImage(context, small, tmp.getRoot() + "/copy.png", false, 0.9, 0.5);
        assertArrayEquals(Files.readAllBytes(small.toPath()), Files.readAllBytes(copy.toPath()));

        File scaled = FileProvider.scaleAndCopyImage(context, small, tmp.getRoot() + "/scaled.jpg", true, 0.9, 0.5);
        BitmapFactory.Options bounds = FileProvider.computeBitmapProperties(scaled);
        // The expected size repeats the computation with heightPixels before widthPixels and share
        // 0.9. The written file's bounds must equal it exactly.
        FileProvider.Dimension expected = FileProvider.computeScaledBitmapDimensions(20, 10,
                metrics.heightPixels, metrics.widthPixels, 0.9);
        assertEquals(expected.getWidth(), bounds.outWidth);
        assertEquals(expected.getHeight(), bounds.outHeight);
    }
}
