/*
 * Derives a picture's metadata from its file name: the base name, flags such as new, meme or
 * in-app, the in-app pack id, and the tags used for filtering. Every accessor starts from
 * getPicIdentifier, which is the last path segment of imagePath. It then strips the extension and
 * splits the name around the two metadata separators. Subclasses provide the loading methods and
 * may override isGif. Nothing is cached, so each call parses the name again.
 */
package com.daltetro.chatbooster.core.fetcher;

import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.model.Picture;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * The metadata of a picture is carried by its file name: "order__base-name--tag-tag.ext", e.g.
 * "dd__onion-head--inapp-anime-girl-inapp.png" is an in-app picture of the "anime-girl" pack.
 */
public abstract class BasePicture implements Picture, Serializable {
    private static final long serialVersionUID = 1L;

    protected Category category;
    protected String imagePath;

    public BasePicture(Category category, String imagePath) {
        this.category = category;
        this.imagePath = imagePath;
    }

    /**
     * @return the last segment of the path, e.g. "a.jpg" for "Smileys/a.jpg"
     */
    public static String extractFileName(String path) {
        // With no slash, lastIndexOf gives -1 and the whole path is returned; "a.jpg" gives
        // "a.jpg".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * A new file name for an output made from the picture, with the picture's extension.
     */
    public static String generateUniqueName(String picIdentifier) {
        // lastIndexOf keeps any earlier dots in the name: "my.cat.jpg" gives
        // "my.cat_<millis>.jpg". "cat" has no dot and gives "cat_<millis>".
        int dot = picIdentifier.lastIndexOf('.');
        String extension = dot >= 0 ? picIdentifier.substring(dot) : "";
        String name = dot >= 0 ? picIdentifier.substring(0, dot) : picIdentifier;
        return name + "_" + System.currentTimeMillis() + extension;
    }

    private String getFileNameWithoutExtension() {
        String fileName = getPicIdentifier();
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * The text after the second separator, "" when there is none.
     */
    private String getMetaData() {
        // The extension is removed first, so the last tag never carries ".png" or similar.
        String name = getFileNameWithoutExtension();
        int start = name.indexOf(SECOND_METADATA_SEPARATOR);
        return start >= 0 ? name.substring(start + SECOND_METADATA_SEPARATOR.length()) : "";
    }

    private List<String> getMetaDataTags() {
        // Tags are split on every dash, so a pack id's words are tags too. When there is no
        // metadata the list holds one empty tag, which matches none of the indicators.
        return Arrays.asList(getMetaData().split("-"));
    }

    @Override
    public String getPicBaseName() {
        String name = getFileNameWithoutExtension();
        // The part before the first separator (the order prefix) is dropped if present. Then
        // everything from the second separator on is cut. A name with neither separator, such as
        // "a.png", gives "a".
        int start = name.indexOf(FIRST_METADATA_SEPARATOR);
        if (start >= 0) {
            name = name.substring(start + FIRST_METADATA_SEPARATOR.length());
        }
        int end = name.indexOf(SECOND_METADATA_SEPARATOR);
        return end >= 0 ? name.substring(0, end) : name;
    }

    @Override
    public String getPicIdentifier() {
        return extractFileName(imagePath);
    }

    @Override
    public Category getCategory() {
        return category;
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }

    @Override
    public boolean isNewPicture() {
        return getMetaDataTags().contains(INDICATOR_NEW_IMAGE);
    }

    @Override
    public boolean isMemeTemplate() {
        return getMetaDataTags().contains(INDICATOR_MEME);
    }

    @Override
    public boolean isMemeCaption() {
        return getMetaDataTags().contains(INDICATOR_MEME_CAPTION);
    }

    @Override
    public boolean isInAppPicture() {
        return getMetaDataTags().contains(INDICATOR_IN_APP_PICTURE);
    }

    /**
     * @return the text between "inapp-" and "-inapp", or null for a picture of no pack
     */
    @Override
    public String getInAppPackId() {
        // The prefix and suffix are matched within the metadata only. With metadata
        // "X-pack-name-X", where X is the in-app indicator, start moves past "X-" and end finds
        // the following "-X", so the result is "pack-name". An opening marker with no closing one
        // gives null.
        String metaData = getMetaData();
        String prefix = INDICATOR_IN_APP_PICTURE + "-";
        int start = metaData.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = metaData.indexOf("-" + INDICATOR_IN_APP_PICTURE, start);
        return end >= 0 ? metaData.substring(start, end) : null;
    }

    @Override
    public boolean isGif() {
        // Decided by extension and ignores case, so ".GIF" counts too.
        return imagePath.toLowerCase().endsWith(".gif");
    }

    @Override
    public boolean hasAnyMatchingMetaData(Set<String> filters) {
        // The match is exact per tag, so "anime" matches the tag "anime" but not "animegirl".
        for (String tag : getMetaDataTags()) {
            if (filters.contains(tag)) {
                return true;
            }
        }
        return false;
    }
}
