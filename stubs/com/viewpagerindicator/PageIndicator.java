// Small working replacement for ViewPagerIndicator: a view that shows a ViewPager's pages and follows it.
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator {

    void setViewPager(ViewPager view);

    void setCurrentItem(int item);
}
