/*
 * Adds ads, analytics and upgrade fixups on top of the picture grid base activity. onCreate starts
 * MobileCore and requests a Facebook banner and a native ad. A failed banner falls back to the
 * AdMob view in the layout, and a loaded native ad is kept in a small holder that onBackPressed
 * shows in an exit dialog. Flurry sessions follow onStart and onStop, and the announcement manager
 * built in onCreate registers its bus in onResume and unregisters it in onPause. The layout
 * depends on the NO_ADS purchase, and camera and gallery menu actions use the request codes
 * handled in LeftSlidingFragmentActivity.
 */
package com.daltetro.smileys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.ShareFriendsCustomBarAction;
import com.daltetro.chatbooster.core.inapp.InAppManager;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.chatbooster.core.utils.ApplicationVersionHelper;
import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.daltetro.smileys.announce.ServerAnnouncementManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

import java.io.File;

/**
 * Activity with a grid of pictures. The actions that can be performed on each of the pictures are
 * not specified in this case; they only depend on whether we are making a picker for a messaging
 * application or not.
 *
 */
abstract class GridActivity extends LeftSlidingFragmentActivity {

    /**
     * Thresholds for fixtureForExistingUsers, compared with the saved version code: below 39 the
     * three picture packs are granted, below 56 Tapjoy is hidden, and below 60 the interstitial
     * counter is pushed past its cap.
     */
    private static final int VERSION_CODE_RELEASED_TAPJOY = 56;
    private static final int VERSION_CODE_RELEASED_INAPP_PACK = 39;
    private static final int VERSION_CODE_RELEASED_INTERINSTATIAL_SINGLE = 60;
    /**
     * Facebook banner, created only when the layout has an ad_cointainer view; onDestroy releases
     * it when non-null.
     */
    private AdView adView;
    /**
     * Set once loadInterinstatialAd shows the offer wall, so it shows at most once per activity
     * instance.
     */
    private boolean justShownInterinstatial;
    private ServerAnnouncementManager announcementManager;

