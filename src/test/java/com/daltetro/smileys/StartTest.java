package com.daltetro.smileys;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheEightCategoryPages() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DefaultApplication);
        StandAloneGridActivity activity = Robolectric.buildActivity(StandAloneGridActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pagerView);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(AppConstants.TAB_BY_DEFAULT_IF_NOT_SAVED_INDEX, pager.getCurrentItem());
    }
}
