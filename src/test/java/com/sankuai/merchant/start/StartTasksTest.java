package com.sankuai.merchant.start;

import com.dianping.debug.activity.DebugShieldConfigActivity;
import com.dianping.shield.lifecycle.ForegroundMonitor;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.metrics.traffic.TrafficRecorder;
import com.meituan.metrics.traffic.TrafficTraceManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sankuai.meituan.mtlive.MTLiveManager;
import com.sankuai.merchant.aspectj.ErrorReporter;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContext;
import unnamed.RobustInitTask;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start tasks that hand on to an SDK's init: after the Application's start, the image loader the review and
 * list screens load pictures through is set up, and the MSC start gives the MSI APIs (and the mapi fallback) the
 * application context, and the metrics start sets up the traffic traces on the traffic monitor's thread; the
 * Shield, error-report, live and hot-fix start tasks hand on to their parts' inits.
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

    @Test
    public void theJoinedStartTasksSetUpWhatTheirPartsRead() {
        ShadowLooper.idleMainLooper();
        int created = ForegroundMonitor.INSTANCE.getCreatedCount();
        Robolectric.buildActivity(DebugShieldConfigActivity.class).setup();
        assertTrue("Shield's foreground monitor missed the screen", ForegroundMonitor.INSTANCE.getCreatedCount() > created);

        MonitorManager.getInstance().parseConfig("{\"strategy\":\"b\"}");
        try {
            ErrorReporter.getInstance().report(new IllegalStateException("order list parse"));
        } finally {
            MonitorManager.getInstance().parseConfig("{}");
        }
        boolean reported = false;
        for (Log log : Babel.logs()) {
            reported |= "merchant_android".equals(log.getTag())
                    && String.valueOf(log.getOptional().get("pi_extra")).contains("order list parse");
        }
        assertTrue("the caught exception never reached the monitor log", reported);

        assertTrue(MTLiveManager.getInstance().isEnabled());
        assertTrue("Robust was not asked for patches", new RobustInitTask().isInitialized());
    }
}
