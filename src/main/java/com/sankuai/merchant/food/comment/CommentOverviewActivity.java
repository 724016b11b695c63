/*
 * Hosts the comment overview page: five bottom tabs, each backed by a tag-named fragment in the
 * container, plus a two-sided platform tab widget whose selection is forwarded to registered
 * listeners. On a fresh start three loaders run in a chain: new comment counts, then incentive
 * info, then the overview. Only the overview result sets single or multiple mode, shows the first
 * tab and enables the widget. On recreation the saved tag, mode, widget index and incentive are
 * read back instead, and no loader runs. showTab is the one place where fragments are created,
 * shown or hidden, and currentFragment tracks the visible one for back handling and activity
 * results.
 */
package com.sankuai.merchant.food.comment;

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

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.analyze.EventLogger;
import com.sankuai.merchant.food.network.loader.comment.CommentIncentiveLoader;
import com.sankuai.merchant.food.network.loader.comment.MtCommentOverviewLoader;
import com.sankuai.merchant.comment.loader.NewCommentCountLoader;
import com.sankuai.merchant.food.network.model.comment.CommentIncentive;
import com.sankuai.merchant.food.network.model.comment.MTCommentOverview;
import com.sankuai.merchant.food.network.model.comment.NewCommentCount;
import com.sankuai.merchant.platform.base.component.jsBridge.webview.BridgeWebViewFragment;
import com.sankuai.merchant.platform.base.component.jsBridge.webview.NativeBridgeWebViewActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.widget.MarkTextView;
import com.sankuai.merchant.platform.base.component.ui.widget.PlatformTabWidget;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价总览页
 */
public class CommentOverviewActivity extends NativeBridgeWebViewActivity implements View.OnClickListener, PlatformTabWidget.PlatformTabListener {
    /**
     * Must list every tag that showTab handles; on restore it is how fragments brought back by the
     * manager are found and hidden.
     */
    private static final String[] tagNames = {"tag_01", "tag_02", "tag_03", "tag_04", "tag_05"};

    private TextView backButton;
    private PlatformTabWidget tabWidget;
    private FrameLayout container;
    private LoadView loadView;
    private LinearLayout bottomTabs;
    private MarkTextView commentTab;
    private MarkTextView dealCommentTab;
    private MarkTextView poiRankTab;
    private MarkTextView analyzeTab;
    private MarkTextView incentiveTab;
    /**
     * The bottom tab drawn as selected; onClick compares against it, so tapping the current tab
     * does nothing.
     */
    private View selectedTab;
    private Fragment currentFragment;
    private String currentTag;
    private boolean isMultiple;
    /**
     * Counts from NewCommentCountLoader, passed to OverviewFragment when tag_01 is first created;
     * they are not saved with the instance state.
     */
    private int mtCount;
    private int dpCount;
    /**
     * Listeners that receive each platform tab selection, kept free of duplicates by
     * addTabListener.
     */
    private List<PlatformTabWidget.PlatformTabListener> tabListeners = new ArrayList<>();
    private CommentIncentive incentive;
    private TextView appealListBtn;

