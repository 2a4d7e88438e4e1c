/*
 * Exercises three things: how asset picture paths encode metadata, how AssetPictureFetcher filters
 * its category lists, and SdCardHelper's cleanup of old files. The first test parses paths into
 * identifier, base name, new and in-app flags, pack id, and meme or GIF kind. The second injects
 * meme pictures into the fetcher's own list, checks the grid, single-picture and meme-by-name
 * fetch methods, then restores the list with reloadPictures. It then shows how a pack purchase
 * widens the single-picture view of Stickers. The third trims a folder of dated files down to the
 * newest three.
 */
package com.daltetro.chatbooster.core.fetcher;

import android.content.Context;

import com.daltetro.chatbooster.core.inapp.InAppManager;
import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.model.Picture;
import com.daltetro.chatbooster.core.utils.SdCardHelper;
import com.daltetro.smileys.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PictureNameAndFetcherTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void namesCarryBaseNameTagsAndPack() {
        // The identifier drops the folder but keeps the full file name. The base name is the text
        // between the double underscore and the double dash. The tag part makes the picture both
        // new and in-app, and yields the pack id anime-girl.
        Picture pack = new AssetPicture(null, "Stickers/0042__happy-panda--new-inapp-anime-girl-inapp.png");
        assertEquals("0042__happy-panda--new-inapp-anime-girl-inapp.png", pack.getPicIdentifier());
        assertEquals("happy-panda", pack.getPicBaseName());
        assertTrue(pack.isNewPicture());
        assertTrue(pack.isInAppPicture());
        assertEquals("anime-girl", pack.getInAppPackId());
        assertFalse(pack.isMemeTemplate() || pack.isMemeCaption() || pack.isGif());
        // One matching entry is enough: 'new' matches even though 'caption' is not a tag of this
        // picture.
        assertTrue(pack.hasAnyMatchingMetaData(new HashSet<String>(Arrays.asList("caption", "new"))));
        // 'girl-inapp' only appears as a fragment inside the tag part and 'ameme' is absent, so
        // partial text does not count as a match.
        assertFalse(pack.hasAnyMatchingMetaData(new HashSet<String>(Arrays.asList("ameme", "girl-inapp"))));

        // With no id prefix and no tags, the base name is the file name minus its extension. The
        // upper-case .GIF extension is still recognised as a GIF.
        Picture plain = new AssetPicture(null, "Rage/troll.GIF");
        assertEquals("troll", plain.getPicBaseName());
        assertTrue(plain.isGif());
        assertFalse(plain.isNewPicture() || plain.isInAppPicture());
        // A picture outside any pack reports a null pack id, which countInApp below relies on.
        assertNull(plain.getInAppPackId());
        assertTrue(new AssetPicture(null, "Meme/0010__Doge--ameme.jpg").isMemeTemplate());
        assertTrue(new AssetPicture(null, "Meme/0011__Doge--caption.jpg").isMemeCaption());

        // The regex only requires at least one extra character between the original stem and the
        // .png extension, so the stem and extension survive renaming.
        assertTrue(BasePicture.generateUniqueName("0042__panda.png").matches("0042__panda.+\\.png"));
    }

    /**
     * Returns the first category whose directory name equals the argument, or null when none does.
     */
    private static Category category(PictureFetcher fetcher, String directoryName) {
        for (Category category : fetcher.getAllCategories()) {
            if (directoryName.equals(category.getDirectoryName())) {
                return category;
            }
        }
        return null;
    }

    private static int countInApp(List<Picture> pictures, String packId) {
        int count = 0;
        for (Picture pic : pictures) {
            // Calling equals on packId rather than on the picture's value keeps free pictures,
            // whose pack id is null, from throwing.
            count += packId.equals(pic.getInAppPackId()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void fetcherFiltersForGridSinglePictureAndMemes() {
        AssetPictureFetcher fetcher = new AssetPictureFetcher(app);
        Category meme = category(fetcher, "Meme");
        Picture template = new AssetPicture(meme, "Meme/9010__Doge--ameme.jpg");
        Picture caption = new AssetPicture(meme, "Meme/9011__Doge--caption.jpg");
        Picture otherCaption = new AssetPicture(meme, "Meme/9012__Cat--caption.jpg");
        // getAllPics hands back the fetcher's own list, so these additions are seen by every later
        // fetch until reloadPictures rebuilds it.
        fetcher.getAllPics().addAll(Arrays.asList(template, caption, otherCaption));
        try {
            List<Picture> grid = fetcher.getPicsByCategory(meme, PictureFetcher.FETCH_METHOD_GRID);
            assertTrue(grid.contains(template));
            // The grid view keeps meme templates but leaves captions out.
            assertFalse(grid.contains(caption) || grid.contains(otherCaption));
            List<Picture> single = fetcher.getPicsByCategory(meme, PictureFetcher.FETCH_METHOD_SINGLE_PICTURE);
            // The single-picture view leaves out both the template and the caption.
            assertFalse(single.contains(template) || single.contains(caption));
            // Fetching memes by the name Doge must return exactly the Doge template and its
            // caption, in the order they were added; the Cat caption is left out.
            assertEquals(Arrays.asList(template, caption), fetcher.getPicsByCategory(meme,
                    new PictureFetcher.FetchMethod(PictureFetcher.FetchType.FETCH_MEMES, "Doge")));
        } finally {
            // Runs even when an assertion above fails, so the injected memes never leak into the
            // Stickers checks or into other tests using the fetcher.
            fetcher.reloadPictures();
        }

        // Single picture: free pictures plus those of bought packs only
        Category stickers = category(fetcher, "Stickers");
        List<Picture> all = fetcher.getPicsByCategory(stickers, PictureFetcher.FETCH_METHOD_GRID);
        List<Picture> single = fetcher.getPicsByCategory(stickers, PictureFetcher.FETCH_METHOD_SINGLE_PICTURE);
        // Before any purchase, the single-picture list is the full grid minus both packs. For
        // example, 50 stickers with 6 anime-girl and 4 sushi pictures leave 40.
        assertEquals(all.size() - countInApp(all, "anime-girl") - countInApp(all, "sushi"), single.size());
        // Buying one pack adds back only that pack's pictures. The earlier grid list 'all' stays
        // the reference count for the check.
        InAppManager.savePurchase(app, AppConstants.InApp.PICTURE_PACK_ANIME_GIRL);
        single = fetcher.getPicsByCategory(stickers, PictureFetcher.FETCH_METHOD_SINGLE_PICTURE);
        assertEquals(countInApp(all, "anime-girl"), countInApp(single, "anime-girl"));
        assertEquals(0, countInApp(single, "sushi"));
    }

    @Test
    public void deleteOldestFilesKeepsTheNewest() throws Exception {
        File dir = new File(app.getCacheDir(), "recent");
        dir.mkdirs();
        for (int i = 1; i <= 5; i++) {
            File file = new File(dir, i + ".jpg");
            file.createNewFile();
            // Timestamps of 100000 to 500000 ms give a strict oldest-to-newest order from 1.jpg to
            // 5.jpg.
            file.setLastModified(i * 100000L);
        }
        new File(dir, ".nomedia").createNewFile();

        // Six entries with a limit of three, yet only two deletions. So .nomedia is neither
        // counted toward the limit nor removed, and 1.jpg and 2.jpg go as the oldest.
        assertEquals(2, SdCardHelper.deleteOldestFiles(dir, 3));
        assertEquals(new HashSet<String>(Arrays.asList("3.jpg", "4.jpg", "5.jpg", ".nomedia")),
                new HashSet<String>(Arrays.asList(dir.list())));
        // A folder that does not exist is not an error: nothing is deleted and the count is 0.
        assertEquals(0, SdCardHelper.deleteOldestFiles(new File(dir, "missing"), 3));
    }
}
