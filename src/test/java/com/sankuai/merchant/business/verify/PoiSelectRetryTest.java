package com.sankuai.merchant.business.verify;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * The POI picker on a first entry with no stores known: it fetches the store list; when that fails (the service
 * host doesn't answer here) the empty layout shows the error state, and tapping it fetches again (loading state).
 */
@RunWith(RobolectricTestRunner.class)
public class PoiSelectRetryTest {

    @Test
    public void tappingTheFailedListFetchesAgain() throws Exception {
        ShadowLooper.idleMainLooper();
        PoiSelectActivity screen = Robolectric.buildActivity(PoiSelectActivity.class).setup().get();
        EmptyLayout empty = screen.findViewById(R.id.food_poi_empty);
        for (int i = 0; i < 200 && empty.getEmptyState() != 3; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("the failed fetch shows no error", 3, empty.getEmptyState());

        empty.performClick();
        assertEquals("the tap fetched nothing", 2, empty.getEmptyState());
    }
}
