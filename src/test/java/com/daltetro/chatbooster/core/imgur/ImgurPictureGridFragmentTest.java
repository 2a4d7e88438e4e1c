/*
 * Drives the remote tab of StandAloneGridActivity against a local StubServer whose gallery is a
 * temporary folder of generated PNGs. Each test sets the stub's folder first, builds the activity,
 * and switches the pager with showRemoteTab. It then polls with waitFor, which also advances the
 * main looper so background loads can deliver their results. The tests cover paging and cache
 * reuse, opening and saving one picture, and an empty grid when the stub has no gallery. One
 * server is started for the whole class, so its gallery folder is state each test overwrites.
 */
package com.daltetro.chatbooster.core.imgur;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import com.daltetro.chatbooster.core.BaseGridActivity;
import com.daltetro.chatbooster.core.BaseSinglePictureActivity;
import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.fetcher.RemoteCategory;
import com.daltetro.chatbooster.core.fetcher.RemotePicture;
import com.daltetro.smileys.R;
import com.daltetro.smileys.StandAloneGridActivity;
import com.daltetro.smileys.StandAloneSinglePictureActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the remote tab (the `funny` RemoteCategory) shown from the stub's gallery. */
@RunWith(RobolectricTestRunner.class)
public class ImgurPictureGridFragmentTest {

    /** "Recently used", Smileys, Rage, then the remote funny tab. */
    private static final int REMOTE_TAB = 3;
    /**
     * Shared by every test in the class; started before the first and stopped after the last.
     */
    private static StubServer server;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A gallery folder of count PNGs, 300x200 each. */
    private File gallery(int count) throws Exception {
        File dir = tmp.newFolder();
        for (int i = 0; i < count; i++) {
            // The two-digit zero-padded index gives names img00 to img44. The assertions expect
            // img00 at position 0 and img01 at position 1.
            ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", new File(dir, String.format("img%02d.png", i)));
        }
        return dir;
    }