    /**
     * Native ad request; its listener fills facebookNativeAdContainer, and the exit dialog
     * registers its ad view with this object.
     */
    private NativeAd nativeAd;
    /**
     * Null until the native ad has loaded, and while it is null onBackPressed keeps the plain back
     * behaviour.
     */
    private FacebookNativeAdContainer facebookNativeAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets up the direct-to-market, offer wall and Stickee units that showFullScreenAd and
        // loadInterinstatialAd call later.
        MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION,
                MobileCore.AD_UNITS.DIRECT_TO_MARKET,
                MobileCore.AD_UNITS.OFFERWALL,
                MobileCore.AD_UNITS.STICKEEZ);
        loadFacebookAd();

        // The URL comes from the application object, so the Application must be a
        // DefaultApplication or this cast throws ClassCastException.
        announcementManager = new ServerAnnouncementManager(this,
                ((DefaultApplication) getApplication()).getAnnouncementDialogUrl(),
                getFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // Only installs whose install-time version code is 65 or more qualify; for example, a user
        // who installed at 64 and then upgraded never sees the exit dialog.
        boolean newUserSinceReleaseOnExit = ApplicationVersionHelper.getVersionCodeWhenInstalled(this) >= 65;
        // All three conditions must hold: ads not bought off, a native ad loaded, and a new enough
        // install. Otherwise back works as usual.
        if (!InAppManager.isFeaturePurchased(this, CoreConstants.InApp.NO_ADS) && facebookNativeAdContainer != null && newUserSinceReleaseOnExit) {

            // Inflated without a parent because the AlertDialog becomes its parent through
            // setView.
            ViewGroup dialogView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_onexit, null);
            ((TextView) dialogView.findViewById(R.id.list_app_text)).setText(facebookNativeAdContainer.title);
            NativeAd.downloadAndDisplayImage(facebookNativeAdContainer.icon, (ImageView) dialogView.findViewById(R.id.list_app_icon));
            NativeAd.downloadAndDisplayImage(facebookNativeAdContainer.coverImage, (ImageView) dialogView.findViewById(R.id.list_app_cover_image));
            ((Button) dialogView.findViewById(R.id.list_app_btn)).setText(facebookNativeAdContainer.callToAction);
            dialogView.findViewById(R.id.list_app_container).setVisibility(View.VISIBLE);
            // Clicks on the container go through the native ad. nativeAd is non-null here because
            // facebookNativeAdContainer is only set from its listener.
            nativeAd.registerViewForInteraction(dialogView.findViewById(R.id.list_app_container));

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setView(dialogView);
            alert.setTitle(getResources().getString(R.string.exit_dialog_title))
                    .setPositiveButton(R.string.exit_dialog_btn_exit,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Calls the superclass back handling directly and skips this
                                    // override, so the dialog does not open again.
                                    GridActivity.super.onBackPressed();
                                }
                            })
                    .setNegativeButton(R.string.exit_dialog_btn_stay,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Stay only closes the dialog and leaves the activity open.
                                    dialog.cancel();
                                }
                            })
                    .setCancelable(true)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the MobileCore offer wall and returns true when every gate passes; otherwise it
     * returns false. The gates are the device's A/B bucket, no earlier show in this instance, a
     * use count that is a multiple of NUM_USES_TO_SHOW_INTERINSTATIAL, and a saved show counter of
     * 3 or less.
     */
    private boolean loadInterinstatialAd() {
        boolean abChosen;
        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The A/B split uses the last character of ANDROID_ID. A null id, or one ending in a digit
        // from 0 to 8, is left out, so ids such as ...9 or ...f are chosen.
        if (androidId == null || androidId.endsWith("0") || androidId.endsWith("1")
                || androidId.endsWith("2") || androidId.endsWith("3") || androidId.endsWith("4")
                || androidId.endsWith("5") || androidId.endsWith("6") || androidId.endsWith("7")
                || androidId.endsWith("8")) {
            abChosen = false;
        } else {
            abChosen = true;
        }
        // A use count of 0 also passes this test, because 0 modulo any nonzero value is 0.
        if (abChosen && !justShownInterinstatial && ApplicationVersionHelper.getNumUses(this) % AppConstants.Admob.NUM_USES_TO_SHOW_INTERINSTATIAL == 0) {
            // If the counter starts at 0, shows are allowed at stored values 0 to 3, which is four
            // at most. Users from before version 60 hold 999999 and never pass.
            if (SharedPreferencesHelper.getIntValue(this, AppConstants.Admob.NUM_TIMES_SHOWN_AD_PREFS_NAME) <= 3) {
                try {
                    // Only the offer wall is tried, and only when MobileCore reports it ready. Any
                    // exception is logged and the method falls through to return false.
                    if (MobileCore.isOfferwallReady()) {
                        ApplicationHelper.Flurry.reportInterinstatialShown(this,
                                "onExit");
                        MobileCore
                                .showOfferWall(this, new com.ironsource.mobilcore.CallbackResponse() {

                                    @Override
                                    public void onConfirmation(CallbackResponse.TYPE type) {
                                        ApplicationHelper.Flurry.reportInterinstatialEvent(GridActivity.this,
                                                "onExit", type.toString());
                                        // Any confirmation from the offer wall finishes the
                                        // activity, which matches the onExit event name reported
                                        // to Flurry.
                                        finish();
                                    }

                                });
                        Toast.makeText(this, "Keep our app free by helping us installing the app..", Toast.LENGTH_LONG).show();
                        // The persisted counter is read again and incremented, so it counts shows
                        // across launches, while the flag only blocks repeats within this
                        // instance.
                        justShownInterinstatial = true;
                        SharedPreferencesHelper.saveIntValue(this, AppConstants.Admob.NUM_TIMES_SHOWN_AD_PREFS_NAME,
                                SharedPreferencesHelper.getIntValue(this, AppConstants.Admob.NUM_TIMES_SHOWN_AD_PREFS_NAME) + 1);
                        return true;
                    }
                } catch (Exception ex) {
                    Log.e("MobileCore", "Error direct to market", ex);
                }
            }
        }
        return false;
    }

    /**
     * Does nothing on API level 8 or lower (SDK_INT must be above 8) or when the layout has no
     * AdMob view; otherwise it shows the view and requests an ad.
     */
    private void loadAdmobAd(com.google.android.gms.ads.AdView adViewAdmob) {
        if (Build.VERSION.SDK_INT > 8) {
            if (adViewAdmob != null) {
                adViewAdmob.setVisibility(View.VISIBLE);
                AdRequest.Builder builder = new AdRequest.Builder();
                adViewAdmob.loadAd(builder.build());
            }
        }
    }

    /**
     * The banner is added only when the layout contains ad_cointainer. The native ad is requested
     * in every case and reported through its own listener.
     */
    private void loadFacebookAd() {
        final LinearLayout layout = (LinearLayout) findViewById(R.id.ad_cointainer);
        if (layout != null) {

            adView = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            layout.addView(adView);

            adView.setAdListener(new AdListener() {

                @Override
                public void onError(Ad ad, AdError error) {
                    // Fall back to AdMob when the Facebook banner fails
                    layout.removeView(adView);
                    // Looked up in the same layout; loadAdmobAd ignores a null result.
                    com.google.android.gms.ads.AdView adViewAdmob = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
                    loadAdmobAd(adViewAdmob);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

            });

            // Initiate a request to load an ad.
            adView.loadAd();
        }

        nativeAd = new NativeAd(this, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Callbacks for other ad objects are ignored. The title, cover image, icon and
                // call-to-action text are copied into the holder that onBackPressed reads.
                if (ad == nativeAd) {
                    String titleForAd = nativeAd.getAdTitle();
                    NativeAd.Image coverImage = nativeAd.getAdCoverImage();
                    NativeAd.Image iconForAd = nativeAd.getAdIcon();
                    String titleForAdButton = nativeAd.getAdCallToAction();

                    facebookNativeAdContainer = new FacebookNativeAdContainer(titleForAd, coverImage, iconForAd, titleForAdButton);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Do nothing
            }

        });

        // Load the Native ad
        nativeAd.loadAd();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart opens a Flurry session that onStop closes.
        FlurryAgent.onStartSession(this, AppConstants.Flurry.API_KEY);
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onDestroy() {
        // Released before the superclass teardown; it is null when no ad container was found.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the user has shared the app, the gift dialog appears when the activity resumes.
        if (ShareFriendsCustomBarAction.hasUserJustSharedApp(this)) {
            ShareFriendsCustomBarAction.showGiftDialog(this);
        }
        // Registered before the check so the manager's bus is live while the announcement is
        // fetched. onPause unregisters it, keeping each resume and pause paired.
        announcementManager.registerBus();
        if (announcementManager.shouldCheckAnnouncement()) {
            announcementManager.checkAnnouncement();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        announcementManager.unregisterBus();
    }

    @Override protected void showChangelog() {
        new ChangelogDialog(this).show();
    }

    @Override protected int getTabIndexByDefault() {
        return AppConstants.TAB_BY_DEFAULT_IF_NOT_SAVED_INDEX;
    }

    @Override
    protected int getLayoutResId() {
        // The NO_ADS purchase chooses the layout without ads; onBackPressed checks the same
        // purchase.
        if (InAppManager.isFeaturePurchased(this, CoreConstants.InApp.NO_ADS)) {
            return R.layout.grid_activity_no_ads;
        } else {
            return R.layout.grid_activity;
        }
    }

    @Override
    protected void fixtureForExistingUsers(int savedVersionCode) {
        // Each check compares the version saved before the upgrade with one threshold. For
        // example, a saved version of 50 skips the pack grant (50 >= 39) but hides Tapjoy (50 <
        // 56) and sets the counter (50 < 60).
        if (savedVersionCode < VERSION_CODE_RELEASED_INAPP_PACK) {
            InAppManager.savePurchase(this, AppConstants.InApp.PICTURE_PACK_CHUNKY);
            InAppManager.savePurchase(this, AppConstants.InApp.PICTURE_PACK_LOLCATS);
            InAppManager.savePurchase(this, AppConstants.InApp.PICTURE_PACK_ANIME_GIRL);
        }

        if (savedVersionCode < VERSION_CODE_RELEASED_TAPJOY) {
            ApplicationHelper.hideTapjoy(this);
        }

        if (savedVersionCode < VERSION_CODE_RELEASED_INTERINSTATIAL_SINGLE) {
            // 999999 is far above the cap of 3 checked in loadInterinstatialAd, so these users
            // never get the offer wall interstitial.
            SharedPreferencesHelper.saveIntValue(this, AppConstants.Admob.NUM_TIMES_SHOWN_AD_PREFS_NAME, 999999);
        }

    }

    /**
     * Grants the own-photo feature and the sushi pack to every user each time it runs, so
     * pickFromGallery's purchase check passes afterwards. It always returns true.
     */
    @Override protected boolean fixtureForAllUsers(int versionCode, int numUses) {
        // USE YOUR OWN PHOTO OFFERED
        InAppManager.savePurchase(this, CoreConstants.InApp.USE_YOUR_OWN_PHOTO);
        InAppManager.savePurchase(this, AppConstants.InApp.PICTURE_PACK_SUSHI);
        
        return true;
    }

    @Override protected int getMenuResId() {
        return R.menu.grid_menu_offerwall;
    }

    /**
     * The camera and gallery items start external activities for a result.
     * super.onOptionsItemSelected still runs afterwards for every item, these two included.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_camera) {
            FlurryAgent.logEvent("Actionbar camera");
            // The temp dir string is joined to the file name with no separator, so it must already
            // end with one.
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // The same temp path and file name are read back in LeftSlidingFragmentActivity for
            // this request code.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CoreConstants.getExternalTempDir(this) + "camera.jpg")));
            // Camera request code, handled in LeftSlidingFragmentActivity
            startActivityForResult(intent, PICK_CAMERA_REQ_CODE);
        } else if (item.getItemId() == R.id.menu_open_gallery) {
            FlurryAgent.logEvent("Actionbar use your own photo");
            // Unlike the drawer's gallery item, this path does not check the USE_YOUR_OWN_PHOTO
            // purchase.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Gallery request code, handled in LeftSlidingFragmentActivity
            startActivityForResult(intent, PICK_IMAGE_REQ_CODE);
            Toast.makeText(GridActivity.this, "Choose the Android gallery!", Toast.LENGTH_LONG).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the loaded native ad's text and images so the exit dialog can build its view later.
     */
    private class FacebookNativeAdContainer {
        String title;
        NativeAd.Image coverImage;
        NativeAd.Image icon;
        String callToAction;

        FacebookNativeAdContainer(String title, NativeAd.Image coverImage, NativeAd.Image icon, String callToAction) {
            this.title = title;
            this.coverImage = coverImage;
            this.icon = icon;
            this.callToAction = callToAction;
        }
    }
}
