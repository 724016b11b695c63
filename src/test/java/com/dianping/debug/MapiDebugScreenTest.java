package com.dianping.debug;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MApiSdkConfig;

import static org.junit.Assert.assertEquals;

/**
 * The mapi debug screen: its force-sign switch turns the mapi SDK's forced signing on and off for the next request.
 */
@RunWith(RobolectricTestRunner.class)
public class MapiDebugScreenTest {

    @Test
    public void theForceSignSwitchSetsTheSdk() {
        MapiDebugActivity screen = Robolectric.buildActivity(MapiDebugActivity.class).setup().get();
        MapiDebugPanelView forceSign = screen.findViewById(R.id.sw_force_sign);
        boolean before = MApiSdkConfig.getInstance().getForceSign();
        forceSign.switcher.performClick();
        assertEquals(!before, MApiSdkConfig.getInstance().getForceSign());
        forceSign.switcher.performClick();
        assertEquals(before, MApiSdkConfig.getInstance().getForceSign());
    }
}
