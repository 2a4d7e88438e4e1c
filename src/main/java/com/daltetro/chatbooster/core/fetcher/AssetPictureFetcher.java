/*
 * Serves picture lists per category from static caches shared by all instances. The first
 * constructor call adds the application's category tabs after the built-in recently used category.
 * It then loads the assets of every non-remote category into one shared list and trims the
 * external cache directory; later instances reuse this state. getPicsByCategory routes by category
 * id and fetch type. Recently used pictures are listed from the cache directory, negative ids give
 * empty lists, remote categories come from cacheRemotePics, and asset categories are filtered in
 * memory.
 */
package com.daltetro.chatbooster.core.fetcher;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.daltetro.chatbooster.core.BaseApplication;
import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.R;
import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.model.Picture;
import com.daltetro.chatbooster.core.utils.SdCardHelper;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This implementation loads all the pictures at startup
 * in a memory cache, so that it is fast at runtime
 */
public class AssetPictureFetcher implements PictureFetcher {
    private final static String TAG = AssetPictureFetcher.class.getSimpleName();
    /**
     * getPicsByCategory routes this id to a listing of the external cache directory instead of the
     * asset list.
     */
    public final static int CATEGORY_ID_RECENTLY_USED = 1000;
    public final static int INVALID_CATEGORY_INDEX = -1;
    /**
     * Both of these ids are negative (-1 and -2), so getPicsByCategory returns a new empty list
     * for them. Neither is added to categories.
     */
    public static final AssetCategory CATEGORY_FOR_USER_GALLERY_IMAGES = new AssetCategory(-1, "User images", -1);
    public static final AssetCategory CATEGORY_FOR_FOUND_IMAGES = new AssetCategory(-2, "Found images", -1);

    /**
     * Static, so every instance shares one list, filled once. The static block puts recently used
     * first.
     */
    private static final List<Category> categories = new LinkedList<Category>();

    // these are cached so we don't need to read the file every time (they're stable in-memory anyway)
    private static final List<Picture> pics = new ArrayList<Picture>();
    private static boolean initialized = false;

    /**
     * Keyed by Category, so lookups rely on that class's equals and hashCode. Only cacheRemotePics
     * fills it.
     */
    private static final Map<Category, List<Picture>> remoteCachedPics = new HashMap<Category, List<Picture>>();

    /**
     * Its application context must be a BaseApplication, or the casts in reloadPictures and
     * getInternalIdPackFeaturesPurchased throw ClassCastException.
     */
    private Context context;

    static {
        categories.add(new AssetCategory(CATEGORY_ID_RECENTLY_USED, "Recently used", R.drawable.ic_tab_history));
    }

    public AssetPictureFetcher(Context context) {
        this.context = context;

        if (!initialized) {
            if (context.getApplicationContext() instanceof BaseApplication) {
                categories.addAll(((BaseApplication) context.getApplicationContext()).getCategoryTabs());
            } else {
                Log.e(TAG, "The application has not defined its application.name tag in the manifest with a subclass of our custom BaseApplication");
            }

            // Must come after the addAll above, since reloadPictures loads assets only for
            // categories already in the list.
            reloadPictures();

            // Keep only the newest images in the cache directory, so it does not grow without limit
            int numDeleted = SdCardHelper.deleteOldestFiles(new File(CoreConstants.getExternalCacheDir(context)), CoreConstants.MAX_FILES_ALLOWED_IN_EXTERNAL_CACHE);
            Log.d(TAG, "We have removed the " + numDeleted + " oldest images from Recently Used category");

            initialized = true;
        }
    }

    public Set<String> getInternalIdPackFeaturesPurchased() {
        return ((BaseApplication)context.getApplicationContext()).getInternalIdPackFeaturesPurchased();
    }

    /**
     * Clearing first keeps repeated calls from duplicating pictures. Remote categories are skipped
     * because their pictures arrive through cacheRemotePics.
     */
    public void reloadPictures() {
        pics.clear();

        for (Category category : categories) {
            if (!category.isRemote()) {
                pics.addAll(((BaseApplication) context.getApplicationContext()).loadAssets(context, category));
            }
        }
    }

    @Override
    public List<Picture> getAllPics() {
        return pics;
    }

    @Override
    public List<Category> getAllCategories() {
        return categories;
    }

    @Override
    public List<Picture> getPicsByCategory(Category category, FetchMethod fetchMethod) {
        List<Picture> result;
        // The order of the branches matters. The recently used id is checked before the
        // negative-id rule, and the remote check comes before the fetch type is read, so
        // fetchMethod is unused for those categories.
        if (category.getId() == CATEGORY_ID_RECENTLY_USED) {
            result = getRecentlyUsedPicsFromSdcard(category);
        } else if (category.getId() < 0) {
            result = new ArrayList<Picture>();
        } else if (category instanceof RemoteCategory) {
            result = getCachedRemotePics(category);
        } else if (fetchMethod.fetchType == FetchType.FETCH_FOR_GRID) {
            // we exclude the caption-loading images
            result = getPicsByCategoryInternal(category,
                    Pair.create(false, (String) null),
                    Pair.create(FilteringOperation.EXCLUDE, (Set<String>) new HashSet<String>(Arrays.asList("caption"))),
                    Pair.create(false, (Set<String>) null));
        } else if (fetchMethod.fetchType == FetchType.FETCH_FOR_SINGLE_PICTURE){
            //To show free and purchased IAB pictures
            Set<String> picturePacksPurchased = getInternalIdPackFeaturesPurchased();
            //Exclude caption and ameme images, allow pictures of purchased packs (picturePacksPurchased)
            result = getPicsByCategoryInternal(category,
                    Pair.create(false, (String) null), Pair.create(FilteringOperation.EXCLUDE,
                            (Set<String>) new HashSet<String>(Arrays.asList("ameme", "caption"))), Pair.create(true, picturePacksPurchased));
        } else if (fetchMethod.fetchType == FetchType.FETCH_MEMES) {
            // we have a base filename, so that rather than loading ALL memes for this category,
            // we just load the ones that correspond to the specified filename
            result = getPicsByCategoryInternal(category,
                    Pair.create(true, fetchMethod.baseFileName),
                    Pair.create(FilteringOperation.INCLUDE, (Set<String>) new HashSet<String>(Arrays.asList("ameme", "caption"))),
                    Pair.create(false, (Set<String>) null));
        } else {
            // Only fetch types other than grid, single picture and memes reach this. Grid drops
            // caption pictures. Single picture drops ameme and caption pictures and keeps in-app
            // ones only from purchased packs. Memes keeps pictures with the requested base name
            // that carry either tag.
            throw new IllegalStateException("Internal error, invalid value for fetch type: " + fetchMethod.fetchType);
        }
        return result;
    }

