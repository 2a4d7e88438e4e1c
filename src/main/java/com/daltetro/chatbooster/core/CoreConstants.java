/*
 * Central store of app-wide constants: request codes, bitmap sizes, SharedPreferences keys,
 * external-storage path builders, and nested groups for the HD download, floating-overlay
 * positions and target chat screens, purchasable features with coupon strings, and analytics event
 * and parameter names. Apart from a few non-final fields, nothing here holds state. The path
 * helpers rebuild their strings from the current external-storage root and package name on every
 * call. Other classes look these values up by name, so changing a key string means data already
 * stored or logged under the old string is no longer found.
 */
package com.daltetro.chatbooster.core;

import android.content.Context;
import android.os.Environment;

import com.daltetro.chatbooster.core.inapp.InAppFeature;

import java.io.File;

public class CoreConstants {

    public static final int MAX_FILES_ALLOWED_IN_EXTERNAL_CACHE = 30;
    /**
     * Request codes must stay distinct from one another so a result handler can tell which request
     * came back.
     */
    public static final int REQUEST_CODE_SHARE_IMAGE = 10;
    public static final int COLLECTION_SELECT_REQ_CODE = 8888;
    public static final int PICKER_MODE_REQ_CODE = 9999;
    /**
     * Target pixel size when decoding bitmaps: the smaller value is for grid cells and the larger
     * one is for a single-picture view.
     */
    public static final int DESIRED_SIZE_BITMAP_IN_PX_GRID = 120;
    public static final int DESIRED_SIZE_BITMAP_IN_PX_SINGLE_PICTURE = 400;

    // Shared prefs constants
    public static final String SHARED_PREFS_USER_PRESS_TAPJOY_OFFERWALL = "UserPressedTapjoyOfferwall";
    /**
     * Preference key strings; renaming one leaves values already saved under the old key on
     * installed devices unreachable.
     */
    public static final String SHARED_PREFS_TAPJOY_GAMIFICATION_USED = "TapjoyGamificationUsed";
    public static final String SHARED_PREFS_COUPON_GAMIFICATION_USED = "CouponGamificationUsed";
    public static final String SHARED_PREFS_COUPON_SHARED_WITH_FRIENDS_USED = "CouponJustSharedWithFriendsUsed";
    public static final String SHARED_PREFS_SHARED_WITH_FRIENDS_START_TIME = "JustSharedWithFriendsTime";
    public static final String SHARED_PREFS_SELECTED_PICS = "selectedPicsInline";
    public static final String SHARED_PREFS_HD_MODE_ENABLED = "HDModeEnabled";
    public static final String SHARED_PREFS_DRAW_MODE_ENABLED = "DrawModeEnabled";
    public static final String SHARED_PREFS_LAST_TAB_USED_INDEX = "lastTabUsedIndex";
    public static final String SHARED_PREFS_HIDE_TAPJOY = "hideTapjoy";

    public static final String SHARED_PREFS_NUM_IMAGES_USED = "NumImagesUsed";
    public static final String SHARED_PREFS_CHAINED_IMAGE_NAME = "ChainedInputImageName";
    public static final String SHARED_PREFS_CHAINED_COMMAND_ID = "ChainedCommandId";
    /**
     * Unlike the constants above, this field is not final, so any code can reassign it at runtime
     * and every later reader sees the new count.
     */
    public static int NUM_APP_USES_TO_SHOW_LEFT_RIGHT_INDICATOR = 3;


    /**
     * Creates the gallery folder under the public DCIM directory on the first call and returns its
     * path without a trailing slash; for example, if DCIM resolves to /storage/emulated/0/DCIM,
     * the result is /storage/emulated/0/DCIM/Smileys.
     */
    public static String getExternalGalleryDir(Context context) {
        String directoryName = "Smileys";
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + directoryName + "/");
        // mkdirs also creates any missing parent folders, and the check skips the call once the
        // folder exists.
        if(!file.exists()){
            file.mkdirs();
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + directoryName;
    }

    /**
     * Builds the app-specific cache path, such as <storage root>/Android/data/<package>/cache.
     * Unlike the gallery helper, it never creates the folder, so callers must create it before
     * writing.
     */
    public static String getExternalCacheDir(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/cache";
    }

    /**
     * Sibling of the cache path ending in /temp; it is not created here either.
     */
    public static String getExternalTempDir(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/temp";
    }

    /**
     * Values for the HD asset download: where the archive comes from, the check file's name and
     * the folder the assets belong in.
     */
    public static class Hd {

