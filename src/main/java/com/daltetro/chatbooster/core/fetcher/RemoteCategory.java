/*
 * Marks an asset category as remote. isRemote always returns true, so callers can send it to the
 * remote gallery grid.
 */
package com.daltetro.chatbooster.core.fetcher;

/**
 * A category whose pictures come from the web. The directory name is the name of the remote
 * gallery.
 */
public class RemoteCategory extends AssetCategory {
    private static final long serialVersionUID = 1L;

    public RemoteCategory(long id, String directoryName, int iconResourceId) {
        super(id, directoryName, iconResourceId);
    }

    @Override
    public boolean isRemote() {
        return true;
    }
}
