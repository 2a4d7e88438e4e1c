/*
 * Follows one chat head through FloatService. Coordinates saved for the active app place the head,
 * a drag saves new ones, and a short tap launches the grid in floating mode and stops the service.
 * The service is started through its static helper, then built by Robolectric from the last
 * recorded start intent. The head is the first view the shadow window manager holds, and touches
 * are sent straight to its icon view.
 */
package com.daltetro.floatinghead;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.daltetro.floatinghead.utils.FloatingHelper;
import com.daltetro.smileys.StandAloneGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewConfiguration;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: the chat head FloatService puts over the active app. */
@RunWith(RobolectricTestRunner.class)
public class FloatServiceTest {

    private static final String ACTIVE_APP = "com.whatsapp.Conversation";

    private static void touch(View view, int action, float x, float y) {
        // Every event uses down time 0, event time 0 and meta state 0, so only the action and
        // position vary.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void chatHeadAtSavedCoordinatesDragSavesThemAndTapOpensTheAppInFloatingMode() {
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        Application app = RuntimeEnvironment.getApplication();
        // The trace below shows the stored x works as a share of the width: 50 puts the head at
        // size.x/2, and a drag of size.x/4 stores 75. The stored y is used as 120 pixels and moves
        // with the 30-pixel drag to 150.
        FloatingHelper.setDefaultAppCoords(app, ACTIVE_APP, 50, 120, 50, 120);

        FloatService.startService(app, ACTIVE_APP, app.getPackageName());
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // The last started service is the one startService just requested. startCommand passes
        // flags 0 and start id 1.
        FloatService service = Robolectric.buildService(FloatService.class, started.get(started.size() - 1))
                .create().startCommand(0, 1).get();

        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // Index 0 is the first view added to the window manager, taken as the chat head.
        View head = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) head.getLayoutParams();
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        assertEquals(size.x / 2, params.x);
        assertEquals(120, params.y);

        View icon = head.findViewById(R.id.chathead_imageview);
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        // A move of size.x/4 across and 30 pixels down counts as a drag. The release stores the
        // new place and opens nothing.
        touch(icon, MotionEvent.ACTION_MOVE, 10 + size.x / 4, 40);
        touch(icon, MotionEvent.ACTION_UP, 10 + size.x / 4, 40);
        SharedPreferences coords = app.getSharedPreferences(FloatService.APPS_COORDS, 0);
        assertEquals(75, coords.getInt(ACTIVE_APP + "_x", 0));
        assertEquals(150, coords.getInt(ACTIVE_APP + "_y", 0));
        assertNull(shadowOf(app).getNextStartedActivity());

        touch(icon, MotionEvent.ACTION_DOWN, 30, 30);
        // A shift of 2 by 1 pixels between down and up is small enough to count as a tap.
        touch(icon, MotionEvent.ACTION_UP, 32, 31);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(StandAloneGridActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(FloatService.MODE_FLOATING_START_TYPE, launch.getStringExtra(FloatService.EXTRA_MODE));
        assertEquals(ACTIVE_APP, launch.getStringExtra(FloatService.EXTRA_ACTIVE_APP));
        // After launching the app, the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
