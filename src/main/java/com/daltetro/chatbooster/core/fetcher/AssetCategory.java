package com.daltetro.chatbooster.core.fetcher;

import com.daltetro.chatbooster.core.model.Category;

import java.io.Serializable;

/**
 * A category in the application, corresponding to a directory in the assets structure.
 * It also holds a <b>title</b> that is shown in the UI for the user.
 */
public class AssetCategory implements Category, Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    private final String name;
    private final int iconResourceId;
    private final String title;

    /**
     * Leaves title null, so getTitle returns null for such categories.
     */
    public AssetCategory(long id, String directoryName, int iconResourceId) {
        this(id, directoryName, iconResourceId, null);
    }

    public AssetCategory(long id, String directoryName, int iconResourceId, String title) {
        this.id = id;
        name = directoryName;
        this.iconResourceId = iconResourceId;
        this.title = title;
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * @return the name of the directory this category points to, relative to the assets
     * directory.
     */
    @Override
    public String getDirectoryName() {
        return name;
    }

    @Override
    public int getIconResourceId() {
        return iconResourceId;
    }

    /**
     * @return the title for this category, or null if no title is set. See the constructor
     * for more information.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "AssetCategory [id=" + id + ", name=" + name + "]";
    }

    /**
     * hashCode and equals use only id. Two categories with the same id but different names or
     * titles therefore match as map keys and in comparisons.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit id into an int by XORing its halves. For example, id 1000 gives 31 +
        // 1000 = 1031, and id -1 folds to 0, giving 31.
        result = prime * result + (int) (id ^ (id >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Because of the getClass check, a subclass instance never equals an AssetCategory with
        // the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AssetCategory other = (AssetCategory) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }

    /**
     * Always false, so reloadPictures loads this category's pictures from the assets.
     */
    @Override
    public boolean isRemote() {
        return false;
    }
}
