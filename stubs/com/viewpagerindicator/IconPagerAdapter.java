// Small working replacement for ViewPagerIndicator: a pager adapter that also gives an icon per page.
package com.viewpagerindicator;

public interface IconPagerAdapter {

    int getIconResId(int index);
}
