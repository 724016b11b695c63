/*
 * Loads web pages with host rewriting in debuggable builds, adjusts the title and status bar from
 * the fragment arguments, and while resumed groups scroll events of the activity's decor view into
 * bursts. onResume creates a main-looper Handler and a FpsScrollChangeListenr, which share
 * webPageTag and mainHandler with the fragment. Each burst calls Metrics.o().N at its start and
 * stopDetectScrollFps once no scroll has arrived for 80 ms. onPause tears both down, so the
 * listener runs only between onResume and onPause.
 */
package com.dianping.base.web.ui;

import android.os.Bundle;
import com.dianping.base.web.ui.NovaTitansFragment.FpsScrollChangeListenr;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dianping.base.web.NovaTitansBaseFragment;
import com.dianping.base.widget.TitleBar;
import com.meituan.android.paladin.a;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.meituan.merchant.R;

import unnamed.DeviceInfo3;
import unnamed.DebugEnvironmentUrls;

public class NovaTitansFragment extends NovaTitansBaseFragment {

    static {
        a.c(2549682749216547896L);
    }

    /**
     * Set from the activity's intent data string on resume; stays empty when there is none, and is
     * passed to each Metrics call.
     */
    public String webPageTag = "";
    public Handler mainHandler;
    public ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    /**
     * Passes the page tag to Metrics.o().O; the listener calls this once at the end of each scroll
     * burst.
     */
    private void stopDetectScrollFps() {
        Metrics.o().O(webPageTag);

    }

    @Override
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only debuggable builds get the host rewritten; other builds load the URL unchanged.
        if (DeviceInfo3.isDebuggable(getContext())) {
            super.loadUrl(DebugEnvironmentUrls.rewriteHostForEnvironment(getContext(), url));
        } else {
            super.loadUrl(url);
        }
    }

    @Override
    public String replaceUrlByDebug(String url) {
        return DebugEnvironmentUrls.rewriteHostForEnvironment(getContext(), url);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mainHandler != null) {
            // Removing pending callbacks and the listener while paused means no burst-end call
            // runs until onResume recreates both.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (scrollChangedListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            scrollChangedListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getDataString() != null) {
            webPageTag = getActivity().getIntent().getDataString();
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // The null check keeps repeated resumes from adding a second listener; onPause clears the
        // field so the next resume registers again.
        if (scrollChangedListener == null) {
            scrollChangedListener = new FpsScrollChangeListenr();
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (v.findViewById(R.id.web_title_bar) != null) {
            v.findViewById(R.id.web_title_bar).setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Both flags default to true when the argument is absent, so the status bar is adapted and
        // the back buttons stay visible unless the caller passes false.
        if (getArguments().getBoolean("statusBar", true)) {
            TitleBar.compatStatusBar(getActivity(), (ViewGroup) v.findViewById(R.id.lay_web_parent));
            TitleBar.setStatusBarIconColor(getActivity(), 0);
            if (v.findViewById(R.id.statusBar) != null) {
                v.findViewById(R.id.statusBar).setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
        if (!getArguments().getBoolean("showback", true) && v.findViewById(R.id.button_ll) != null) {
            v.findViewById(R.id.button_ll).setVisibility(View.GONE);
        }
    }

    class FpsScrollChangeListenr implements ViewTreeObserver.OnScrollChangedListener {

        //计划执行任务
        public boolean scheduled;

        public int scrollCount = 0;

        public long lastTimeMillis;

        public Runnable stopRunnable = new Runnable() {
            @Override
            public void run() {
                scheduled = false;
                // Every branch calls stopDetectScrollFps, so whatever the elapsed time or count, a
                // burst ends with that call and scheduled reset.
                if (TimeUtil.elapsedTimeMillis() - lastTimeMillis > 160 && scrollCount >= 5) {
                    stopDetectScrollFps();
                } else if (TimeUtil.elapsedTimeMillis() - lastTimeMillis > 80 && scrollCount > 2) {
                    stopDetectScrollFps();
                } else {
                    stopDetectScrollFps();
                }

            }
        };

        @Override
        public void onScrollChanged() {
            // Each event cancels the pending runnable and reposts it 80 ms later, for example
            // events at 0, 30 and 60 ms call Metrics.o().N once at 0 and run the runnable once at
            // 140 ms.
            mainHandler.removeCallbacks(stopRunnable);
            if (!scheduled) {
                scheduled = true;
                lastTimeMillis = TimeUtil.elapsedTimeMillis();
                Metrics.o().N(webPageTag);
            }
            mainHandler.postDelayed(stopRunnable, 80);
        }
    }
}
