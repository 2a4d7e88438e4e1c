/*
 * Gson-filled model of one gallery image that builds direct image links from its id, a size suffix
 * and the extension taken from its MIME type.
 */
package com.daltetro.chatbooster.core.imgur.deserialize;

public class ImgurImage {

    private String id;
    private String title;
    private int height;
    private int width;
    private String type;
    private boolean animated;
    private boolean nsfw;
    private int ups;
    private int downs;
    private String section;

    // Unused
    private String datetime;
    private int points;
    private int views;
    private int score;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * For type "image/gif" lastIndexOf gives 5, so "gif" is returned; a type without a slash gives
     * -1 and is returned whole.
     */
    public String getExtension() {
        // Strip beginning "image/" and return the extension
        return type.substring(type.lastIndexOf("/") + 1);
    }

    public String getThumbnailUrl() {
        return getImageUrl("b");
    }

    public String getLargeUrl() {
        return getImageUrl("l");
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isNsfw() {
        return nsfw;
    }

    private String getImageUrl(String suffix) {
        String url = null;
        try {
            // For id "abc", suffix "b" and type "image/png" this yields the i.imgur.com host
            // followed by "abcb.png"; a null type makes getExtension throw, which is caught so
            // null is returned.
            url = "http://i.imgur.com/" + getId() + suffix + "." + getExtension();
        } catch(Exception e) {
            // This shouldn't occur, we'll return some null url
        }

        return url;
    }
    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }

}
