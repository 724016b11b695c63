package com.sankuai.merchant.start;

import com.meituan.metrics.traffic.TrafficRecorder;
import com.meituan.metrics.traffic.TrafficTraceManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContext;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start tasks that hand on to an SDK's init: after the Application's start, the image loader the review and
 * list screens load pictures through is set up, and the MSC start gives the MSI APIs (and the mapi fallback) the
 * application context, and the metrics start sets up the traffic traces on the traffic monitor's thread.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTasksTest {

    @Test
    public void theImageLoaderIsSetUpByTheStart() {
        ShadowLooper.idleMainLooper();
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void theMsiApisGetTheApplicationContextFromTheStart() {
        ShadowLooper.idleMainLooper();
        assertNotNull(AppContext.getContext());
    }

    @Test
    public void theMetricsStartSetsUpTheTrafficTraces() {
        ShadowLooper.idleMainLooper();
        shadowOf(TrafficRecorder.handler.getLooper()).idle();
        assertTrue(TrafficTraceManager.getTraces().containsKey("sysSummary"));
    }
}