        public static final String HD_URL = "http://app-server.example/projects/chattoolkit/hd/chattoolkit-hd-v1-next.zip";
        public static final String HD_CHECK_FILE = "chattoolkit-hd-v1.txt";
        private static final String HD_DIRECTORY = "big";

        /**
         * Resolves to <storage root>/Android/data/<package>/big, next to the cache and temp
         * folders; the folder is not created here.
         */
        public static String getHdDirectory(Context context) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/" + HD_DIRECTORY;
        }

    }

    /**
     * X/Y value pairs for each supported chat app, plus a second "MK" pair that may hold the same
     * numbers as the base pair.
     */
    public static class Floating {

        public static final int WHATSAPP_X = 58;
        public static final int WHATSAPP_Y = 22;

        public static final int WHATSAPP_MK_X = 73;
        public static final int WHATSAPP_MK_Y = 22;

        public static final int LINE_X = 75;
        public static final int LINE_Y = 12;

        public static final int LINE_MK_X = 75;
        public static final int LINE_MK_Y = 12;

        /**
         * Fully qualified activity class names of other apps' chat screens; they must match those
         * apps' class names exactly, character for character.
         */
        public static final String WHATSAPP_ACTIVITY = "com.whatsapp.Conversation";
        public static final String TELEGRAM_ACTIVITY = "org.telegram.ui.ApplicationActivity";
        public static final String LINE_ACTIVITY = "jp.naver.line.android.activity.chathistory.ChatHistoryActivity";
        public static final String FACEBOOK_MESSENGER_ACTIVITY = "com.facebook.messenger.neue.MainActivity";
        public static final String SKYPE_ACTIVITY = "com.skype.android.app.chat.ChatActivity";

    }

    /**
     * Feature definitions offered for purchase, together with the coupon strings.
     */
    public static class InApp {
        public static final InAppFeature ALL_FEATURE = new InAppFeature("features.all", R.string.in_app_all_heading, R.layout.in_app_list_child_all, "ALL", null, 60);
        /**
         * Unlike ALL_FEATURE, these three fields are not final, so code elsewhere can swap in
         * another InAppFeature instance at runtime.
         */
        public static InAppFeature HD = new InAppFeature("features.hd", R.string.in_app_hd_heading, R.layout.in_app_list_child_hd, "HD", "popular", 40);
        public static InAppFeature NO_ADS = new InAppFeature("features.no_ads", R.string.in_app_no_ads_heading, R.layout.in_app_list_child_no_ads, "NO_ADS", null, 30);
        public static InAppFeature USE_YOUR_OWN_PHOTO = new InAppFeature("features.use_your_own_photo", R.string.in_app_use_own_photo_heading, R.layout.in_app_list_child_use_own_photo, "USE_OWN_PHOTO", null, 8);


        /**
         * Coupon strings kept as mutable statics.
         */
        public static String COUPON_GAMIFICATION = "CZKEW";
        public static String COUPON_SHARE_FRIENDS = "SHA3KZ";

    }

    /**
     * Event names and parameter keys/values passed to FlurryAgent; changing a string starts a new,
     * separate series in the reports rather than continuing the old one.
     */
    public static class Flurry {

        public static final String PARAM_APP_MODE_KEY = "App mode";
        public static final String PARAM_APP_MODE_VALUE_PICKER = "Picker";
        public static final String PARAM_APP_MODE_VALUE_FLOATING = "Floating";
        public static final String PARAM_APP_MODE_VALUE_STANDALONE = "Stand-alone";

        public static final String PARAM_CATEGORY_KEY = "Category";
        public static final String PARAM_HD_MODE_KEY = "HD mode";
        /**
         * The HD and draw-mode On/Off values use identical strings, so only the key tells the two
         * modes apart.
         */
        public static final String PARAM_HD_MODE_VALUE_ON = "On";
        public static final String PARAM_HD_MODE_VALUE_OFF = "Off";
        public static final String PARAM_DRAW_MODE_KEY = "Draw mode";
        public static final String PARAM_DRAW_MODE_VALUE_ON = "On";
        public static final String PARAM_DRAW_MODE_VALUE_OFF = "Off";

        public static final String PARAM_QUERY = "Query";
        public static final String PARAM_URL = "URL";
        public static final String PARAM_TAB = "Most used tab";
        public static final String PARAM_PIC = "Most used pic";
        public static final String PARAM_CHAT_APPS = "Chat apps";
        public static final String PARAM_FREE_VERSION_IS_INSTALLED = "Free version is installed";
        public static final String PARAM_IMAGE_NAME_KEY = "File name";
        public static final String PARAM_NUMBER_OF_CHAT_APPS = "Number of chat apps";

        public static final String PARAM_COMES_FROM_KEY = "Comes from";
        public static final String PARAM_COMES_FROM_VALUE_PREVIEW = "Preview";
        public static final String PARAM_COMES_FROM_VALUE_HELP = "Help";
        public static final String PARAM_COMES_FROM_VALUE_PRO_DIALOG = "PRO Dialog";
        public static final String PARAM_COMES_FROM_VALUE_COLLECTION = "Collection";
        public static final String PARAM_COMES_FROM_FIRST_LAUNCH = "First launch";
        public static final String PARAM_COMES_FROM_CONTACT = "Contact";
        public static final String PARAM_COMES_FROM_CHANGELOG = "Changelog";

        /**
         * Key for how a feature was obtained, paired with one of the two method values below.
         */
        public static final String PARAM_PURCHASE_FEATURE_KEY = "method";
        public static final String PARAM_PURCHASE_FEATURE_VALUE_TAPJOY = "tapjoy";
        public static final String PARAM_PURCHASE_FEATURE_VALUE_INAPP = "inapp";
        /**
         * CouponValidationActivity uses this key for the entered code when logging
         * EVENT_REDEEM_COUPON.
         */
        public static final String PARAM_COUPON_CODE = "code";

        public static final String EVENT_PREVIEW_IMAGE = "Preview image";
        public static final String EVENT_SEARCH = "Search";
        public static final String EVENT_OPEN_INTERNET_IMAGE = "Open internet image";
        public static final String EVENT_SHARE_IMAGE = "Share image";
        public static final String EVENT_SHARE_IMAGE_WITH_WHATSAPP = "Share image with WhatsApp";
        public static final String EVENT_SEND_IMAGE = "Send image";
        public static final String EVENT_USE_OWN_PHOTO = "Use own photo";
        public static final String EVENT_ADD_TO_GALLERY = "Add to gallery";
        public static final String EVENT_HELP = "Help";
        public static final String EVENT_OPEN_COLLECTION = "Open collection";
        public static final String EVENT_RATE_US = "Rate us";
        public static final String EVENT_SHARE_APP = "Share app";
        public static final String EVENT_CONTACT_US = "Contact us";
        public static final String EVENT_NEW_INSTALL = "New install";
        public static final String EVENT_POPULAR_PICS = "Popular pics";
        public static final String EVENT_PRO_DIALOG = "PRO dialog";
        public static final String EVENT_GO_PRO = "Go PRO";
        public static final String EVENT_COPY_LINK = "Copy market link";
        public static final String EVENT_DOWNLOAD_OURAPP_DIALOG = "Download our app dialog";

        //Top bar action
        public static final String EVENT_GET_GIFT_TOP_BAR_SHARE = "Button get gift share friends";
        public static final String EVENT_GET_GIFT_TOP_BAR_GAMIFICATION = "Button get gift after X usages";
        public static final String EVENT_GET_GIFT_TOP_BAR_GAMIFICATION_TAPJOY = "Button unlock 40 coins after X usages";
        public static final String EVENT_GET_GIFT_TOP_BAR_OWN_PHOTO = "Button use your own photo";
        /**
         * Contains a %s placeholder that must be filled before logging; for example,
         * String.format(EVENT_PURCHASE_FEATURE, "HD") gives "Button buy feature HD".
         */
        public static final String EVENT_PURCHASE_FEATURE = "Button buy feature %s";

        public static final String EVENT_PURCHASE_GET_FREE_COINS = "Button get coins";
        public static final String EVENT_REDEEM_COUPON = "Redeem coupon";

        public static final String EVENT_ACTION_BAR_CAMERA = "Actionbar camera";
        public static final String EVENT_ACTION_BAR_OWN_PHOTO = "Actionbar use your own photo";
        public static final String EVENT_ACTION_BAR_IN_APP = "Actionbar other (inapp)";

        public static final String PARAM_INSTALLATION_SOURCE = "Installation source";


        /**
         * These strings are matched exactly in reports, so their spelling must stay as it is.
         */
        public static final String INTERINSTATIAL_SHOWN = "Mobilecore interinstatial shown";
        public static final String INTERINSTATIAL_CLICKED = "Mobilecore interinstatial clicked";

    }
}
