/*
 * Covers the HD picture pack from purchase to share. The test saves the HD purchase, taps the HD
 * switch on the single-picture screen, and runs HdDownloadService against a stub serving a
 * prepared pack folder. It then checks that sharing uses the HD file instead of the asset. Two
 * further tests exercise the pieces the service depends on: Downloader, with its progress
 * callbacks and false on failure, and Unzipper, which must not write entries whose names lead out
 * of the target folder. The stub server here is started inside the test and stopped in finally.
 */
package com.daltetro.chatboosterpro.service;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.daltetro.chatbooster.core.BaseSinglePictureActivity;
import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.fetcher.AssetPictureFetcher;
import com.daltetro.chatbooster.core.fetcher.PictureFetcher;
import com.daltetro.chatbooster.core.inapp.InAppManager;
import com.daltetro.chatbooster.core.model.Picture;
import com.daltetro.smileys.DefaultApplication;
import com.daltetro.smileys.R;
import com.daltetro.smileys.StandAloneSinglePictureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HdDownloadServiceTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void hdBoughtDownloadsThePackAndPicturesComeFromIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        InAppManager.savePurchase(app, CoreConstants.InApp.HD);
        // Takes the first single-picture entry of the first category tab. Its asset path is reused
        // as the path inside the pack, so the HD copy sits where the app will look for that
        // picture.
        Picture picture = new AssetPictureFetcher(app).getPicsByCategory(((DefaultApplication) app).getCategoryTabs().get(0),
                PictureFetcher.FETCH_METHOD_SINGLE_PICTURE).get(0);
        File pack = tmp.newFolder("pack");
        File hdPicture = new File(pack, picture.getImagePath());
        hdPicture.getParentFile().mkdirs();
        // A 600x600 JPEG gives the HD file its own bytes, so the final comparison shows which file
        // was shared.
        ImageIO.write(new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "jpg", hdPicture);
        // The check file travels with the pack and is expected in the HD directory once the
        // download is installed.
        assertTrue(new File(pack, CoreConstants.Hd.HD_CHECK_FILE).createNewFile());

        StubServer server = StubServer.start();
        try {
            server.setHdFolder(pack);
            Intent intent = new Intent(app, StandAloneSinglePictureActivity.class)
                    .putExtra(BaseSinglePictureActivity.EXTRA_PARAM_PICTURE, (Serializable) picture);
            StandAloneSinglePictureActivity single = Robolectric.buildActivity(StandAloneSinglePictureActivity.class, intent).setup().get();
            shadowOf(getMainLooper()).idle();
            single.findViewById(R.id.grid_footer_switch_hd).performClick();

            // Services started along the way are skipped until the intent naming HdDownloadService
            // comes up.
            Intent start = shadowOf(app).getNextStartedService();
            while (!String.valueOf(start.getComponent()).contains(HdDownloadService.class.getName())) {
                start = shadowOf(app).getNextStartedService();
            }
            // onHandleIntent is called directly on the test thread, so the download and unzip
            // finish before the next line runs.
            Robolectric.buildService(HdDownloadService.class, start).create().get().onHandleIntent(start);
            // Idling runs any main-thread work the service queued, such as its result toast.
            shadowOf(getMainLooper()).idle();

            assertEquals(app.getString(com.norvira.zipdownloader.R.string.toast_hd_downloaded_success), ShadowToast.getTextOfLatestToast());
            assertTrue(new File(CoreConstants.Hd.getHdDirectory(app), CoreConstants.Hd.HD_CHECK_FILE).isFile());
            // The external temp directory used during the download ends up empty.
            assertEquals(0, new File(CoreConstants.getExternalTempDir(app)).listFiles().length);

            single.findViewById(R.id.btn_share).performClick();
            // Sharing starts a chooser; the send intent wrapped in it carries the file as
            // EXTRA_STREAM.
            Intent send = shadowOf(single).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
            // Byte equality with the generated 600x600 JPEG proves the shared file is the HD copy,
            // not the asset.
            assertArrayEquals(Files.readAllBytes(hdPicture.toPath()), Files.readAllBytes(shared.toPath()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void downloadReportsGrowingProgressEndingAt100AndFailsWithFalse() throws Exception {
        // 200 KB of zero bytes is enough for several progress reports.
        byte[] body = new byte[200 * 1024];
        File src = tmp.newFile("pack.zip");
        Files.write(src.toPath(), body);
        File dst = new File(tmp.getRoot(), "copy.zip");
        final List<Double> progress = new ArrayList<Double>();
        ServiceProgressNotifier notifier = new ServiceProgressNotifier() {
            @Override public void onProgress(double p) { progress.add(p); }
        };

        // A file: URI lets Downloader read the source locally, with no server involved.
        assertTrue(new Downloader().download(src.toURI().toString(), dst, notifier));
        assertEquals(body.length, dst.length());
        assertTrue(progress.size() > 3);
        // Every report except the last must exceed the one before by more than 2 points. The final
        // report is exempt because it is pinned at 100 and may follow closely.
        for (int i = 1; i < progress.size() - 1; i++) {
            assertTrue(progress.get(i) > progress.get(i - 1) + 2);
        }
        assertEquals(100.0, progress.get(progress.size() - 1), 0);

        // Port 1 on the loopback address is expected to have nothing listening. The connection
        // fails, and download reports it by returning false.
        assertFalse(new Downloader().download("http://127.0.0.1:1/none.zip", dst, notifier));
    }

    @Test
    public void unzipSkipsEntriesOutsideTheFolder() throws Exception {
        File zip = tmp.newFile("hd.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // One entry stays inside the target folder; the other two climb out of it with '..'.
        for (String name : new String[] {"Smileys/a.jpg", "../evil.txt", "../outside/evil.txt"}) {
            out.putNextEntry(new ZipEntry(name));
            out.write(name.getBytes("UTF-8"));
            out.closeEntry();
        }
        out.close();
        File folder = new File(tmp.getRoot(), "out");

        // unzip still reports success while skipping the escaping entries, and the legitimate
        // entry is written with its contents intact.
        assertTrue(new Unzipper(zip.getAbsolutePath(), folder.getAbsolutePath()).unzip());
        assertEquals("Smileys/a.jpg", new String(Files.readAllBytes(new File(folder, "Smileys/a.jpg").toPath()), "UTF-8"));
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        assertFalse(new File(tmp.getRoot(), "outside/evil.txt").exists());
    }
}
