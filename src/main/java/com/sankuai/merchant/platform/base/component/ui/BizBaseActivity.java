/*
 * Base activity that reports lifecycle events to Analytics and PerformanceMonitor and records a
 * page view on each resume. Start is reported after super.onStart and stop before super.onStop, so
 * both hooks see the activity while it is still started.
 */
package com.sankuai.merchant.platform.base.component.ui;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.common.performance.PerformanceMonitor;
import com.meituan.android.common.statistics.StatisticsAgent;
import com.sankuai.merchant.platform.base.analyse.Analytics;

public abstract class BizBaseActivity extends FragmentActivity {

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.onActivityStart(this);
        PerformanceMonitor.getInstance().onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackPage(StatisticsAgent.getInstance(), getPageTrack());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        Analytics.onActivityStop(this);
        PerformanceMonitor.getInstance().onActivityStop(this);
        super.onStop();
    }

    /**
     * 页面追踪的路径
     */
    protected String getPageTrack() {
        // The default path is the runtime class's simple name, so a subclass named MainActivity
        // tracks "/MainActivity"; override for another path.
        return "/" + getClass().getSimpleName();
    }


}
