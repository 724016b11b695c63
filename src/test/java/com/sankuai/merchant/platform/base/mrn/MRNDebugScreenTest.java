package com.sankuai.merchant.platform.base.mrn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The MRN debug screen: started with no page link, it loads the debug bundle (rn_mrn_mrn-debug) and its
 * mrndebug_load component; with neither installed nor an engine to run it, the container shows its error view.
 */
@RunWith(RobolectricTestRunner.class)
public class MRNDebugScreenTest {

    @Test
    public void withoutALinkItLoadsTheDebugPage() {
        MerchantMRNDebugActivity screen = Robolectric.buildActivity(MerchantMRNDebugActivity.class).setup().get();
        assertEquals("rn_mrn_mrn-debug", screen.getJSBundleName());
        assertEquals("mrndebug_load", screen.getMainComponentName());
        // The debug bundle is not installed and no JavaScript engine runs: the container shows its error view.
        assertTrue(screen.getErrorView().isShown());
    }
}
