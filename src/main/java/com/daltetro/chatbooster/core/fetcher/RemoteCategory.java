package com.daltetro.chatbooster.core.fetcher;

import com.daltetro.chatbooster.core.model.Category;

import java.io.Serializable;

/**
 * A category whose pictures come from the web. The directory name is the name of the remote
 * gallery.
 */
public class RemoteCategory implements Category, Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    private final String name;
    private final int iconResourceId;

    public RemoteCategory(long id, String directoryName, int iconResourceId) {
        this.id = id;
        name = directoryName;
        this.iconResourceId = iconResourceId;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getDirectoryName() {
        return name;
    }

    @Override
    public int getIconResourceId() {
        return iconResourceId;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String toString() {
        return "RemoteCategory [id=" + id + ", name=" + name + "]";
    }

    @Override
    public int hashCode() {
        return 31 + (int) (id ^ (id >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return id == ((RemoteCategory) obj).id;
    }

    @Override
    public boolean isRemote() {
        return true;
    }
}
