/*
 * Web fragment built on TitansFragment. newInstance copies the arguments of a TitansFragment made
 * from the same bundle and adapter. A MerchantContainerAdapter is kept in a static field along
 * with the instance it was set for, so onCreate can take the title bar from it and only that
 * instance clears it on destroy. onViewCreated styles the title bar and status bar according to
 * the "statusBar" and "showback" arguments. Between onResume and onPause, a main-thread Handler
 * and a scroll listener on the decor view are live. The listener calls Metrics with webPageTag
 * when a scroll burst starts and again once it settles.
 */
package com.dianping.base.web.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dianping.base.web.NewNovaTitansBaseFragment;
import com.dianping.base.widget.TitleBar;
import com.meituan.android.paladin.a;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.MerchantTitleBar;
import com.sankuai.titans.base.TitansFragment;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

import unnamed.MerchantContainerAdapter;

public class NewNovaTitansFragment extends NewNovaTitansBaseFragment {

    static {
        a.c(1477975407682729235L);
    }

    /**
     * Static, so every instance shares it; the latest newInstance call with a merchant adapter
     * replaces it.
     */
    public static MerchantContainerAdapter mContainerAdapter;
    private static NewNovaTitansFragment sAdapterOwner;
    public MerchantTitleBar mTitleBar;
    public String webPageTag = "";
    public Handler mainHandler;
    public ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    public static NewNovaTitansFragment newInstance(Bundle bundle, IContainerAdapter adapter) {
        if (adapter instanceof MerchantContainerAdapter) {
            mContainerAdapter = (MerchantContainerAdapter) adapter;
        }
        Fragment titansFragment = TitansFragment.newInstance(bundle, adapter);
        NewNovaTitansFragment fragment = new NewNovaTitansFragment();
        // The Titans fragment is made only for its arguments, so the base class gets the same
        // arguments TitansFragment.newInstance builds.
        fragment.setArguments(titansFragment.getArguments());
        if (adapter instanceof MerchantContainerAdapter) {
            // A non-merchant adapter leaves both static fields as they were.
            sAdapterOwner = fragment;
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored adapter, or a title bar of another type, mTitleBar stays null and the
        // styling in onViewCreated is skipped.
        ITitleBar titleBar = mContainerAdapter != null ? mContainerAdapter.getTitleBar(getActivity()) : null;
        if (titleBar != null && (titleBar instanceof MerchantTitleBar)) {
            mTitleBar =(MerchantTitleBar) titleBar;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTitleBar = null;
        // Only the instance the shared adapter was set for clears it.
        if (sAdapterOwner == this) {
            mContainerAdapter = null;
            sAdapterOwner = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mainHandler != null) {
            // Clears any pending stop runnable so it cannot run while paused.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (scrollChangedListener != null) {
            // The listener is removed together with the handler, since onScrollChanged posts to
            // mainHandler.
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            scrollChangedListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getDataString() != null) {
            // The tag is the full data string of the activity's intent; if there is none, the
            // previous tag stays.
            webPageTag = getActivity().getIntent().getDataString();
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // onPause nulls the listener, so each resume registers exactly one new one.
        if (scrollChangedListener == null) {
            scrollChangedListener = new FpsScrollChangeListenr();
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mTitleBar != null) {
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // "statusBar" defaults to true, so status bar styling is applied unless it is set to
        // false.
        if (getArguments().getBoolean("statusBar", true)) {
            TitleBar.compatStatusBar(getActivity(), (ViewGroup) view.findViewById(com.sankuai.meituan.merchant.R.id.lay_web_parent));
            TitleBar.setStatusBarIconColor(getActivity(), 0);
            if (view.findViewById(R.id.statusBar) != null) {
                view.findViewById(R.id.statusBar).setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
        // "showback" defaults to true; only an explicit false disables the left title button.
        if (!getArguments().getBoolean("showback", true)) {
            if (mTitleBar != null && mTitleBar.getTitleLLBtn() != null) {
                mTitleBar.getTitleLLBtn().setEnable(false);
            }
        }
    }

    private void stopDetectScrollFps() {
        Metrics.o().O(webPageTag);
    }

    /**
     * Debounces scroll events: every event cancels the pending runnable and reposts it 80 ms
     * later, so it runs once, 80 ms after the last event of a burst. For events at 0, 30 and 60
     * ms, Metrics.o().N runs at 0 and the runnable at 140 ms.
     */
    class FpsScrollChangeListenr implements ViewTreeObserver.OnScrollChangedListener {

        public Runnable stopDetectRunnable;
        public boolean scrolling = false;
        public long lastScrollTime;
        public int scrollCount = 0;

        public FpsScrollChangeListenr() {
            stopDetectRunnable = new Runnable() {
                @Override
                public void run() {
                    // Resetting the flag lets the next scroll event start a new burst.
                    scrolling = false;
                    // Every branch ends in the same stopDetectScrollFps call, so the outcome does
                    // not depend on the timing checks.
                    if (TimeUtil.elapsedTimeMillis() - lastScrollTime > 160 && scrollCount >= 5) {
                        stopDetectScrollFps();
                    } else if (TimeUtil.elapsedTimeMillis() - lastScrollTime > 80 && scrollCount > 2) {
                        stopDetectScrollFps();
                    } else {
                        stopDetectScrollFps();
                    }
                }
            };
        }

        @Override
        public void onScrollChanged() {
            mainHandler.removeCallbacks(stopDetectRunnable);
            if (!scrolling) {
                scrolling = true;
                // lastScrollTime marks the first event of a burst, not the latest one.
                lastScrollTime = TimeUtil.elapsedTimeMillis();
                Metrics.o().N(webPageTag);
            }
            mainHandler.postDelayed(stopDetectRunnable, 80);
        }

    }
}
