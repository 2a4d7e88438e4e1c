/*
 * Gson target for a category query reply; the JSON data array fills the field that the gallery
 * accessors expose.
 */
package com.daltetro.chatbooster.core.imgur.deserialize;

import java.util.List;

/**
 * Helper class with the responses from the Imgur category API query
 */
public class ImgurCategory {

    private List<ImgurImage> data;

    public void setGallery(List<ImgurImage> gallery) {
        this.data = gallery;
    }

    public List<ImgurImage> getGallery() {
        return data;
    }

}
