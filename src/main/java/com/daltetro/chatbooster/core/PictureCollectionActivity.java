/*
 * Shows a grid of pictures related to one picture passed in by the caller, and opens the tapped
 * picture in an activity whose class name also comes from the intent. onCreate reads the extras
 * into fields that sendPicture uses later, then fills the grid and sets the title from the
 * picture's category. In pick mode the opened activity is started for a result. onActivityResult
 * then passes the returned image Uri back as this activity's own result and finishes, so the
 * choice travels up to whoever started this screen.
 */
package com.daltetro.chatbooster.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.daltetro.chatbooster.core.fetcher.AssetPictureFetcher;
import com.daltetro.chatbooster.core.fetcher.PictureFetcher;
import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.model.Picture;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.chatbooster.core.utils.UiHelper;

import java.io.Serializable;
import java.util.List;

public class PictureCollectionActivity extends ActionBarActivity {
    public static final String EXTRA_PARAM_ACTIVITY_CLASS = "activity-class";
    public static final String EXTRA_PARAM_CATEGORY = "category";
    public static final String EXTRA_PARAM_PICK_MODE = "pick-mode";

    /**
     * Category id from the extras, saved as the last used tab only in pick mode; getInt yields 0
     * when the extra is absent.
     */
    private int categoryId;
    /**
     * Fully qualified class name of the activity that displays a tapped picture, resolved with
     * Class.forName in sendPicture.
     */
    private String activityClass;
    private boolean pickMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.picture_collection_activity);

        UiHelper.setDisplayHomeAsUpEnabled(this, true);

        //Get params and check if we must use a specific category
        Bundle params = getIntent().getExtras();
        // The intent must carry extras, including a Picture under
        // BaseSinglePictureActivity.EXTRA_PARAM_PICTURE, because both are dereferenced below
        // without checks.
        activityClass = params.getString(EXTRA_PARAM_ACTIVITY_CLASS);
        categoryId = params.getInt(EXTRA_PARAM_CATEGORY);
        // An absent boolean extra reads as false, meaning a plain browse that returns no result.
        pickMode = params.getBoolean(EXTRA_PARAM_PICK_MODE);

        Picture currentPicture = (Picture) params.getSerializable(BaseSinglePictureActivity.EXTRA_PARAM_PICTURE);

        configureGridView(currentPicture);
        // The title comes from the category of the passed-in picture, not from categoryId.
        configureActionBarTitle(currentPicture.getCategory());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The single-picture menu is inflated into the action bar; returning true is what makes
        // the menu show.
        int menuLayoutResId = R.menu.single_picture_menu;
        if(menuLayoutResId != -1) {
            getMenuInflater().inflate(menuLayoutResId, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up button closes this screen and returns to the caller, and the item is still
            // passed on to the superclass.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A fixed key/value pair is written into the state bundle before the superclass saves its
        // own state; nothing in this class reads it back.
        final String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
        final String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
        super.onSaveInstanceState(outState);
    }

    private void configureGridView(Picture pic) {
        //Get the images in that category
        AssetPictureFetcher assetPicsFetcher = new AssetPictureFetcher(this);
        // Fetches memes tied to the tapped picture's base name within its category, so the grid
        // shows variants of that picture.
        List<Picture> picturesForCategory = assetPicsFetcher.getPicsByCategory(pic.getCategory(), new PictureFetcher.FetchMethod(PictureFetcher.FetchType.FETCH_MEMES, pic.getPicBaseName()));
        // With an empty result the tapped picture itself is added, which leaves a one-cell grid
        // instead of an empty one.
        if(picturesForCategory.size() == 0) {
            //If there are no images, just show the one we clicked on before
            picturesForCategory.add(pic);
        }
        ListAdapter categoryPicsAdapter = new FullSizePictureAdapter(this, picturesForCategory);
        GridView gridView = (GridView) findViewById(R.id.collectionGridView);
        gridView.setAdapter(categoryPicsAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent,
                                    View v, int position, long id) {
                // The item is looked up through the adapter, so the position maps into
                // picturesForCategory as it was handed to FullSizePictureAdapter.
                final Picture pic = (Picture) parent.getAdapter().getItem(position);
                Log.i(this.getClass().getName(), "Clicked on the picture " + pic.getImagePath());
                sendPicture(pic);
            }
        });
    }

    private void configureActionBarTitle(Category category) {
        //Get the directory name (interpreted as the title)
        String title = category.getDirectoryName();
        setTitle(title);
    }

    public void sendPicture(Picture picture) {
        try {
            // An unknown class name throws ClassNotFoundException, which is only logged below, so
            // the tap then does nothing.
            Intent intent = new Intent(this, Class.forName(activityClass));

            intent.putExtra(BaseSinglePictureActivity.EXTRA_PARAM_PICTURE, (Serializable) picture);
            // Arrows and navigation are switched off, so the opened screen shows just this one
            // picture.
            intent.putExtra(BaseSinglePictureActivity.EXTRA_PARAM_SHOW_ARROWS, false);
            intent.putExtra(BaseSinglePictureActivity.EXTRA_PARAM_ALLOW_NAVIGATION, false);
            if(pickMode) {
                // The request code is matched in onActivityResult. The last tab is saved only in
                // pick mode.
                startActivityForResult(intent, CoreConstants.PICKER_MODE_REQ_CODE);
                ApplicationHelper.saveLastTabUsed(this, categoryId);
            } else {
                startActivity(intent);
            }
        } catch (ClassNotFoundException e) {
            Log.e(this.getClass().getName(), "Invalid activity class: " + activityClass);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // See which intent is being answered
        switch (requestCode) {
            case CoreConstants.PICKER_MODE_REQ_CODE:
                // If user canceled the image without selecting, data is null
                if (resultCode == RESULT_OK) {
                    Uri imageUri = data.getData();

                    Intent intent = new Intent().setData(imageUri);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
