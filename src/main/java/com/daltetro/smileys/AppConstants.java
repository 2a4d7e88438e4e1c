/*
 * Central constants for the app: ad, analytics and editor keys, preference key names, thresholds,
 * and the in-app catalogue. Most values are plain constants that other classes read. The Floating
 * and InApp nested classes fill their lists in static initializers when each class is first used.
 * In InApp, the four picture-pack features are built first. ALL_FEATURES then gets the four core
 * features followed by every pack, so core features come first and packs last.
 */
package com.daltetro.smileys;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.inapp.InAppFeature;

import java.util.ArrayList;
import java.util.List;

public class AppConstants {

    public static final int TAB_BY_DEFAULT_IF_NOT_SAVED_INDEX = 1;

    // Admob
    public static class Admob {
        public static final String INTERNINSTATIAL_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
        public static final int NUM_USES_TO_SHOW_INTERINSTATIAL = 3;

        public static final String NUM_TIMES_SHOWN_AD_PREFS_NAME = "NumTimesShownPrefName";
    }

    // Tapjoy
    public static class Tapjoy {
        public static final String TAPJOY_APP_ID = "YOUR_TAPJOY_APP_ID";
        public static final String TAPJOY_SECRET_KEY = "YOUR_TAPJOY_SECRET_KEY";
    }
    
    // Welcome pages
    static final int WELCOME_NUM_PAGES = 3;
    
    // Timing to enable some buttons
    public static final long TIME_ENABLE_BUTTONS_IN_MS = 1700;
    
    // Aviary
    public static class Aviary {
        public static final String[] VISIBLE_TOOLS = {
                    "MEME", "TEXT", 
                    "DRAWING", "STICKERS",
                    "EFFECTS"
                };

        public static final String SECRET_KEY = "YOUR_AVIARY_SECRET_KEY";
        public static final String BILLING_KEY = "YOUR_BILLING_PUBLIC_KEY";
    }

    // Preferences number of images before using a gift
    public static final int NUM_IMAGES_USED_TO_GIVE_GIFT = 7;
    /**
     * Preference key name. The trailing digits are part of the key, so changing this string means
     * values stored under the old key are no longer read.
     */
    public static final String DO_NOT_SHOW_THE_INSTRUCTIONS_AGAIN = "doNotShowMoreInstructions11";
    public static final String SHOWN_DOWNLOAD_APP_SHARED_PREFS = "shownDownloadDialog";

    // Flurry
    public static class Flurry {
        public static final String API_KEY = "YOUR_FLURRY_API_KEY";

        public static final String EVENT_AB_TESTING = "AB Testing";
    }

    public static class Floating {

        /**
         * Filled once by the static block below. The list is a shared mutable ArrayList behind a
         * final reference, so anything added elsewhere is seen by every reader.
         */
        public static final List<String> ACTIVITIES_TO_SHOW_FLOATING = new ArrayList<>();

        static {
            // Holds this single core-library entry unless other code adds to it.
            ACTIVITIES_TO_SHOW_FLOATING.add(CoreConstants.Floating.WHATSAPP_ACTIVITY);
        }

    }

    public static class InApp {

        /**
         * Each InAppFeature takes an internal id, a heading string resource, a row layout
         * resource, two more strings and a count. The second string is non-null only for this
         * pack, and all four packs pass 8.
         */
        public static InAppFeature PICTURE_PACK_ANIME_GIRL = new InAppFeature("features.pack.animegirl",
                R.string.in_app_picture_pack_animegirl_heading,
                R.layout.in_app_list_child_picture_pack_animegirl, "anime-girl", "popular", 8);
        public static InAppFeature PICTURE_PACK_LOLCATS = new InAppFeature("features.pack.lolcats",
                R.string.in_app_picture_pack_lolcats_heading,
                R.layout.in_app_list_child_picture_pack_lolcats, "lolcats", null, 8);
        public static InAppFeature PICTURE_PACK_CHUNKY = new InAppFeature("features.pack.chunky",
                R.string.in_app_picture_pack_chunky_heading,
                R.layout.in_app_list_child_picture_pack_chunky, "chunky", null, 8);
        public static InAppFeature PICTURE_PACK_SUSHI = new InAppFeature("features.pack.sushi",
                R.string.in_app_picture_pack_sushi_heading,
                R.layout.in_app_list_child_picture_pack_sushi, "sushi", null, 8);

        public static List<InAppFeature> ALL_FEATURES = new ArrayList<InAppFeature>();
        public static List<InAppFeature> ALL_PIC_PACK_FEATURES = new ArrayList<InAppFeature>();

        static {
            // The add order here becomes the order of ALL_FEATURES: these four core features
            // first, with the packs appended at the end of this block.
            ALL_FEATURES.add(CoreConstants.InApp.ALL_FEATURE);
            ALL_FEATURES.add(CoreConstants.InApp.HD);
            ALL_FEATURES.add(CoreConstants.InApp.USE_YOUR_OWN_PHOTO);
            ALL_FEATURES.add(CoreConstants.InApp.NO_ADS);

            ALL_PIC_PACK_FEATURES.add(PICTURE_PACK_ANIME_GIRL);
            ALL_PIC_PACK_FEATURES.add(PICTURE_PACK_LOLCATS);
            ALL_PIC_PACK_FEATURES.add(PICTURE_PACK_CHUNKY);
            ALL_PIC_PACK_FEATURES.add(PICTURE_PACK_SUSHI);

            // Appends the same InAppFeature objects, so both lists share instances. ALL_FEATURES
            // ends with 8 entries and ALL_PIC_PACK_FEATURES with 4.
            ALL_FEATURES.addAll(ALL_PIC_PACK_FEATURES);

        }
    }

}
