package com.sankuai.merchant.platform.base.bussettle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The older settle-in status screen: when the status can't be loaded (the service host doesn't answer here) the
 * load view shows the error message; tapping it loads the status again, with the spinner in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class SettleStatusReloadTest {

    @Test
    public void tappingTheErrorLoadsTheStatusAgain() throws Exception {
        ShadowLooper.idleMainLooper();
        SettleStatusActivity screen = Robolectric.buildActivity(SettleStatusActivity.class).setup().get();
        ViewGroup load = screen.findViewById(R.id.load);
        TextView message = child(load, TextView.class);
        ProgressBar spinner = child(load, ProgressBar.class);
        for (int i = 0; i < 200 && message.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("the failed load shows no error", View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.settle_rl).getVisibility());

        message.performClick();
        assertEquals("the tap loaded nothing", View.VISIBLE, spinner.getVisibility());
        assertEquals(View.GONE, message.getVisibility());
    }

    private static <T extends View> T child(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        assertNotNull("the load view has no " + type.getSimpleName(), null);
        return null;
    }
}