    /** Picasso's dispatcher batches its results on the looper clock, so the clock moves on too. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms of real time and fails the test with "timed out" once 10 seconds pass
        // without the condition holding.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass moves the looper clock 100 ms, so delayed main-thread work runs even
            // though little real time passes.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static GridView showRemoteTab(BaseGridActivity activity) {
        ((ViewPager) activity.findViewById(R.id.pagerView)).setCurrentItem(REMOTE_TAB);
        // Idling lets the pager create the page at REMOTE_TAB and inflate its fragment's view.
        shadowOf(getMainLooper()).idle();
        // Returns the grid of the first ImgurPictureGridFragment whose view exists. A fragment
        // without a created view cannot be the one on screen.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ImgurPictureGridFragment && fragment.getView() != null) {
                return (GridView) fragment.getView().findViewById(R.id.grid);
            }
        }
        throw new AssertionError("no remote grid");
    }

    /**
     * True once the cell's thumbnail holds a bitmap 300 pixels wide, the width of the generated
     * PNGs, so a drawable of another size does not count.
     */
    private static boolean thumbnailShown(GridView grid, int position) {
        // getChildAt counts the visible cells, so position matches the adapter position only while
        // the grid is scrolled to its top.
        ImageView thumb = (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
        return thumb.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 300;
    }

    @Test
    public void remoteTabLoadsPagesShowsThumbnailsAndUsesTheCacheOnTheSecondVisit() throws Exception {
        server.setGalleryFolder(gallery(45));
        BaseGridActivity activity = Robolectric.buildActivity(StandAloneGridActivity.class).setup().get();
        final GridView grid = showRemoteTab(activity);

        // Twenty items means the first page arrived. The child and thumbnail checks wait until the
        // first image is actually decoded and shown.
        waitFor(() -> grid.getCount() >= 20 && grid.getChildCount() > 0 && thumbnailShown(grid, 0));
        RemotePicture first = (RemotePicture) grid.getItemAtPosition(0);
        // The path keeps the stub's file stem img00 and adds a b before the extension.
        assertEquals("http://i.imgur.com/img00b.png", first.getImagePath());

        // Each scroll to the end of the grid asks for the next page of 20
        waitFor(() -> {
            // Selecting the last item brings the grid to its end. With 45 pictures the count goes
            // 20, 40, 45, so the loop ends only after the short last page.
            grid.setSelection(grid.getCount() - 1);
            return grid.getCount() == 45;
        });

        // Swiping away and back shows the cached pictures with no request (the stub has no gallery now)
        server.setGalleryFolder(null);
        ((ViewPager) activity.findViewById(R.id.pagerView)).setCurrentItem(0);
        // Idling after leaving lets the pager settle before the remote tab is shown again.
        shadowOf(getMainLooper()).idle();
        GridView again = showRemoteTab(activity);
        // The stub now has no gallery, so all 45 pictures can only come from what the first visit
        // cached.
        assertEquals(45, again.getCount());
        assertEquals(first.getImagePath(), ((RemotePicture) again.getItemAtPosition(0)).getImagePath());
    }

    @Test
    public void tapOpensTheSinglePictureScreenWhichShowsAndSavesTheRemotePicture() throws Exception {
        // Saving to the gallery writes to external storage, so the storage state is set to mounted
        // first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.setGalleryFolder(gallery(3));
        BaseGridActivity activity = Robolectric.buildActivity(StandAloneGridActivity.class).setup().get();
        final GridView grid = showRemoteTab(activity);
        // Three pictures fit in one page, so no paging takes place in this test.
        waitFor(() -> grid.getCount() == 3 && grid.getChildCount() > 0);

        // Position 1 and id 1 select the second picture, img01, whose cell is the second visible
        // child.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StandAloneSinglePictureActivity.class.getName(), intent.getComponent().getClassName());
        RemotePicture picture = (RemotePicture) intent.getSerializableExtra(BaseSinglePictureActivity.EXTRA_PARAM_PICTURE);
        // The big URL keeps the stem img01 but ends in l, where the grid path ends in b.
        assertEquals("http://i.imgur.com/img01l.png", picture.getImageBigUrl());

        // The screen is built from the very intent the tap produced, so the picture arrives only
        // through the serialized extra.
        StandAloneSinglePictureActivity single = Robolectric.buildActivity(StandAloneSinglePictureActivity.class, intent).setup().get();
        waitFor(() -> {
            ImageView image = (ImageView) single.findViewById(R.id.image_single);
            return image != null && image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 300;
        });

        File galleryDir = new File(CoreConstants.getExternalGalleryDir(single));
        single.onAddToGallery(null);
        String[] saved = galleryDir.list();
        assertEquals(1, saved.length);
        // The saved name begins with img01b, the stem of the picture's grid path, and exactly one
        // file lands in the gallery directory.
        assertTrue(saved[0].startsWith("img01b"));
    }

    @Test
    public void aServerErrorLeavesAnEmptyGrid() throws Exception {
        // With no gallery set, the stub cannot answer the page request, and that failure is the
        // error case tested here.
        server.setGalleryFolder(null);
        BaseGridActivity activity = Robolectric.buildActivity(StandAloneGridActivity.class).setup().get();
        GridView grid = showRemoteTab(activity);
        // AsyncTask runs its tasks one after another: once this one has run, the page request is done
        FutureTask<Void> afterRequest = new FutureTask<Void>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(afterRequest);
        // get() blocks until the serial executor reaches this marker. That happens only after
        // every task queued before it, including the page request.
        afterRequest.get();
        // Idling then runs whatever the finished request posted back to the main thread.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, grid.getCount());
        // A failed load leaves nothing cached under a RemoteCategory named funny, the remote tab's
        // category.
        assertFalse(activity.hasImgurCachedImages(new RemoteCategory(2323L, "funny", 0)));
        // The error must not close the activity.
        assertFalse(activity.isFinishing());
    }
}
