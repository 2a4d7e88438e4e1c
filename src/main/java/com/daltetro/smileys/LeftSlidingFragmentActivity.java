/*
 * Supplies the grid's app-specific drawer entries, its share action and the handling of gallery
 * and camera results. Drawer items wrap Runnables that open the in-app product list, the gallery,
 * a MobileCore full-screen ad, coupon redemption and, when floating heads are available, settings.
 * Gallery and camera results come back through onActivityResult under PICK_IMAGE_REQ_CODE and
 * PICK_CAMERA_REQ_CODE. Each becomes an SdCardPicture in the user-gallery category and goes to the
 * subclass's picture-selected listener at position -1.
 */
package com.daltetro.smileys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.daltetro.chatbooster.core.BaseGridActivity;
import com.daltetro.chatbooster.core.BaseLeftSlidingFragmentActivity;
import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.CouponValidationActivity;
import com.daltetro.chatbooster.core.fetcher.AssetPictureFetcher;
import com.daltetro.chatbooster.core.fetcher.SdCardPicture;
import com.daltetro.chatbooster.core.inapp.InAppManager;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.core.invitefriends.InviteFriendsActivity;
import com.daltetro.floatinghead.utils.FloatingHelper;
import com.flurry.android.FlurryAgent;
import com.ironsource.mobilcore.MobileCore;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Activity with a grid of pictures. The actions that can be performed on each of the pictures are
 * not specified in this case; they only depend on whether we are making a picker for a messaging
 * application or not.
 */
abstract class LeftSlidingFragmentActivity extends BaseGridActivity implements View.OnClickListener {

    /**
     * GridActivity's action bar starts the gallery and the camera with these codes too.
     */
    protected static final int PICK_IMAGE_REQ_CODE = 99;
    /**
     * For this code the picture is read back from camera.jpg in the external temp dir, the same
     * file GridActivity's camera intent names as its output.
     */
    protected static final int PICK_CAMERA_REQ_CODE = 100;
    /**
     * Package-visible so other code in the package can set it; onResume dismisses it whenever it
     * is non-null.
     */
    ProgressDialog progress;

    @Override
    protected List<BaseLeftSlidingFragmentActivity.DrawerItem> getAppSpecificDrawerItemsFirst() {
     // A fixed list of three items in this order: extra features, pick from gallery, full-screen
     // ad.
     return Arrays.asList(
                new BaseLeftSlidingFragmentActivity.DrawerItem(android.R.drawable.ic_menu_more, R.string.menu_extra_features, new Runnable() {
                    @Override
                    public void run() {
                        showExtraFeatures();
                    }
                }),
                new BaseLeftSlidingFragmentActivity.DrawerItem(android.R.drawable.ic_menu_gallery, R.string.menu_pick_from_gallery, new Runnable() {
                    @Override
                    public void run() {
                        pickFromGallery();
                    }
                }),
                new BaseLeftSlidingFragmentActivity.DrawerItem(android.R.drawable.ic_menu_view, R.string.menu_showfullscreenad,
                        new Runnable() {
                            @Override
                            public void run() {
                                showFullScreenAd();
                            }
                        })
        );
    }

    @Override
    protected List<BaseLeftSlidingFragmentActivity.DrawerItem> getAppSpecificDrawerItemsLast() {
        // The coupon item is always present; the settings item is added only when floating heads
        // are available.
        if (FloatingHelper.isFloatingHeadAvailable()) {
         return Arrays.asList(
                new BaseLeftSlidingFragmentActivity.DrawerItem(android.R.drawable.ic_menu_info_details, R.string.menu_redeem_coupon, new Runnable() {
                    @Override
                    public void run() {
                        redeemCoupon();
                    }
                }),
                new BaseLeftSlidingFragmentActivity.DrawerItem(android.R.drawable.ic_menu_info_details, R.string.menu_settings,
                        new Runnable() {
                            @Override
                            public void run() {
                                floatingHead();
                            }
                        })
         );
        } else {
         return Arrays.asList(
                    new BaseLeftSlidingFragmentActivity.DrawerItem(android.R.drawable.ic_menu_info_details, R.string.menu_redeem_coupon, new Runnable() {
                        @Override
                        public void run() {
                            redeemCoupon();
                        }
                    })
         );
        }
    }

    @Override protected void actionShare() {
        // Sharing opens the invite-friends screen instead of a system share chooser.
        FlurryAgent.logEvent("Share app");
        Intent intent = new Intent(this, InviteFriendsActivity.class);
        startActivity(intent);
    }

