package com.daltetro.chatbooster.core;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;

import com.daltetro.chatbooster.core.fetcher.AssetPictureFetcher;
import com.daltetro.chatbooster.core.fetcher.RemotePicture;
import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.chatbooster.core.utils.ApplicationVersionHelper;
import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.flurry.android.FlurryAgent;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the category pager. It also caches Imgur results per category for the activity's lifetime,
 * so swiping back does not request them again.
 */
public abstract class BaseGridActivity extends BaseLeftSlidingFragmentActivity {

    /**
     * Store the list of pictures in the cache. The objective, among others, is that Imgur
     * doesn't have to be requested every time user swipes.
     */
    private HashMap<Category, List<RemotePicture>> imgurCacheList = new HashMap<Category, List<RemotePicture>>();
    /**
     * A value of -1 means no page has been retrieved yet for that category.
     */
    private HashMap<Category, Integer> imgurCurrentPageCacheList = new HashMap<Category, Integer>();

    /**
     * Creates an empty cache for the category and marks that no page has been retrieved yet.
     */
    public void initImgurCacheList(Category category){
        imgurCacheList.put(category, new ArrayList<RemotePicture>());
        imgurCurrentPageCacheList.put(category, -1);
    }

    public void setImgurCurrentPageCacheList(Category category, int currentPage) {
        imgurCurrentPageCacheList.put(category, Integer.valueOf(currentPage));
    }

    public int getImgurCurrentPageCacheList(Category category) {
        // A category that was never initialised also reads as -1, the same as a freshly
        // initialised one.
        return (imgurCurrentPageCacheList.get(category) == null
                        ? -1 : imgurCurrentPageCacheList.get(category).intValue());
    }

    /**
     * It recreates the indicated list so it's empty.
     */
    public void resetImgurCacheList(Category category) {
        // Only the picture list is emptied. The stored page number is kept and must be reset
        // separately if needed.
        imgurCacheList.put(category, new ArrayList<RemotePicture>());
    }

    public void addToImgurCacheList(Category category, List<RemotePicture> picturesList) {
        // Requires initImgurCacheList or resetImgurCacheList first for this category. Otherwise
        // get returns null and addAll throws NullPointerException.
        imgurCacheList.get(category).addAll(picturesList);
    }

    public List<RemotePicture> getImgurCacheList(Category category){
        // Returns the live cached list, or null for a category that was never initialised.
        return imgurCacheList.get(category);
    }

    public boolean hasImgurCachedImages(Category category){
        // False when the category has no entry or its list is empty.
        return (!imgurCacheList.isEmpty() ? (imgurCacheList.containsKey(category) ? !imgurCacheList.get(category).isEmpty() : false) : false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The update check and saved version are read here, before saveNewUse and
        // saveCurrentVersionCode record this launch at the end of onCreate.
        boolean isAppUpdatedAndOpenedForFirstTime = ApplicationVersionHelper.isUserOpeningAppAfterUpdate(this);
        if (isAppUpdatedAndOpenedForFirstTime) {
            fixtureForExistingUsers(ApplicationVersionHelper.getSavedVersionCode(this));
        }

        // This runs on every launch, but its result only matters on the first launch after an
        // update.
        boolean shouldShowChangelog = fixtureForAllUsers(ApplicationVersionHelper.getApplicationVersionCode(this), ApplicationVersionHelper.getNumUses(this));

        configurePagerAdapter();

        if (isAppUpdatedAndOpenedForFirstTime && shouldShowChangelog) {
            showChangelog();
        }

        // If this is the app first use, reports a new install to Flurry
        if (ApplicationVersionHelper.getNumUses(this) == 0) {
            ApplicationHelper.Flurry.reportNewInstall(this);
            ApplicationVersionHelper.saveVersionCodeWhenInstalled(this);
        }
        ApplicationVersionHelper.saveNewUse(this);
        ApplicationVersionHelper.saveCurrentVersionCode(this);
    }

    @Override
    protected void onDestroy() {
        // Only the picture lists are cleared; the page numbers stay in their map.
        imgurCacheList.clear();
        super.onDestroy();
    }

    private void configurePagerAdapter() {
        AssetPictureFetcher picsFetcher = new AssetPictureFetcher(this);
        CategoryFragmentPagerAdapter pageAdapter = new CategoryFragmentPagerAdapter(getSupportFragmentManager(), picsFetcher, getOnPictureSelectedListener());
        ViewPager pager = (ViewPager)findViewById(R.id.pagerView);
        pager.setAdapter(pageAdapter);
        PageIndicator indicator = (PageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // A stored index that is missing (-1) or out of range falls back to the default tab. For
        // example, index 5 with 4 categories uses the default.
        int lastTabUsedindex = SharedPreferencesHelper.getIntValue(this, CoreConstants.SHARED_PREFS_LAST_TAB_USED_INDEX, -1);
        if (lastTabUsedindex != -1 && lastTabUsedindex < picsFetcher.getAllCategories().size()) {
            indicator.setCurrentItem(lastTabUsedindex);
        } else {
            indicator.setCurrentItem(getTabIndexByDefault());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Workaround for bug 19917
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuLayoutResId = getMenuResId();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(menuLayoutResId, menu);
        return  super.onCreateOptionsMenu(menu);
    }

    //Flurry
    @Override
    protected void onStop(){
        super.onStop();
        FlurryAgent.endTimedEvent("Open collection");
    }

    /**
     * @param savedVersionCode The version code that was saved the last time the app was used
     */
    protected void fixtureForExistingUsers(int savedVersionCode) { }

    /**
     * @param applicationVersionCode The current version code
     * @param numUses The number of times the app has been started
     * @return true if the change log should be shown, false otherwise
     */
    protected boolean fixtureForAllUsers(int applicationVersionCode, int numUses) {
        // The default true shows the changelog after every update unless a subclass overrides it.
        return true;
    }

    protected int getMenuResId() {
        return R.menu.empty_menu;
    }

    protected abstract int getTabIndexByDefault();
    protected abstract void showChangelog();

}
