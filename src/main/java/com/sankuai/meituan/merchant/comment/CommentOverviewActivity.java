/*
 * Runs the merchant comment screen: five content tabs, each tied to a fragment tag, above a
 * platform tab whose selections are forwarded to registered listeners. On a fresh start three
 * loaders run one after another: new-comment counts, then incentive settings, then the overview.
 * Each destroys its own loader, and the first two start the next from their completion; only a
 * successful overview sets isMultiple and calls showDefaultTabs to reveal the tabs. showFragment
 * keeps one fragment per tag in the support FragmentManager, builds it on first use and reuses it
 * by tag afterwards. The current tag, isMultiple, incentive and platform tab index go into the
 * saved state, and restoreState rebuilds the screen from them without loading.
 */
package com.sankuai.meituan.merchant.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.Analytics;
import com.sankuai.meituan.merchant.jsBridge.webview.NativeBridgeWebViewActivity;
import com.sankuai.meituan.merchant.jsBridge.webview.NativeBridgeWebViewFragment;
import com.sankuai.meituan.merchant.model.comment.CommentIncentive;
import com.sankuai.meituan.merchant.model.comment.MTCommentOverview;
import com.sankuai.meituan.merchant.model.comment.NewCommentCount;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.MarkTextView;
import com.sankuai.meituan.merchant.mylib.PlatformTabListener;
import com.sankuai.meituan.merchant.mylib.PlatformTabWidget;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.CommentIncentiveLoader;
import unnamed.CommentOverviewLoader;
import unnamed.NewCommentCountLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces itself: onClick serves the five content tabs and
 * onTabSelected serves the platform tab.
 */
