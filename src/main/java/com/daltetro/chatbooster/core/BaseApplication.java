package com.daltetro.chatbooster.core;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import com.daltetro.chatbooster.core.fetcher.AssetPicture;
import com.daltetro.chatbooster.core.inapp.InAppFeature;
import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.model.Picture;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Per-app hooks for purchases, category tabs and the grid top bar. Subclasses supply the abstract
 * parts and may override the defaults.
 */
public abstract class BaseApplication extends Application {

    abstract public String getFlurryKey();

    /**
     * App-specific set of internal ids of the pack features that have been purchased
     * (see {@link #getAllFeatues}).
     */
    abstract public Set<String> getInternalIdPackFeaturesPurchased();

    /**
     * App-specific list of features that can be purchased. In other
     * words, the list of in-app products and subscriptions that are
     * related with a value proposition.
     *
     * @return the list of values that can be acquired and unlocked with a purchase.
     */
    abstract public List<InAppFeature> getAllFeatues();

    /**
     * App specific categories. Both local (assets) and remote (web) pictures are supported.
     */
    abstract public List<Category> getCategoryTabs();


    abstract public boolean showInAppTopBar(int categoryPosition);

    /**
     * The default 0 is the value of View.VISIBLE.
     */
    public int getTopBarVisibilityButton(int categoryPosition) {
        return 0;
    }

    abstract public void startInAppProductListActivity(Context context, InAppFeature featureClicked);

    /**
     * App specific
     */
    public String getTapjoyAppId() {
        return "YOUR_TAPJOY_APP_ID";
    }

    public String getTapjoySecretKey() {
        return "YOUR_TAPJOY_SECRET_KEY";
    }

    public int getTopBarMessageResId(int categoryPosition) {
        return R.string.grid_topbar_inapp_body;
    }

    public String getTopBarMessage(int categoryPosition) {
        return "";
    }


    public int getTopBarButtonMessageResId(int categoryPosition) {
        return R.string.grid_topbar_inapp_button;
    }

    /**
     * The position is ignored. A null feature opens the product list with no feature selected.
     */
    public void onClickTopBarButton(Context context, int position) {
        startInAppProductListActivity(context, null);
    }

    /**
     * Returns the pictures found in the asset directory of a category, sorted by file name.
     */
    public List<Picture> loadAssets(Context context, Category category) {
        // This method never returns null. If listing fails, the list is returned empty and the
        // error is reported, not thrown.
        List<Picture> resultList = new ArrayList<Picture>();
        AssetManager mgr = context.getAssets();
        String[] assetFileNames = null;
        try {
            // AssetManager.list returns bare names relative to the directory, so each path is
            // rebuilt by prefixing the directory name.
            assetFileNames = mgr.list(category.getDirectoryName());
            if (assetFileNames != null) {
                // Names are sorted ignoring case, so "a.jpg", "B.jpg", "c.jpg" keep that order
                // instead of "B.jpg" coming first.
                Arrays.sort(assetFileNames, String.CASE_INSENSITIVE_ORDER);
                for (int i = 0; i < assetFileNames.length; i++) {
                    String relativePath = category.getDirectoryName() + "/" + assetFileNames[i];
                    Picture pic = new AssetPicture(category, relativePath);
                    resultList.add(pic);
                }
            }
        } catch (IOException e) {
            String message = "Cannot list the directory for the category " + category.getDirectoryName();
            FlurryAgent.onError("Cannot list category", message, "");
        }
        return resultList;
    }

}
