/*
 * Builds one SinglePictureFragment per entry of a picture list. The list is kept by reference, not
 * copied, so getCount follows its current size; an empty list yields no pages.
 */
package com.daltetro.chatbooster.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.daltetro.chatbooster.core.model.Picture;

import java.util.List;

public class CategoryPicturesFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Picture> pictures;

    public CategoryPicturesFragmentPagerAdapter(FragmentManager fm, List<Picture> pictures) {
        super(fm);
        this.pictures = pictures;
    }

    @Override
    public Fragment getItem(int position) {
        return SinglePictureFragment.newInstance(pictures.get(position));
    }

    @Override
    public int getCount() {
        return pictures.size();
    }
}