    private void goPro() {
        ApplicationHelper.Flurry.reportGoPro("Collection");
        String url = getString(R.string.market_url_pro);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Tries MobileCore units in order: direct-to-market if ready, else the offer wall if ready,
     * else a Stickee with no readiness check. Any exception is logged. The toast appears first,
     * whichever unit shows or fails.
     */
    protected final void showFullScreenAd() {
        Toast.makeText(this, "Keep our app free by helping us installing the app..",
                Toast.LENGTH_LONG).show();
        try {
            if (MobileCore.isDirectToMarketReady()) {
                MobileCore.directToMarket(this);
            } else if (MobileCore.isOfferwallReady()) {
                // No callback is passed, so unlike loadInterinstatialAd nothing finishes the
                // activity afterwards.
                MobileCore.showOfferWall(this, null);
            } else {
                MobileCore.showStickee(this);
            }
        } catch (Exception ex) {
            Log.e("MobileCore", "Error direct to market", ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a progress dialog left over from before the pause, and any exception from dismiss
        // is ignored.
        if (progress != null) {
            try {
                progress.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the product list with ALL_FEATURE as its feature extra; pickFromGallery opens the same
     * screen for one feature.
     */
    private void showExtraFeatures() {
        Intent intent = new Intent(this, DefaultInAppProductListActivity.class);
        intent.putExtra("feature", CoreConstants.InApp.ALL_FEATURE.getInternalId());
        startActivity(intent);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick or capture does nothing. Unknown request
     * codes fall to the default case.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICK_IMAGE_REQ_CODE:
                    // Gallery results must carry an Intent whose data is the picked content URI.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Get the cursor
                    Cursor cursor = null;
                    try {
                        // Resolves the content URI to a file path through the media DATA column. A
                        // query that throws leaves cursor null.
                        cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    } catch (Exception e) {
                        Log.w("LeftSlidingFragmentActivity", "Could not query the media", e);
                    }
                    // There are three outcomes: a path from the first row, an error toast when
                    // there is no row or no usable path, or, with no cursor, the URI's own path.
                    if (cursor != null) {
                        boolean hasRow = cursor.moveToFirst();

                        if (hasRow) {
                            // getColumnIndex returns -1 if the provider lacks the DATA column,
                            // which is then read as no path.
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                            String imgDecodableString = columnIndex < 0 ? null : cursor.getString(columnIndex);
                            // The cursor is closed on both row branches before any toast or
                            // listener work.
                            cursor.close();

                            // A null or empty path cannot make a picture, so the user sees a toast
                            // and the URI is logged.
                            if (imgDecodableString == null || imgDecodableString.equals("")) {
                                Toast.makeText(this, "Cannot show this image due to an strange error :(", Toast.LENGTH_SHORT).show();
                                Log.e("LeftSlidingFragmentActivity", "Uri " + selectedImage + " cannot be found");
                            } else {
                                SdCardPicture galleryPicture = new SdCardPicture(AssetPictureFetcher.CATEGORY_FOR_USER_GALLERY_IMAGES, imgDecodableString);
                                this.getOnPictureSelectedListener().onPictureSelected(this, galleryPicture, -1);
                            }
                        } else {
                            cursor.close();
                            Toast.makeText(this, "Cannot show this image", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        SdCardPicture galleryPicture = new SdCardPicture(AssetPictureFetcher.CATEGORY_FOR_USER_GALLERY_IMAGES, selectedImage.getPath());
                        this.getOnPictureSelectedListener().onPictureSelected(this, galleryPicture, -1);
                    }
                    break;
                case PICK_CAMERA_REQ_CODE:
                    final File cameraImageFile = new File(CoreConstants.getExternalTempDir(this) + "camera.jpg");
                    SdCardPicture cameraPicture = new SdCardPicture(AssetPictureFetcher.CATEGORY_FOR_USER_GALLERY_IMAGES, cameraImageFile.getAbsolutePath());
                    this.getOnPictureSelectedListener().onPictureSelected(this, cameraPicture, -1);
                    break;
                default:
                    break;
            }
        }
    }

    private void redeemCoupon() {
        Intent intent = new Intent(LeftSlidingFragmentActivity.this, CouponValidationActivity.class);
        startActivity(intent);
    }

    private void floatingHead() {
        startActivity(new Intent(this, SettingsActivity.class));
    }


    private void pickFromGallery() {
        FlurryAgent.logEvent("Use own photo");
        // Without the USE_YOUR_OWN_PHOTO purchase the user goes to the product list for that
        // feature instead of the gallery.
        if (!InAppManager.isFeaturePurchased(this, CoreConstants.InApp.USE_YOUR_OWN_PHOTO)) {
            Intent intent = new Intent(this, DefaultInAppProductListActivity.class);
            intent.putExtra("feature", CoreConstants.InApp.USE_YOUR_OWN_PHOTO.getInternalId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PICK_IMAGE_REQ_CODE);
            Toast.makeText(LeftSlidingFragmentActivity.this, "Choose the Android gallery", Toast.LENGTH_LONG).show();
        }
    }

    @Override public int getWelcomeNumPages() {
        return AppConstants.WELCOME_NUM_PAGES;
    }

}
