/*
 * Application subclass that supplies the core BaseApplication with this app's keys, category tabs,
 * asset loading, in-app catalogue and per-tab top bar. At startup it starts the Aviary init
 * service and Crashlytics after the base onCreate. Multidex is installed when the base context is
 * attached. Every top-bar getter rebuilds a CustomBarAction through createCustomBarAction, which
 * chooses one from purchases, tab position, stored picture usage and whether Tapjoy is hidden.
 * showInAppTopBar reports whether that choice is non-null, and the other getters assume it is.
 */
package com.daltetro.smileys;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.daltetro.chatbooster.core.BaseApplication;
import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.CustomBarAction;
import com.daltetro.chatbooster.core.GamificationCustomBarAction;
import com.daltetro.chatbooster.core.GiftGamificationCustomBarAction;
import com.daltetro.chatbooster.core.ShareFriendsCustomBarAction;
import com.daltetro.chatbooster.core.UseYourOwnPhotosCustomBarAction;
import com.daltetro.chatbooster.core.fetcher.AssetCategory;
import com.daltetro.chatbooster.core.fetcher.RemoteCategory;
import com.daltetro.chatbooster.core.inapp.InAppFeature;
import com.daltetro.chatbooster.core.inapp.InAppManager;
import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.model.Picture;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.aviary.android.feather.common.AviaryIntent;
import com.crashlytics.android.Crashlytics;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class DefaultApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Built from the base context with the Aviary secret key and a null third argument, then
        // started as a service.
        Intent aviaryIntent = AviaryIntent.createCdsInitIntent(getBaseContext(), AppConstants.Aviary.SECRET_KEY, null);
        startService(aviaryIntent);
        Crashlytics.start(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run in attachBaseContext, after the base context is set, so that
        // classes in secondary dex files can be loaded later in startup.
        MultiDex.install(this);
    }

    @Override
    public String getTapjoySecretKey() {
        return AppConstants.Tapjoy.TAPJOY_SECRET_KEY;
    }

    @Override
    public String getTapjoyAppId() {
        return AppConstants.Tapjoy.TAPJOY_APP_ID;
    }

    @Override
    public String getFlurryKey() {
        return AppConstants.Flurry.API_KEY;
    }

    public String getAnnouncementDialogUrl() {
        return "http://s3-us-west-1.amazonaws.com/misc-mobile-apps/smileys/push-dialog/push_notifications.json";
    }

    @Override
    public List<Category> getCategoryTabs() {
        // List order is the index createCustomBarAction sees after subtracting one: Smileys 0,
        // Rage 1, funny 2, Funny 3, Meme 4, Stickers 5, Lolcats 6. The ids do not follow this
        // order.
        List<Category> result = new LinkedList<Category>();

        result.add(new AssetCategory(0L, "Smileys", R.drawable.ic_tab_smileys));
        result.add(new AssetCategory(2L, "Rage", R.drawable.ic_tab_lol));
        // The only RemoteCategory in the list; every other tab is an AssetCategory.
        result.add(new RemoteCategory(2323L, "funny", R.drawable.ic_tab_funny_reddit));
        result.add(new AssetCategory(3L, "Funny", R.drawable.ic_tab_funny));
        result.add(new AssetCategory(5L, "Meme", R.drawable.ic_tab_memes));
        result.add(new AssetCategory(6L, "Stickers", R.drawable.ic_tab_stickers));
        result.add(new AssetCategory(4L, "Lolcats", R.drawable.ic_tab_cats));

        return result;
    }

    @Override
    public Set<String> getInternalIdPackFeaturesPurchased() {
        // Checks purchase state only for the four picture packs, not for the core features.
        return InAppManager.getInternalIdsPurchased(this, AppConstants.InApp.ALL_PIC_PACK_FEATURES);
    }

    @Override
    public void startInAppProductListActivity(Context context, InAppFeature expandFeature) {
        // The "feature" extra carries the internal id of the feature to expand. When expandFeature
        // is null, the list opens with no extra.
        Intent intent = new Intent(context, DefaultInAppProductListActivity.class);
        if (expandFeature != null) {
            intent.putExtra("feature", expandFeature.getInternalId());
        }
        context.startActivity(intent);

    }

    @Override
    public boolean showInAppTopBar(int categoryPosition) {
        // A fresh action is built on each call, so the answer reflects current purchase and
        // preference state. Each getter below builds its own action too, and can get a different
        // one if that state changes between calls.
        return createCustomBarAction(categoryPosition) != null;
    }

    @Override
    public List<Picture> loadAssets(final Context context, Category category) {
        // The context argument is ignored; loading is delegated to the generated asset cache for
        // the given category.
        return AssetsPictureGeneratedCache.loadAssets(category);
    }

    /**
     * Precondition for this and the next getters: showInAppTopBar(categoryPosition) must be true,
     * since a null action throws NullPointerException.
     */
    @Override
    public int getTopBarVisibilityButton(int categoryPosition) {
        return createCustomBarAction(categoryPosition).getVisibilityButtonTopBar();
    }

    @Override
    public String getTopBarMessage(int categoryPosition) {
        return createCustomBarAction(categoryPosition).getTopBarMessage();
    }

    @Override
    public int getTopBarMessageResId(int categoryPosition) {
        return createCustomBarAction(categoryPosition).getTopBarMessageResId();
    }

    @Override
    public int getTopBarButtonMessageResId(int categoryPosition) {
        return createCustomBarAction(categoryPosition).getTopBarButtonMessageResId();
    }

    @Override
    public void onClickTopBarButton(Context context, int categoryPosition) {
        createCustomBarAction(categoryPosition).onClickButton(context);
    }

    @Override
    public List<InAppFeature> getAllFeatues() {
        // Returns the shared static list itself, so callers see the same instance.
        return AppConstants.InApp.ALL_FEATURES;
    }

    /**
     * Create a custom bar action according to the tab index.
     * 
     * @param categoryPosition the index of the tab in the grid's pager
     * @return the custom bar action for that tab, or null if none 
     */
    private CustomBarAction createCustomBarAction(int categoryPosition) {
        // The grid gives its pager position, where "Recently used" comes before these tabs
        categoryPosition = categoryPosition - 1;
        // Stays null when ALL_FEATURE or NO_ADS has been bought, so a buyer of either sees no top
        // bar on any tab.
        CustomBarAction customBarAction = null;
        if (!InAppManager.isFeaturePurchased(this, CoreConstants.InApp.ALL_FEATURE)
                && !InAppManager.isFeaturePurchased(this, CoreConstants.InApp.NO_ADS)) {
            // After the shift, index 1 is the Rage tab, which was pager position 2.
            if (categoryPosition == 1) {
                customBarAction = new ShowFeaturesCustomBarAction();
            } else if (categoryPosition == 0
                    || categoryPosition == 3) { // Smiley or Funny
                // While the share coupon is unredeemed these tabs show the share offer; once it is
                // redeemed they fall back to the ad action.
                customBarAction = !ShareFriendsCustomBarAction.hasUserRedeemCoupon(this) ? new ShareFriendsCustomBarAction()
                        : new GoAdCustomBarAction();
            } else if (categoryPosition == 6 || categoryPosition == 4) {
                // Meme (4) and Lolcats (6) always get the ad action.
                customBarAction = new GoAdCustomBarAction();
            } else if (categoryPosition == 5) {
                // Stickers tab (5).
                customBarAction = new UseYourOwnPhotosCustomBarAction();
            } else {

                // Any other index lands here: position 2 and Recently used (-1) with the current tabs.
                int numImagesUsed = SharedPreferencesHelper.getIntValue(this,
                        "NumImagesUsed");
                // Read once and used by both branches below.
                boolean isTapjoyBlocked = ApplicationHelper.shouldHideTapjoy(this);

                // The count shown is the threshold minus pictures used. For example, 4 used gives
                // 7 - 4 = 3 left. At 7 or more, the gift chain below runs instead.
                if (numImagesUsed < AppConstants.NUM_IMAGES_USED_TO_GIVE_GIFT) {
                    customBarAction = isTapjoyBlocked ? new GamificationCustomBarAction(this,
                            AppConstants.NUM_IMAGES_USED_TO_GIVE_GIFT - numImagesUsed)
                            : new GamificationTapjoyCustomBarAction(this,
                                    AppConstants.NUM_IMAGES_USED_TO_GIVE_GIFT - numImagesUsed);
                } else {
                    // Gift chain: when Tapjoy is hidden, show the coupon gift until it is
                    // redeemed; otherwise show the Tapjoy gift until coins are earned. After that
                    // comes the share offer until its coupon is redeemed, and then no bar at all.
                    if (isTapjoyBlocked
                            && !GiftGamificationCustomBarAction.hasUserRedeemCoupon(this)) {
                        customBarAction = new GiftGamificationCustomBarAction();
                    } else if (!isTapjoyBlocked
                            && !GiftGamificationTapjoyCustomBarAction.hasEarnedCoins(this)) {
                        customBarAction = new GiftGamificationTapjoyCustomBarAction();
                    } else if (!ShareFriendsCustomBarAction.hasUserRedeemCoupon(this)) {
                        customBarAction = new ShareFriendsCustomBarAction();
                    } else {
                        // A null action here makes showInAppTopBar return false for this tab.
                        customBarAction = null;
                    }
                }

            }

        }
        return customBarAction;
    }

}
