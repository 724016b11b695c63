package com.dianping.debug;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.sankuai.meituan.arbiter.hook.StartedActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import unnamed.DebugFloatWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The debug float window: a drag moves it and snaps it to an edge without opening anything; a tap opens the debug page.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugWindowSmallViewTest {

    private static void touch(DebugWindowSmallView view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 100, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aDragSnapsBackWithoutOpeningTheDebugPageAndATapOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        DebugFloatWindow.windowManager = null;
        DebugFloatWindow.layoutParams = null;
        DebugFloatWindow floatWindow = new DebugFloatWindow();
        floatWindow.show(app);
        DebugWindowSmallView view = floatWindow.smallView;

        // dragged 50 px to the right from the left edge, then let go: it snaps back to the left edge
        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_MOVE, 150);
        touch(view, MotionEvent.ACTION_UP, 150);
        assertEquals(0, DebugFloatWindow.layoutParams.x);
        assertNull(StartedActivities.next());

        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_UP, 100);
        Intent opened = StartedActivities.next();
        assertEquals("dpmer://debug", opened.getDataString());
    }
}
