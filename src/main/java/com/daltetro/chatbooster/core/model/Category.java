/*
 * Read-only description of a category: remote flag, icon, title, directory and id.
 */
package com.daltetro.chatbooster.core.model;

public interface Category {

    public boolean isRemote();

    public int getIconResourceId();

    public String getTitle();

    public String getDirectoryName();

    long getId();
}
