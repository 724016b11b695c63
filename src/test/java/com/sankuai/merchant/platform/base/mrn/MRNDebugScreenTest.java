package com.sankuai.merchant.platform.base.mrn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The MRN debug screen: started with no page link, it loads the debug bundle (rn_mrn_mrn-debug) and its
 * mrndebug_load component.
 */
@RunWith(RobolectricTestRunner.class)
public class MRNDebugScreenTest {

    @Test
    public void withoutALinkItLoadsTheDebugPage() {
        MerchantMRNDebugActivity screen = Robolectric.buildActivity(MerchantMRNDebugActivity.class).create().get();
        assertEquals("rn_mrn_mrn-debug", screen.getJSBundleName());
        assertEquals("mrndebug_load", screen.getMainComponentName());
    }
}
