/*
 * Shows a paging banner of advertisements at the top of the screen. The constructor inflates the
 * layout, moves the ViewSwitcher to its next child, starts an AdsLoader through the activity's
 * support LoaderManager keyed by the callbacks' hash code, and then registers the view with
 * ModuleManager under "module_banner_ads". When the load finishes, handleAdsResult moves the
 * switcher back and passes the data to setAds, which builds the pager adapter and one page dot per
 * ad. A failed or empty result hides the whole module. setAutoScroll and reset let the host stop
 * or restart paging later.
 */
package com.sankuai.merchant.food.main.view.module;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.main.modulemgr.ModuleLifecycle;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.food.main.view.InterceptAutoScrollViewPager;
import com.sankuai.merchant.food.main.view.InterceptMoveScrollView;
import com.sankuai.merchant.food.network.loader.homemodule.AdsLoader;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.food.util.DebugLog;
import com.sankuai.merchant.food.widget.AdsPagerAdapter;
import com.sankuai.merchant.food.widget.DotPageChangeListener;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

/**
 * 顶部普通的广告栏
 */
public class AdsBannerModule extends FrameLayout implements ModuleLifecycle, InterceptMoveScrollView.Resettable {

    // Data sets for ads
    private List<Advertise> ads;

    // Views for ads
    private InterceptAutoScrollViewPager viewPager;
    private LinearLayout dotsContainer;
    private ViewSwitcher viewSwitcher;
    /**
     * Wrapper around the pager; setAds makes it visible once there is at least one ad.
     */
    private View adsLayout;
    private ImageView closeButton;

    public AdsBannerModule(Context context) {
        this(context, null);
    }

    public AdsBannerModule(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before startLoading, because startLoading uses viewSwitcher, which
     * initViews assigns.
     */
    public AdsBannerModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        startLoading();
        ModuleManager.getInstance().register("module_banner_ads", this);
    }

    /**
     * The hash code of this one instance is the loader id both in initLoader and in
     * handleAdsResult, so the same instance has to be passed to both.
     */
    private LoaderManager.LoaderCallbacks<ApiResponse<List<Advertise>>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<Advertise>>>() {

        @Override
        public Loader<ApiResponse<List<Advertise>>> onCreateLoader(int i, Bundle bundle) {
            return new AdsLoader(getContext());
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<Advertise>>> loader, ApiResponse<List<Advertise>> response) {
            handleAdsResult(loader, response);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<Advertise>>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * The LoaderManager step runs only when the context is a FragmentActivity. On success the
     * module is made visible, the switcher returns to its previous child and setAds receives the
     * data, which can still hide the module if the list is null or empty. On failure the module is
     * set to GONE and the switcher is left where it is.
     */
    public void handleAdsResult(Loader<ApiResponse<List<Advertise>>> loader, ApiResponse<List<Advertise>> response) {
        if (getContext() instanceof FragmentActivity) {
            LoaderManager loaderManager = ((FragmentActivity) getContext()).getSupportLoaderManager();
            loaderManager.a(loaderCallbacks.hashCode());
        }
        if (response.isSuccess()) {
            setVisibility(VISIBLE);
            viewSwitcher.showPrevious();
            setAds(response.getData());
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Does nothing when the context is not a FragmentActivity, so no load starts and the switcher
     * stays on the child chosen by startLoading.
     */
    protected void initLoader(LoaderManager.LoaderCallbacks callbacks) {
        if (this.getContext() instanceof FragmentActivity) {
            LoaderManager loaderManager = ((FragmentActivity) this.getContext()).getSupportLoaderManager();
            loaderManager.b(callbacks.hashCode(), null, callbacks);
        }
    }

    /**
     * The switcher moves forward before the loader starts, so that the result handler's
     * showPrevious returns it to the original child.
     */
    private void startLoading() {
        viewSwitcher.showNext();
        initLoader(loaderCallbacks);
    }

    private void initViews() {
        // Inflated without a parent and attached by addView at the end of this method.
        View root = LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.food_home_module_ads, null);
        viewSwitcher = (ViewSwitcher) root.findViewById(ResIds.IdRes.ads_view_switcher);
        adsLayout = root.findViewById(ResIds.IdRes.layout_ad);
        // The pager is looked up inside adsLayout, so it must be a descendant of layout_ad.
        viewPager = (InterceptAutoScrollViewPager) adsLayout.findViewById(ResIds.IdRes.ads_vp);
        dotsContainer = (LinearLayout) root.findViewById(ResIds.IdRes.dots_container);
        closeButton = (ImageView) root.findViewById(ResIds.IdRes.cancle_dispaly_ad);
        addView(root);
    }

    /**
     * Invoked by Loaders.
     */
    public void setAds(List<Advertise> ads) {
        // A null or empty list hides the module and keeps the fields, the previous ads and the
        // adapter as they were.
        if (ads == null || ads.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.ads = ads;
        adsLayout.setVisibility(VISIBLE);
        AdsPagerAdapter adapter = new AdsPagerAdapter(this.ads, getContext());
        // Dots are built only for two or more ads. Old dots are removed first, so repeated calls
        // do not pile them up. For example, 3 ads give 3 dots, each 25 by 25 pixels with 5 pixels
        // of padding; the first is orange and the other two white, and the adapter loops.
        if (this.ads.size() > 1) {
            if (dotsContainer.getChildCount() > 0)
                dotsContainer.removeAllViews();
            ImageView[] views = new ImageView[this.ads.size()];
            for (int i = 0; i < this.ads.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(25, 25));
                imageView.setPadding(5, 5, 5, 5);
                views[i] = imageView;

                if (i == 0) {
                    views[i].setImageResource(ResIds.DrawableRes.pager_dot_orange);
                } else {
                    views[i].setImageResource(ResIds.DrawableRes.pager_dot_white);
                }

                dotsContainer.addView(views[i]);
            }
            // Auto-scroll starts only in the multi-ad branch. The 3000 ms interval is set below
            // for every non-empty list.
            viewPager.startAutoScroll();
            viewPager.a(new DotPageChangeListener(views));
            adapter.setInfiniteLoop(true);
        } else {
            adapter.setInfiniteLoop(false);
        }
        viewPager.setAdapter(adapter);
        viewPager.setInterval(3000L);
    }

    /**
     * Control the auto scroll of viewPager.
     */
    public void setAutoScroll(boolean autoScroll) {
        // Starting needs a non-empty ads list, which means setAds must already have received data.
        // Stopping needs only the pager.
        if (autoScroll) {
            if (viewPager != null && ads != null && ads.size() > 0) {
                DebugLog.log("mAdsViewPager.startAutoScroll");
                viewPager.startAutoScroll();
            }
        } else {
            if (viewPager != null) {
                DebugLog.log("mAdsViewPager.stopAutoScroll");
                viewPager.stopAutoScroll();
            }
        }
    }

    @Override
    public void onModuleShow() {
    }

    @Override
    public void onModuleHide() {
    }

    @Override
    public void reset() {
        // Restarts auto-scroll whenever it is not already running, whatever the number of ads.
        if (viewPager != null && !viewPager.isAutoScrolling()) {
            viewPager.startAutoScroll();
        }
    }

}