    public CommentOverviewActivity() {
        // Starts with an empty incentive so isIncentiveShown has an object to query even when the
        // incentive load fails.
        incentive = new CommentIncentive();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_overview_main);
        restoreState(savedInstanceState);
        bindListeners();
    }

    @Override
    protected void bindBackAndCloseButtons() {
        super.bindBackAndCloseButtons();
        this.backButton = (TextView) findViewById(R.id.activity_bridge_back);
        this.tabWidget = (PlatformTabWidget) findViewById(R.id.platform_tab);
        this.container = (FrameLayout) findViewById(R.id.container);
        this.loadView = (LoadView) findViewById(R.id.comment_overview_load);
        this.bottomTabs = (LinearLayout) findViewById(R.id.tab_bottom);
        this.commentTab = (MarkTextView) findViewById(R.id.comment_tab_comment);
        this.dealCommentTab = (MarkTextView) findViewById(R.id.comment_tab_deal_comment);
        this.poiRankTab = (MarkTextView) findViewById(R.id.comment_tab_poi_rank);
        this.analyzeTab = (MarkTextView) findViewById(R.id.comment_tab_analyze);
        this.incentiveTab = (MarkTextView) findViewById(R.id.comment_tab_incentive);
        this.appealListBtn = (TextView) findViewById(R.id.appeal_list_btn);
    }

    @Override
    protected void loadContentFragment(boolean reloadVisibleFragment) {
    }

    public void setAppealBtnVisible(int visible) {
        appealListBtn.setVisibility(visible);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // isMultiple and incentive are restored before showTab, so a fragment recreated there
            // gets the saved mode and incentive.
            isMultiple = savedInstanceState.getBoolean("isMultiple");
            incentive = (CommentIncentive) savedInstanceState.getSerializable("comment_incentive");
            // Passing true keeps the restored fragment in place and hides every other tab
            // fragment, not only the previous one.
            showTab(savedInstanceState.getString("fragment_tag"), true);
            String id = savedInstanceState.getString("fragment_tag");
            if (null == id) {
                id = "tag_01";

            }
            // Maps the saved tag to its bottom tab; for example "tag_03" selects poiRankTab, and
            // any tag outside tag_01 to tag_04 selects incentiveTab.
            selectedTab = id.equals("tag_01") ? commentTab : id.equals("tag_02") ? dealCommentTab :
                    id.equals("tag_03") ? poiRankTab : id.equals("tag_04") ? analyzeTab : incentiveTab;
            selectedTab.setSelected(true);
            int current = savedInstanceState.getInt("platform_tab");
            tabWidget.setCurrentTab(current);
            updateTabVisibility();
        } else {
            // Fresh start only: begins the count, incentive, overview chain, whose last step
            // selects the default tab.
            startLoader(newCountCallback);
        }
    }

    private void bindListeners() {
        appealListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.log(null, "poi_feedback_list", null, "click_complaint_list_button", null);
                Intent intent = new Intent(CommentOverviewActivity.this, AppealHistoryActivity.class);
                startActivity(intent);
            }
        });
        this.analyzeTab.setOnClickListener(this);
        this.commentTab.setOnClickListener(this);
        this.dealCommentTab.setOnClickListener(this);
        this.poiRankTab.setOnClickListener(this);
        this.incentiveTab.setOnClickListener(this);
        this.tabWidget.setPlatformTabListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWebViewBack(v);
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v != selectedTab) {
            if (selectedTab != null) {
                selectedTab.setSelected(false);
            }
            // Every tab switch hides the appeal list button; setAppealBtnVisible is the public way
            // to show it again.
            setAppealBtnVisible(View.GONE);
            selectedTab = v;
            selectedTab.setSelected(true);
            if (v.getId() == R.id.comment_tab_comment) {
                AnalyticsTracker.track(AnalyticsTracker.FEEDBACKS_POIFEEDBACKS_TAB);
                showTab("tag_01", false);
            } else if (v.getId() == R.id.comment_tab_deal_comment) {
                AnalyticsTracker.track(AnalyticsTracker.FEEDBACKS_DEALRANK_TAB);
                showTab("tag_02", false);
            } else if (v.getId() == R.id.comment_tab_poi_rank) {
                AnalyticsTracker.track(AnalyticsTracker.FEEDBACKS_POIRANK_TAB);
                showTab("tag_03", false);
            } else if (v.getId() == R.id.comment_tab_analyze) {
                AnalyticsTracker.track(AnalyticsTracker.FEEDBACKS_ANALYSIS_TAB);
                showTab("tag_04", false);
            } else if (v.getId() == R.id.comment_tab_incentive) {
                AnalyticsTracker.track(AnalyticsTracker.FEEDBACKS_INCENTIVE_TAB);
                showTab("tag_05", false);
            }
        }
    }

    public void reload(View view) {
        // Restarts the chain at the incentive step and skips the count request, so earlier counts
        // and dots are kept.
        startLoader(incentiveCallback);
    }

    /**
     * Creates the fragment for the tag on first use and adds it under that tag, or shows and
     * reattaches an existing one, then records it as current. A null tag means tag_01. A normal
     * switch hides only the previously current fragment. A restore instead hides every other
     * fragment listed in tagNames, because currentFragment is still unset at that point. Example:
     * going from tag_01 to tag_03 for the first time adds a PoiRankFragment and hides the
     * OverviewFragment, which keeps its state for later.
     */
    public void showTab(String tag, boolean isRestore) {
        if (tag == null) {
            tag = "tag_01";
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            switch (tag) {
                case "tag_01":
                    // mtCount and dpCount are read only here, so later changes reach an
                    // OverviewFragment only if it is created anew.
                    fragment = OverviewFragment.newInstance(isMultiple, mtCount, dpCount);
                    break;
                case "tag_02":
                    fragment = DealCommentFragment.newInstance(isMultiple);
                    break;
                case "tag_03":
                    fragment = PoiRankFragment.newInstance();
                    break;
                case "tag_04":
                    fragment = AnalysisFragment.newInstance(isMultiple);
                    break;
                case "tag_05":
                    fragment = IncentiveFragment.newInstance(incentive);
                    break;
            }
            fragmentTransaction.add(R.id.container, fragment, tag);
        } else {
            if (fragment.isHidden()) {
                fragmentTransaction.show(fragment);
            }
            if (fragment.isDetached()) {
                fragmentTransaction.attach(fragment);
            }
        }
        if (!isRestore) {
            if (currentFragment != null && fragment != currentFragment) {
                fragmentTransaction.hide(currentFragment);
            }
        }
        currentFragment = fragment;
        currentTag = tag;
        // on restore, hide every other tab fragment the manager brought back
        if (isRestore) {
            for (String name : tagNames) {
                Fragment f = fragmentManager.findFragmentByTag(name);
                if (f != null && f != currentFragment) {
                    fragmentTransaction.hide(f);
                }
            }
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These four keys are the ones restoreState reads back. currentTag is null if no tab was
        // ever shown, which restoreState treats as tag_01.
        outState.putString("fragment_tag", currentTag);
        outState.putBoolean("isMultiple", isMultiple);
        outState.putInt("platform_tab", tabWidget.getCurrentTab());
        outState.putSerializable("comment_incentive", incentive);
    }

    /**
     * Returns -1 while the tab widget has not been looked up.
     */
    public int getCurrentTab2() {
        return tabWidget != null ? tabWidget.getCurrentTab() : -1;
    }

    @Override
    public void onTabSelected(int index) {
        // Registered listeners are told first, then the selection is tracked; indices other than 0
        // and 1 are only forwarded.
        for (PlatformTabWidget.PlatformTabListener listener : tabListeners) {
            if (listener != null) {
                listener.onTabSelected(index);
            }
        }
        switch (index) {
            case 0:
                AnalyticsTracker.track(AnalyticsTracker.FEEDBACKS_MT_TAB);
                break;
            case 1:
                AnalyticsTracker.track(AnalyticsTracker.FEEDBACKS_DP_TAB);
                break;
        }
    }

    public void addTabListener(PlatformTabWidget.PlatformTabListener listener) {
        if (listener != null && !tabListeners.contains(listener)) {
            tabListeners.add(listener);
        }
    }

    private void selectDefaultTab() {
        // Called only after a successful overview load, once isMultiple is known, so the first tab
        // fragment is built with the loaded mode.
        showTab("tag_01", false);
        selectedTab = commentTab;
        selectedTab.setSelected(true);
        // Re-enables the widget that the overview loader disabled while loading.
        tabWidget.setEnabled(true);
        updateTabVisibility();
    }

    private void updateTabVisibility() {
        // Only hides tabs: multiple mode drops the analysis tab, single mode drops the place rank
        // tab, and neither is shown again here.
        if (isMultiple) {
            analyzeTab.setVisibility(View.GONE);
        } else {
            poiRankTab.setVisibility(View.GONE);
        }
        incentiveTab.setVisibility(isIncentiveShown() ? View.VISIBLE : View.GONE);
        bottomTabs.setVisibility(View.VISIBLE);
    }

    private boolean isIncentiveShown() {
        return incentive.isShow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            // Only the visible fragment gets the result; hidden tab fragments are not called.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean shouldDelegateToChild() {
        // True only while the incentive tab is current, which makes back navigate inside its web
        // fragment.
        return currentFragment != null && currentFragment instanceof IncentiveFragment;
    }

    @Override
    public void onWebViewBack(View v) {
        if (shouldDelegateToChild()) {
            Fragment fragmentToDelegateTo = ((IncentiveFragment) currentFragment).getWebFragment();
            // If the incentive fragment has no bridge web fragment, the press is ignored instead
            // of leaving the page.
            if (fragmentToDelegateTo != null && fragmentToDelegateTo instanceof BridgeWebViewFragment) {
                ((BridgeWebViewFragment) fragmentToDelegateTo).goBack();
            }
        } else {
            back(v);
        }
    }

    public void clearMtCount() {
        // Clearing affects only the dot and a future OverviewFragment; an existing one keeps the
        // count it was created with.
        mtCount = 0;
        tabWidget.hideLeftDot();
    }

    public void clearDpCount() {
        dpCount = 0;
        tabWidget.hideRightDot();
    }

    LoaderManager.LoaderCallbacks<ApiResponse<MTCommentOverview>> overviewCallback = new LoaderManager.LoaderCallbacks<ApiResponse<MTCommentOverview>>() {

        @Override
        public Loader<ApiResponse<MTCommentOverview>> onCreateLoader(int id, Bundle args) {
            // Shows the loading state and locks the platform widget until selectDefaultTab enables
            // it again.
            loadView.showLoading(container, bottomTabs);
            tabWidget.setEnabled(false);
            return new MtCommentOverviewLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<MTCommentOverview>> loader, ApiResponse<MTCommentOverview> apiResponse) {
            // Destroys this loader by the id that its callback's hashCode gives, so it is not kept
            // once the result is handled; the other two callbacks do the same.
            getSupportLoaderManager().destroyLoader(overviewCallback.hashCode());
            if (apiResponse.isSuccess()) {
                // On success this sets the mode and shows the tabs. On failure the widget stays
                // disabled and the server error, or a default message, is shown.
                isMultiple = apiResponse.getData().isMulti();
                selectDefaultTab();
                loadView.showContent(container, bottomTabs);
            } else {
                loadView.showNone();
                loadView.setNoneText(apiResponse.getErrorMsg("加载数据失败"));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<MTCommentOverview>> loader) {
            loader.stopLoading();
        }
    };
    LoaderManager.LoaderCallbacks<ApiResponse<CommentIncentive>> incentiveCallback = new LoaderManager.LoaderCallbacks<ApiResponse<CommentIncentive>>() {

        @Override
        public Loader<ApiResponse<CommentIncentive>> onCreateLoader(int id, Bundle args) {
            return new CommentIncentiveLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<CommentIncentive>> loader, ApiResponse<CommentIncentive> apiResponse) {
            getSupportLoaderManager().destroyLoader(incentiveCallback.hashCode());
            if (apiResponse.isSuccess()) {
                // On failure the earlier incentive is kept, which is the empty default on a fresh
                // start; the chain continues either way.
                incentive = apiResponse.getData();
            }
            startLoader(overviewCallback);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<CommentIncentive>> loader) {
            loader.stopLoading();
        }
    };
    LoaderManager.LoaderCallbacks<ApiResponse<NewCommentCount>> newCountCallback = new LoaderManager.LoaderCallbacks<ApiResponse<NewCommentCount>>() {

        @Override
        public Loader<ApiResponse<NewCommentCount>> onCreateLoader(int id, Bundle args) {
            return new NewCommentCountLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<NewCommentCount>> loader, ApiResponse<NewCommentCount> apiResponse) {
            getSupportLoaderManager().destroyLoader(newCountCallback.hashCode());
            if (apiResponse.isSuccess()) {
                mtCount = apiResponse.getData().getMtCount();
                dpCount = apiResponse.getData().getDpCount();
                tabWidget.setLeftDot(mtCount);
                tabWidget.setRightDot(dpCount);
            }
            // Counts are optional: the chain moves on to the incentive step whether or not this
            // request succeeded, and a failure on a fresh start leaves both counts at 0.
            startLoader(incentiveCallback);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<NewCommentCount>> loader) {
            loader.stopLoading();
        }
    };
}
