/*
 * Checks that PictureCollectionActivity, given a meme picture, lists only the memes that share its
 * base name. It must open the picked one in the activity class named in the extra, then pass that
 * screen's result back and finish. Three extra asset pictures are added to the list from
 * AssetPictureFetcher.getAllPics for the test and removed in finally.
 */
package com.daltetro.chatbooster.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.daltetro.chatbooster.core.fetcher.AssetPicture;
import com.daltetro.chatbooster.core.fetcher.AssetPictureFetcher;
import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.model.Picture;
import com.daltetro.smileys.DefaultApplication;
import com.daltetro.smileys.PickerSinglePictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureCollectionActivityTest {

    @Test
    public void listsTheMemesOfTheBaseNameAndForwardsThePick() {
        DefaultApplication app = (DefaultApplication) RuntimeEnvironment.getApplication();
        // The three test memes and the shown picture are all given the category at index 4 of the
        // tabs.
        Category meme = app.getCategoryTabs().get(4);
        List<Picture> all = new AssetPictureFetcher(app).getAllPics();
        List<Picture> memes = Arrays.<Picture>asList(new AssetPicture(meme, "Meme/m1__Doge--ameme.jpg"),
                new AssetPicture(meme, "Meme/m2__Doge--caption.jpg"), new AssetPicture(meme, "Meme/m3__Cat--ameme.jpg"));
        // The finally block takes the three pictures back out, so they do not stay in this list
        // after the test even if an assertion fails.
        all.addAll(memes);
        try {
            // The shown picture x__Doge.jpg has the base name Doge; pick mode is on, and the
            // single-picture screen to open is PickerSinglePictureActivity.
            Intent intent = new Intent(app, PictureCollectionActivity.class)
                    .putExtra(BaseSinglePictureActivity.EXTRA_PARAM_PICTURE, new AssetPicture(meme, "Meme/x__Doge.jpg"))
                    .putExtra(PictureCollectionActivity.EXTRA_PARAM_ACTIVITY_CLASS, PickerSinglePictureActivity.class.getName())
                    .putExtra(PictureCollectionActivity.EXTRA_PARAM_PICK_MODE, true);
            PictureCollectionActivity activity = Robolectric.buildActivity(PictureCollectionActivity.class, intent).setup().get();
            shadowOf(getMainLooper()).idle();

            GridView grid = (GridView) activity.findViewById(R.id.collectionGridView);
            // Two of the added memes match Doge (m1 and m2); m3 is a Cat meme and is left out, so
            // the grid holds 2.
            assertEquals(2, grid.getAdapter().getCount());
            // Position 1 is the second match, m2__Doge--caption.jpg, which must be opened for a
            // result with request code 9999 and the picture in the picture extra.
            grid.performItemClick(null, 1, 1);
            ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(9999, open.requestCode);
            assertEquals(PickerSinglePictureActivity.class.getName(), open.intent.getComponent().getClassName());
            assertEquals(memes.get(1).getImagePath(), ((Picture) open.intent.getSerializableExtra("picture")).getImagePath());

            Uri picked = Uri.parse("file:///sdcard/picked.jpg");
            // The uri handed back by the opened screen must become this activity's own result, and
            // the activity must then be finishing.
            shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(picked));
            assertEquals(picked, shadowOf(activity).getResultIntent().getData());
            assertTrue(activity.isFinishing());
        } finally {
            all.removeAll(memes);
        }
    }
}
