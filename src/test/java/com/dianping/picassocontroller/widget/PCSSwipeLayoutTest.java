package com.dianping.picassocontroller.widget;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pull to refresh on the Picasso list container.
 */
@RunWith(RobolectricTestRunner.class)
public class PCSSwipeLayoutTest {

    @Test
    public void pullPastRefreshHeightDuringCollapseKeepsRefreshing() {
        Context context = RuntimeEnvironment.getApplication();
        PCSSwipeLayout layout = new PCSSwipeLayout(context);
        View list = new View(context);
        layout.addView(list);
        layout.setRefreshView();
        layout.setRefreshHeight(100);
        layout.setPullRefreshEnable(true);
        final int[] refreshes = {0};
        layout.setOnRefreshListener(new PCSSwipeLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }

            @Override
            public void onPullingDown(float dy, int offset, float totalDragDistance) {
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);

        // A short pull, released: the header starts collapsing.
        layout.onNestedPreScroll(list, 0, -125, new int[2], ViewCompat.TYPE_TOUCH);
        layout.onStopNestedScroll(list, ViewCompat.TYPE_TOUCH);
        // Pulled again past the refresh height before the collapse ends, and released.
        layout.onNestedPreScroll(list, 0, -375, new int[2], ViewCompat.TYPE_TOUCH);
        layout.onStopNestedScroll(list, ViewCompat.TYPE_TOUCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(1, refreshes[0]);
        assertTrue("the refresh runs while the layout says it is not refreshing", layout.isRefreshing());
    }
}