public class CommentOverviewActivity extends NativeBridgeWebViewActivity implements
                View.OnClickListener, PlatformTabListener {
    private static final String KEY_FRAGMENT_TAG = "fragment_tag";
    private static final String KEY_PLATFORM_TAB = "platform_tab";
    private static final String KEY_INCENTIVE = "comment_incentive";
    private static final String KEY_MULTIPLE = "isMultiple";

    private static final String TAG_01 = "tag_01";
    private static final String TAG_02 = "tag_02";
    private static final String TAG_03 = "tag_03";
    private static final String TAG_04 = "tag_04";
    private static final String TAG_05 = "tag_05";

    /**
     * showFragment walks these after a restore to find every tab fragment the manager already
     * holds; the same tags name the fragments when they are first placed in the container.
     */
    private static final String[] fragmentTags = {TAG_01, TAG_02, TAG_03, TAG_04, TAG_05};

    @InjectView(R.id.comment_tab_comment)
    MarkTextView mCommentTabComment;

    @InjectView(R.id.comment_tab_deal_comment)
    MarkTextView mCommentTabDealComment;

    @InjectView(R.id.comment_tab_poi_rank)
    MarkTextView mCommentTabPoiRank;

    @InjectView(R.id.comment_tab_incentive)
    MarkTextView mCommentTabIncentive;

    @InjectView(R.id.comment_tab_analyze)
    MarkTextView mCommentTabAnalyze;

    @InjectView(R.id.platform_tab)
    PlatformTabWidget mPlatformTab;

    @InjectView(R.id.container)
    FrameLayout mContainer;

    @InjectView(R.id.activity_bridge_back)
    TextView mActivityBridgeBack;

    @InjectView(R.id.tab_bottom)
    LinearLayout mTabBottom;

    @InjectView(R.id.comment_overview_load)
    LoadView mLoad;

    /**
     * The fragment last passed through showFragment; it receives forwarded activity results and
     * decides whether back is intercepted.
     */
    private Fragment currentFragment;
    /**
     * Saved under KEY_FRAGMENT_TAG; null until the first showFragment call.
     */
    private String currentFragmentTag;

    /**
     * Filled through addPlatformTabListener and notified in registration order on each platform
     * tab change.
     */
    private List<PlatformTabListener> platformTabListeners = new ArrayList<PlatformTabListener>();

    /**
     * The tab view currently marked selected; onClick compares clicks to it by identity to ignore
     * repeats.
     */
    private View selectedTab;

    /**
     * Set by the count loader and passed to CommentListFragment when it is first built;
     * showDefaultTabs runs only after the count loader has finished, so on a fresh start they are
     * filled by then.
     */
    int mtNewCount;
    int dpNewCount;
    boolean isMultiple;
    /**
     * Starts as an empty instance, so isIncentiveShown has an object to ask before, or without, a
     * successful incentive load.
     */
    CommentIncentive incentive = new CommentIncentive();

    /**
     * Left empty; the tab fragments here are placed only by showFragment.
     */
    @Override
    protected void initFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_overview_main);
        // restoreState calls mPlatformTab.setCurrentTab before bindListeners registers this
        // activity as the platform tab's listener.
        restoreState(savedInstanceState);
        bindListeners();
    }

    /**
     * On restore after a tab was shown, no loader runs and state comes only from the bundle. If no
     * tab had been shown yet, the loader chain starts again. mtNewCount and dpNewCount
     * are not saved, so they are 0 afterwards and the platform dots are not set again.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getString(KEY_FRAGMENT_TAG) != null) {
            isMultiple = savedInstanceState.getBoolean(KEY_MULTIPLE);
            incentive = (CommentIncentive) savedInstanceState.getSerializable(KEY_INCENTIVE);
            // Passes true because currentFragment is still null in the new instance, so the
            // fragments restored under the other tags are handled by the loop in showFragment
            // rather than by the single previous-fragment step.
            showFragment(savedInstanceState.getString(KEY_FRAGMENT_TAG), true);
            String tag = savedInstanceState.getString(KEY_FRAGMENT_TAG);
            // Maps the saved tag back to its tab view; TAG_04 is the analyze tab, and TAG_05 or
            // any other tag falls through to the incentive tab.
            selectedTab = tag.equals(TAG_01) ? mCommentTabComment
                            : tag.equals(TAG_02) ? mCommentTabDealComment
                                            : tag.equals(TAG_03) ? mCommentTabPoiRank : tag
                                                            .equals(TAG_04) ? mCommentTabAnalyze
                                                            : mCommentTabIncentive;
            selectedTab.setSelected(true);
            int tab = savedInstanceState.getInt(KEY_PLATFORM_TAB);
            mPlatformTab.setCurrentTab(tab);
            // View visibility is not part of saved view state, so the isMultiple and incentive
            // rules are applied again from the restored values.
            updateTabVisibility();
        } else {
            // Fresh start: this is the first of the three chained loaders, and the incentive and
            // overview loads follow from its completion.
            startLoader(newCountLoaderCallbacks);
        }
    }

    private void bindListeners() {
        mCommentTabAnalyze.setOnClickListener(this);
        mCommentTabComment.setOnClickListener(this);
        mCommentTabDealComment.setOnClickListener(this);
        mCommentTabPoiRank.setOnClickListener(this);
        mCommentTabIncentive.setOnClickListener(this);
        mPlatformTab.setPlatformTabListener(this);
        
        // The back view goes through onWebViewBack so that it can step back inside the incentive
        // tab's web page instead of leaving.
        mActivityBridgeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWebViewBack(v);
            }
        });
        
    }

    @Override
    public void onClick(View v) {
        // A repeat click on the selected tab returns before any analytics event is logged or the
        // fragment changes.
        if (v == selectedTab) {
            return;
        }

        // selectedTab is null until a tab is first selected, so deselecting the old one is
        // guarded.
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        selectedTab = v;
        selectedTab.setSelected(true);

        // Each tab logs its own analytics event before showing its fragment; TAG_04 belongs to the
        // analyze tab and TAG_05 to the incentive tab.
        switch (v.getId()) {
            case R.id.comment_tab_comment:
                Analytics.logEvent(Analytics.FEEDBACKS_POIFEEDBACKS_TAB);
                showFragment(TAG_01, false);
                break;
            case R.id.comment_tab_deal_comment:
                Analytics.logEvent(Analytics.FEEDBACKS_DEALRANK_TAB);
                showFragment(TAG_02, false);
                break;
            case R.id.comment_tab_poi_rank:
                Analytics.logEvent(Analytics.FEEDBACKS_POIRANK_TAB);
                showFragment(TAG_03, false);
                break;
            case R.id.comment_tab_analyze:
                Analytics.logEvent(Analytics.FEEDBACKS_ANALYSIS_TAB);
                showFragment(TAG_04, false);
                break;
            case R.id.comment_tab_incentive:
                Analytics.logEvent(Analytics.FEEDBACKS_INCENTIVE_TAB);
                showFragment(TAG_05, false);
                break;
            default:
                break;
        }
    }

    /**
     * Restarts the chain at the incentive loader, skipping the new-count step, so the overview is
     * fetched again after it.
     */
    public void reload(View v) {
        startLoader(incentiveLoaderCallbacks);
    }

    /**
     * Makes the fragment for tag current, creating it only if the manager has none under that tag,
     * and applies all steps on one transaction.
     */
    public void showFragment(String tag, boolean hasBeenShown) {
        // A null tag falls back to the comment list tab.
        if (tag == null) {
            tag = TAG_01;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        Fragment fragment = manager.findFragmentByTag(tag);
        // A fragment is built only when none is registered under the tag, so the isMultiple,
        // counts and incentive it gets are those at first creation; later changes never reach an
        // existing fragment.
        if (fragment == null) {
            switch (tag) {
                case TAG_01:
                    fragment = CommentListFragment.newInstance(isMultiple, mtNewCount, dpNewCount);
                    break;
                case TAG_02:
                    fragment = DealCommentFragment.newInstance(isMultiple);
                    break;
                case TAG_03:
                    fragment = PoiRankFragment.newInstance();
                    break;
                case TAG_04:
                    fragment = CommentAnalyzeFragment.newInstance(isMultiple);
                    break;
                case TAG_05:
                    fragment = CommentIncentiveFragment.newInstance(incentive);
            }
            transaction.a(R.id.container, fragment, tag);
        } else {
            // Hidden and detached states are checked separately, since a reused fragment can be
            // left in either by earlier transactions or a restore.
            if (fragment.isHidden()) {
                transaction.c(fragment);
            }
            if (fragment.isDetached()) {
                transaction.e(fragment);
            }
        }
        // On a normal switch only the single previous currentFragment is passed on, and only when
        // it differs, so reselecting the same fragment leaves it alone.
        if (!hasBeenShown && currentFragment != null && fragment != currentFragment) {
            transaction.b(currentFragment);
        }
        // Updated before the transaction finishes, so onSaveInstanceState and back interception
        // see the new tab at once.
        currentFragment = fragment;
        currentFragmentTag = tag;

        // After a restore, every other tab fragment still attached has to be hidden again
        if (hasBeenShown) {
            for (String fragmentTag : fragmentTags) {
                Fragment temp = manager.findFragmentByTag(fragmentTag);
                if (temp != null && temp != currentFragment) {
                    transaction.b(temp);
                }
            }
        }
        transaction.b();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_FRAGMENT_TAG, currentFragmentTag);
        outState.putBoolean(KEY_MULTIPLE, isMultiple);
        // The platform tab index is kept so restoreState can hand it back to setCurrentTab.
        outState.putInt(KEY_PLATFORM_TAB, mPlatformTab.getCurrentTab());
        // incentive is stored as Serializable and cast back to CommentIncentive in restoreState.
        outState.putSerializable(KEY_INCENTIVE, incentive);
    }

    public int getCurrentPlatformTab() {
        // Returns -1 when the view is not bound, for instance after the injector's reset.
        return mPlatformTab != null ? mPlatformTab.getCurrentTab() : -1;
    }

    @Override
    public void onTabSelected(int index) {
        // Listeners are told first, then the analytics event is logged; indexes other than 0 and 1
        // are only forwarded.
        for (PlatformTabListener listener : platformTabListeners) {
            if (listener != null) {
                listener.onTabSelected(index);
            }
        }
        switch (index) {
            case 0: {
                Analytics.logEvent(Analytics.FEEDBACKS_MT_TAB);
                break;
            }
            case 1: {
                Analytics.logEvent(Analytics.FEEDBACKS_DP_TAB);
                break;
            }
        }
    }

    public void addPlatformTabListener(PlatformTabListener listener) {
        // Null listeners and those already registered are ignored, so each listener gets exactly
        // one call per tab change.
        if (listener != null && !platformTabListeners.contains(listener)) {
            platformTabListeners.add(listener);
        }
    }
    
    /**
     * show default tabs
     */
    final void showDefaultTabs() {
        // Reached from a successful overview load: shows the comment list, marks its tab and
        // re-enables the platform tab that the overview loader disabled.
        showFragment(TAG_01, false);
        selectedTab = mCommentTabComment;
        selectedTab.setSelected(true);
        mPlatformTab.setEnabled(true);
        updateTabVisibility();
    }

    private void updateTabVisibility() {
        // Only hides tabs: a multi result drops the analyze tab and a single result drops the poi
        // rank tab, and nothing here makes either visible again.
        if (isMultiple) {
            mCommentTabAnalyze.setVisibility(View.GONE);
        } else {
            mCommentTabPoiRank.setVisibility(View.GONE);
        }
        // The incentive tab follows incentive.isShow(), and the bottom tab row is made visible
        // last.
        mCommentTabIncentive.setVisibility(isIncentiveShown() ? View.VISIBLE : View.GONE);
        mTabBottom.setVisibility(View.VISIBLE);
    }

    private boolean isIncentiveShown() {
        return incentive.isShow();
    }

    /**
     * Second loader in the chain: fetches the incentive settings and always goes on to the
     * overview loader.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<CommentIncentive>> incentiveLoaderCallbacks =
                    new LoaderManager.LoaderCallbacks<ApiResponse<CommentIncentive>>() {

                        @Override
                        public void onLoadFinished(Loader<ApiResponse<CommentIncentive>> loader,
                                        ApiResponse<CommentIncentive> data) {
                            onNewOtherPlatformCommentManageLoaded(loader, data);
                        }

                        @Override
                        public Loader<ApiResponse<CommentIncentive>> onCreateLoader(final int id,
                                        final Bundle args) {
                            return new CommentIncentiveLoader(instance);
                        }

                        public void onNewOtherPlatformCommentManageLoaded(
                                        Loader<ApiResponse<CommentIncentive>> loader,
                                        ApiResponse<CommentIncentive> data) {
                            // Each callback destroys its loader by the callbacks' hashCode before
                            // acting on the result.
                            getSupportLoaderManager().destroyLoader(incentiveLoaderCallbacks.hashCode());
                            // On failure the previous incentive is kept (the default empty one on
                            // a fresh start), and the incentive tab follows its isShow().
                            if (data.isSuccess()) {
                                incentive = data.getData();
                            }
                            // Runs whether or not the incentive call succeeded.
                            startLoader(overviewLoaderCallbacks);
                        }

                        @Override
                        public void onLoaderReset(Loader<ApiResponse<CommentIncentive>> loader) {
                            // On reset the loader is only stopped; no activity state is cleared.
                            loader.stopLoading();
                        }
                    };

    /**
     * Last loader in the chain; its result decides whether any tabs appear.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<MTCommentOverview>> overviewLoaderCallbacks =
                    new LoaderManager.LoaderCallbacks<ApiResponse<MTCommentOverview>>() {

                        @Override
                        public void onLoadFinished(Loader<ApiResponse<MTCommentOverview>> loader,
                                        ApiResponse<MTCommentOverview> data) {
                            onOverviewLoaded(loader, data);
                        }

                        @Override
                        public Loader<ApiResponse<MTCommentOverview>> onCreateLoader(final int id,
                                        final Bundle args) {
                            // Loading covers the container and the bottom tabs. The platform tab
                            // stays disabled until showDefaultTabs, so it remains disabled after a
                            // failed load.
                            mLoad.showLoading(mContainer,mTabBottom);
                            mPlatformTab.setEnabled(false);
                            return new CommentOverviewLoader(instance);
                        }

                        public void onOverviewLoaded(Loader<ApiResponse<MTCommentOverview>> loader,
                                        ApiResponse<MTCommentOverview> data) {
                            getSupportLoaderManager().destroyLoader(overviewLoaderCallbacks.hashCode());
                            if (data.isSuccess()) {
                                // isMultiple must be set before showDefaultTabs, because both the
                                // first fragment and updateTabVisibility read it.
                                isMultiple = data.getData().isMulti();
                                showDefaultTabs();
                                mLoad.showContent(mContainer,mTabBottom);
                            } else {
                                // Failure shows the none view with the response's message or the
                                // given default text, and the tabs stay unrevealed.
                                mLoad.showNone();
                                mLoad.setNoneText(data.getErrorMsg("加载数据失败"));
                            }
                        }

                        @Override
                        public void onLoaderReset(Loader<ApiResponse<MTCommentOverview>> loader) {
                            loader.stopLoading();
                        }
                    };

    // 启动美团点评新评论数加载器
    LoaderManager.LoaderCallbacks<ApiResponse<NewCommentCount>> newCountLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<NewCommentCount>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<NewCommentCount>> loader,
                        ApiResponse<NewCommentCount> data) {
            onNewCountLoaded(loader, data);
        }

        @Override
        public Loader<ApiResponse<NewCommentCount>> onCreateLoader(final int id, final Bundle args) {
            return new NewCommentCountLoader(instance);
        }

        // First loader in the chain: stores the new-comment count for each platform and sets the
        // left and right dots from them.
        public void onNewCountLoaded(Loader<ApiResponse<NewCommentCount>> loader,
                        ApiResponse<NewCommentCount> data) {
            getSupportLoaderManager().destroyLoader(newCountLoaderCallbacks.hashCode());
            // On failure both counts stay 0 and the dots are left untouched; the incentive loader
            // starts either way.
            if (data.isSuccess()) {
                mtNewCount = data.getData().getMtCount();
                dpNewCount = data.getData().getDpCount();
                mPlatformTab.setLeftDot(mtNewCount);
                mPlatformTab.setRightDot(dpNewCount);
            }
            startLoader(incentiveLoaderCallbacks);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<NewCommentCount>> loader) {
            loader.stopLoading();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go only to the current fragment; other tab fragments held by the manager do not
        // receive them.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean shouldInterceptBack() {
        // True only while the incentive tab is the current fragment.
        return currentFragment != null && currentFragment instanceof CommentIncentiveFragment;
    }

    @Override
    public void onWebViewBack(View v) {
        if (shouldInterceptBack()) {
            // Steps back in the incentive tab's web fragment when it is a
            // NativeBridgeWebViewFragment; if it is null or of another type, the press does
            // nothing.
            Fragment webFragment = ((CommentIncentiveFragment) currentFragment).getWebFragment();
            if(webFragment != null && webFragment  instanceof NativeBridgeWebViewFragment){
                ((NativeBridgeWebViewFragment)webFragment).goBack();
            }
        } else {
            back(v);
        }
    }

    /**
     * Zeroes the count and hides the left dot; an existing CommentListFragment keeps the count it
     * was built with, while one created afterwards gets 0.
     */
    public void resetMtDot(){
        mtNewCount = 0;
        mPlatformTab.hideLeftDot();
    }
    
    /**
     * Same as resetMtDot, for dpNewCount and the right dot.
     */
    public void resetDpDot(){
        dpNewCount = 0;
        mPlatformTab.hideRightDot();
    }
}