    /**
     *
     * @param nameFiltering if the first element is true, this is used to filter the image to be shown
     * @param metaFiltering all the metadata elements to filter out/in
     * @param picturePackFiltering if the first element is true, this filters in-app images not belonging to any of these packIds
     * @return the pictures of the category that pass all the filters
     */
    private List<Picture> getPicsByCategoryInternal(Category category,
                                                    Pair<Boolean, String> nameFiltering,
                                                    Pair<FilteringOperation, Set<String>> metaFiltering,
                                                    Pair<Boolean, Set<String>> picturePackFiltering) {
        // Filters run in the order name, pack, metadata, each only while the picture is still
        // selected. The pack filter applies only to in-app pictures, so free pictures always pass
        // it. Example: for memes with base name "cat", a picture named "cat" that is tagged
        // caption is kept, and one with neither tag is dropped.
        boolean filteringByName = nameFiltering.first;
        FilteringOperation metaFilteringOperation = metaFiltering.first;
        boolean filteringByPicturePack = picturePackFiltering.first;

        List<Picture> picsCategory = new ArrayList<Picture>();
        for (Picture pic : pics) {
            if (pic.getCategory().getId() == category.getId()) {
                boolean selected = true;
                // do name filter
                if (filteringByName) {
                    selected = pic.getPicBaseName().equals(nameFiltering.second);
                }

                // picturePackFiltering.second must not be null while its flag is true, or contains
                // throws NullPointerException.
                if (selected && filteringByPicturePack && pic.isInAppPicture()) {
                    // do pack filter
                    selected = picturePackFiltering.second.contains(pic.getInAppPackId());
                }

                // With INCLUDE a picture needs at least one matching tag; with EXCLUDE it must
                // have none.
                if (selected) {
                    // do meta filter
                    boolean hasMatchingMetaData = pic.hasAnyMatchingMetaData(metaFiltering.second);
                    if (metaFilteringOperation == FilteringOperation.INCLUDE && !hasMatchingMetaData) {
                        selected = false;
                    } else if (metaFilteringOperation == FilteringOperation.EXCLUDE && hasMatchingMetaData) {
                        selected = false;
                    }
                }

                if (selected) {
                    // all filters selected this
                    picsCategory.add(pic);
                }
            }
        }
        return picsCategory;
    }

    private List<Picture> getCachedRemotePics(Category category) {
        if (remoteCachedPics.containsKey(category)) {
            return remoteCachedPics.get(category);
        } else {
            return new ArrayList<Picture>();
        }
    }

    /**
     * Replaces any earlier list for the category. The new list widens List<RemotePicture> to
     * List<Picture> without sharing the caller's list.
     */
    public void cacheRemotePics(Category category, List<RemotePicture> remotePics) {
        List<Picture> pictures = new ArrayList<Picture>();
        for (RemotePicture remotePic : remotePics) {
            pictures.add(remotePic);
        }
        remoteCachedPics.put(category, pictures);
    }

    /**
     * Wraps each image file of the external cache directory in an SdCardPicture of the given
     * category, newest first. Suffixes are matched case-sensitively and without a dot, so
     * PHOTO.JPG is skipped. A failure is logged and reported through FlurryAgent, and whatever was
     * collected before it is still returned.
     */
    private List<Picture> getRecentlyUsedPicsFromSdcard(Category category) {
        File cacheDir;
        List<Picture> allPics = new ArrayList<Picture>();
        try {
            cacheDir = new File(CoreConstants.getExternalCacheDir(context));
            // listFiles returns null when the path is not a readable directory, which leaves the
            // result empty without an error.
            File[] files = cacheDir.listFiles();
            if (files != null) {

                // newest first
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2)
                    {
                        // The reversed arguments give descending order: a file modified at 200
                        // sorts before one modified at 100.
                        return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
                    } });
                for (File file : files) {
                    String path = file.getAbsolutePath();
                    if (file.isFile() && (path.endsWith("jpg") || path.endsWith("jpeg") || path.endsWith("png") || path.endsWith("gif"))) {
                        allPics.add(new SdCardPicture(category, file.getAbsolutePath()));
                    }
                }
            }
        } catch (Exception e) {
            String msg = "Cannot list the directory for recently used pictures: " + (e.getMessage()!=null?e.getMessage():"");
            Log.e(TAG, msg);
            FlurryAgent.onError("Cannot list recently used pictures", msg, "");
        }
        return allPics;
    }

    /**
     * Decides whether getPicsByCategoryInternal keeps or removes the pictures whose metadata
     * matches the given set.
     */
    public enum FilteringOperation {
        INCLUDE, EXCLUDE
    }
}
