/*
 * Feeds one page per category to the grid ViewPager. Count, titles, icons and fragments are all
 * read from pictureFetcher.getAllCategories() by position, so that list's order sets the page
 * order. Each page gets its index and the shared selection listener.
 */
package com.daltetro.chatbooster.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.daltetro.chatbooster.core.fetcher.PictureFetcher;
import com.daltetro.chatbooster.core.imgur.ImgurPictureGridFragment;
import com.daltetro.chatbooster.core.listener.OnPictureSelectedListener;
import com.viewpagerindicator.IconPagerAdapter;

public class CategoryFragmentPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

    private PictureFetcher pictureFetcher;
    private OnPictureSelectedListener onPictureSelectedListener;

    public CategoryFragmentPagerAdapter(FragmentManager fm, PictureFetcher picsFetcher, OnPictureSelectedListener onPictureSelectedListener) {
        super(fm);
        pictureFetcher = picsFetcher;
        this.onPictureSelectedListener = onPictureSelectedListener;
    }

    /**
     * Page positions only line up with titles and icons if getAllCategories returns the same order
     * on every call. Remote categories get the Imgur grid fragment; all others get the local
     * PictureGridFragment.
     */
    @Override
    public Fragment getItem(int position) {
        // Let's see if remote or local, remote requires a different fragment
        return pictureFetcher.getAllCategories().get(position).isRemote() ? 
                ImgurPictureGridFragment.newInstance(position, onPictureSelectedListener) :
                PictureGridFragment.newInstance(position, onPictureSelectedListener);
    }

    @Override
    public int getCount() {
        return pictureFetcher.getAllCategories().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pictureFetcher.getAllCategories().get(position).getTitle();
    }

    @Override
    public int getIconResId(int position) {
        return pictureFetcher.getAllCategories().get(position).getIconResourceId();
    }
}
