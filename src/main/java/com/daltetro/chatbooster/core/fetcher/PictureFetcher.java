/*
 * Declares how picture sources expose their categories and pictures. FetchMethod pairs a FetchType
 * with the base file name that the meme fetch needs. The two constants are shared instances for
 * the fetch types that need no name.
 */
package com.daltetro.chatbooster.core.fetcher;

import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.model.Picture;

import java.util.List;

/**
 * Gives the categories and their pictures, filtered by what the caller is going to show.
 */
public interface PictureFetcher {

    public enum FetchType {
        FETCH_FOR_GRID, FETCH_FOR_SINGLE_PICTURE, FETCH_MEMES
    }

    /**
     * baseFileName is only read for FETCH_MEMES.
     */
    public static class FetchMethod {
        /**
         * Chooses how getPicsByCategory filters the category's pictures for the caller's screen.
         */
        public final FetchType fetchType;
        public final String baseFileName;

        public FetchMethod(FetchType fetchType, String baseFileName) {
            this.fetchType = fetchType;
            this.baseFileName = baseFileName;
        }
    }

    /**
     * Shared, immutable instances, so callers need not build a FetchMethod for the grid or
     * single-picture views.
     */
    public static final FetchMethod FETCH_METHOD_GRID = new FetchMethod(FetchType.FETCH_FOR_GRID, null);
    public static final FetchMethod FETCH_METHOD_SINGLE_PICTURE = new FetchMethod(FetchType.FETCH_FOR_SINGLE_PICTURE, null);

    public List<Picture> getAllPics();

    public List<Category> getAllCategories();

    /**
     * The fetchMethod tells the implementation which subset of the category to return.
     */
    public List<Picture> getPicsByCategory(Category category, FetchMethod fetchMethod);
}
