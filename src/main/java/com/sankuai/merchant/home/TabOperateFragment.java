/*
 * Shows a top bar of operation tabs and, under it, the content of the selected tab, either in one
 * shared web fragment or in a SecondTabMrnFragment taken from a cache. Tab data is read from
 * PoiDataRefresher's cached list when the view is built, and later from the activity-scoped
 * PlatformViewModel through updateCurrentTab. That method rebuilds the bar with refreshTabView
 * only when the list has changed; otherwise it just refreshes badges. refreshTabView installs the
 * listener that swaps child fragments on selection. The skinned header background is bound in
 * onCreateView and released in onDestroyView, and showTabByTag can jump to a tab by its sub-index
 * and rewrite that tab's URL.
 */
package com.sankuai.merchant.home;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.ditto.base.platform.metrics.MetricsHelper;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.MerchantKNBFragment;
import com.sankuai.merchant.home.model.Badge;
import com.sankuai.merchant.home.model.OperateTabList;
import com.sankuai.merchant.home.util.DialectUtils;
import com.sankuai.merchant.home.util.PlatformViewModel;
import com.sankuai.merchant.home.view.SkinnableImageView;
import com.sankuai.merchant.home.view.tab.MerchantTabLayout;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;
import com.sankuai.merchant.protocol.skin.IMerchantSkinService;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sankuai.merchant.enviroment.MerchantEnv;
import unnamed.BadgeUtils;
import unnamed.ListUtils;
import unnamed.LogUtils;
import unnamed.MerchantStatistics;
import unnamed.MetricBuilder;
import unnamed.MrnUrlUtils;
import unnamed.PoiDataRefresher;
import unnamed.ServiceLocator2;
import unnamed.ShieldLogger;
import android.arch.lifecycle.Observer;

/**
 * 首页Tab栏operate页面。
 */
public class TabOperateFragment extends BaseFragment {

    public static final String TAG = "TabOperateFragment";

    /**
     * Null until onCreateView finds it; most tab methods return early while it is null.
     */
    public MerchantTabLayout tabIndicator;
    /**
     * The child fragment now on screen, handed to MetricsHelper on every tab switch and visibility
     * change.
     */
    public Fragment mCurrentFragment;
    /**
     * The single web fragment, tagged "h5", reused for every tab whose URL does not yield a
     * SecondTabMrnFragment.
     */
    public MerchantKNBFragment knbFragment;
    /**
     * The SecondTabMrnFragment shown last, kept so it can be hidden when another tab is selected.
     */
    public SecondTabMrnFragment mrnFragment;

    /**
     * Cache handed to MrnUrlUtils.obtainFragment on each selection; it is emptied in onDestroy.
     */
    public Map<String, SecondTabMrnFragment> mrnFragmentMap;

    /**
     * The list last rendered by refreshTabView. updateCurrentTab compares incoming lists against
     * it with equals, and showTabByTag reads and edits its entries.
     */
    public List<OperateTabList.OperateTab> mTabList;

    public SkinnableImageView tabBgView;
    /**
     * The same id is used both to bind and to unbind the header view and page, so the two must
     * match.
     */
    public static final String SKIN_ID_OPERATE_TAB_HEADER = "bzresource_header";

    /**
     * Both collections start non-null, so onDestroy's clear and showTabByTag's size check never
     * see null.
     */
    public TabOperateFragment() {
        mrnFragmentMap = new HashMap<>();
        mTabList = new ArrayList<>();
    }

    /**
     * A restored fragment manager re-creates its children, so after a restore the web fragment is
     * looked up by its "h5" tag rather than added again. If that lookup fails, knbFragment keeps
     * its old value.
     */
    private void initWebView(@Nullable Bundle savedInstanceState) {
        FragmentManager fm = getChildFragmentManager();
        if (fm == null) {
            return;
        }

        if (savedInstanceState == null) {
            knbFragment = new MerchantKNBFragment();
            fm.beginTransaction().add(R.id.home_operate_content, knbFragment, "h5").commitAllowingStateLoss();
        } else {
            Fragment fragment = fm.findFragmentByTag("h5");
            if (fragment instanceof MerchantKNBFragment) {
                knbFragment = ((MerchantKNBFragment) fragment);
            }
        }
        mCurrentFragment = knbFragment;
    }

    /**
     * A null bundle leaves the fragment without arguments, and onCreateView then treats
     * subTabIndex as empty.
     */
    public static Fragment newInstance(@Nullable Bundle bundle) {
        Fragment fragment = new TabOperateFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public int getContentViewLayoutId() {
        return Paladin.traceLayout(R.layout.home_main_tab_operate);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts a tab data refresh through PoiDataRefresher before any view exists.
        refreshTab(); // 拉取运营tab数据
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.warnFormat("%s %s", TAG, view);
        tabIndicator = view.findViewById(R.id.home_operate_top_tab);
        LogUtils.warnFormat("%s %s", TAG, tabIndicator);
        if (tabIndicator != null) {
            tabIndicator.setTabCenterInParent(true);
        }
        View tapContainerView = view.findViewById(R.id.home_tab_operate_container);
        // The container is padded by the status bar height so the tab bar sits below the status
        // bar.
        int statusBarHeight = DialectUtils.getStatusBarHeight(getActivity());
        if (tapContainerView != null) {
            tapContainerView.setPadding(0, statusBarHeight, 0, 0);
        }

        tabBgView = view.findViewById(R.id.home_operate_tab_bg);
        if (tabBgView != null) {
            int tabbarHeight = getResources().getDimensionPixelSize(
                    R.dimen.home_operate_tab_bar_height);
            ViewGroup.LayoutParams layoutParams = tabBgView.getLayoutParams();
            // The background spans the status bar plus the tab bar, so the skinned header fills
            // both; for example, 72 px plus a 132 px dimension gives 204 px.
            layoutParams.height = statusBarHeight + tabbarHeight;
            tabBgView.setLayoutParams(layoutParams);
        }
        // Must run after tabBgView is found, because the binding returns early when it is null.
        initOperateTabSkinBinding();

        // Reports a metric with value 1.0 under "WSException", tagged with platform and version
        // data, when the layout lacks the tab bar or its container.
        if (tabIndicator == null || tapContainerView == null) {
            MetricBuilder metricBuilder = new MetricBuilder(14, getContext());
            metricBuilder.addTags("platform", "android");
            metricBuilder.addTags("appVersion", MerchantEnv.versionName);
            metricBuilder.addTags("version", MerchantEnv.versionCode + "");
            metricBuilder.addTags("sysVersion", MerchantEnv.osRelease);
            metricBuilder.addTags("url", TabOperateFragment.class.getName());
            metricBuilder.addValues("WSException", Collections.singletonList(1.0F));
            metricBuilder.sendDefault(null);
        }
        // The observer is registered after tabIndicator is set, because its callback ends in
        // updateCurrentTab, which needs the bar.
        initViewModel();
        initWebView(savedInstanceState);

        List<OperateTabList.OperateTab> tabs = PoiDataRefresher.getInstance().getOperateTabs();
        // With no cached tabs the page shows status 3, and a click on it retries through
        // refreshTab; otherwise the bar is built at once.
        if (ListUtils.isEmpty(tabs)) {
            setPageStatus(3, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshTab();
                }
            });
        } else {
            refreshTabView(tabs);
            Bundle arguments = getArguments();
            // Both default to empty, so showTabByTag runs only when the arguments carry a
            // subTabIndex.
            String subTabIndex = "";
            String customparams = "";
            if (arguments != null) {
                subTabIndex = arguments.getString("subTabIndex", "");
                customparams = arguments.getString("customparams", "");
            }
            if (!TextUtils.isEmpty(subTabIndex)) {
                showTabByTag(subTabIndex, customparams);
            }
        }


        return view;
    }

    @Override
    public void onDestroyView() {
        // The skin binding is released while tabBgView still refers to this view.
        releaseOperateTabSkinBinding();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mrnFragmentMap.clear();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On becoming visible, the page view is logged, the bar is re-synced with the cached tabs,
        // and a visible SecondTabMrnFragment is told of the change.
        if (!hidden) {
            MerchantStatistics.writeView(
                    "merchant",
                    this,
                    "b_1pfcevfx",
                    null,
                    "c_clhrvvcm",
                    null);
            // 界面显示的时候，手动刷新一下
            updateCurrentTab(PoiDataRefresher.getInstance().getOperateTabs());
            if (mrnFragment != null && mrnFragment.isAdded() && mrnFragment.isVisible()) {
                mrnFragment.emitHiddenChanged();
            }
        }
        // While hidden, null is passed instead of the current child.
        MetricsHelper.switchToFragment(getActivity(), hidden == true ? null : mCurrentFragment);
    }

    @Override
    public void onResume() {
        // onHiddenChanged logs page views on show and hide switches; this logs on resume, but only
        // while the fragment is shown.
        if (!isHidden()) { // 仅在可见时上报 pv
            MerchantStatistics.writeView(
                    "merchant",
                    this,
                    "b_1pfcevfx",
                    null,
                    "c_clhrvvcm",
                    null);
        }
        super.onResume();
    }

    /**
     * 刷新tab栏. 1. 外部命令刷新 2. 页面加载异常的时候，点击刷新
     */
    public void refreshTab() {
        LogUtils.warnFormat("%s %s", TAG, "refreshTab");
        PoiDataRefresher.getInstance().refresh(getContext());
    }

    public void appear() {
        // Forwards appear only to the web fragment, never to a SecondTabMrnFragment.
        if (knbFragment != null && (knbFragment instanceof MerchantKNBFragment)) {
            knbFragment.appear();
        }
    }

    /**
     * 更新tab
     */
    private void updateCurrentTab(List<OperateTabList.OperateTab> tabs) {
        // Does nothing before the view exists. A list that differs by equals from mTabList is
        // fully re-rendered. An equal list only updates badges: no badge hides it, an unclicked
        // badge shows its text or an empty bubble, and a clicked badge stays hidden. Each badge is
        // matched to its tab item by position.
        if (tabIndicator == null) {
            return;
        }
        if (!tabs.equals(mTabList)) {
            refreshTabView(tabs);
        } else {
            for (int i = 0; i < tabs.size(); i++) {
                OperateTabList.OperateTab tab = tabs.get(i);
                if (tab == null) {
                    continue;
                }
                MerchantTabLayout.MerchantTabIndicatorItem item = tabIndicator.getTabItem(i);
                if (item == null) {
                    continue;
                }
                Badge badge = tab.getBadge();
                if (badge == null) {
                    item.setBadgeVisible(false);
                } else {
                    if (!BadgeUtils.isBadgeClicked(badge)) {
                        item.setBadgeVisible(true);
                        if (TextUtils.isEmpty(badge.getText())) {
                            item.setBubble("");
                        } else {
                            item.setBubble(badge.getText());
                        }
                    } else {
                        item.setBadgeVisible(false);
                    }
                }
            }
        }
    }

    /**
     * The view model is scoped to the activity, so other fragments of that activity share its tab
     * list; the observer follows this fragment's lifecycle.
     */
    private void initViewModel() {
        PlatformViewModel viewModel = ViewModelProviders.of(getActivity()).get(
                PlatformViewModel.class);
        viewModel.getOperateTabList().observe(this, new Observer<OperateTabList>() {
            @Override
            public void onChanged(@Nullable OperateTabList operateTabList) {
                if (operateTabList == null) {
                    return;
                }
                final List<OperateTabList.OperateTab> tabs = operateTabList.getTabs();
                if (ListUtils.isEmpty(tabs)) {
                    return;
                }

                // A non-empty list clears any error status (3) set in onCreateView before the bar
                // is updated.
                setPageStatus(0);
                updateCurrentTab(tabs);
            }
        });
    }

    /**
     * Returns without changes when the list is empty, the fragment is detached, or the bar is
     * missing. mTabList becomes this same list object, so later URL edits through mTabList are
     * seen by the listener below.
     */
    private void refreshTabView(final List<OperateTabList.OperateTab> tabs) {
        if (ListUtils.isEmpty(tabs)) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        if (tabIndicator == null) {
            return;
        }
        //更新mTabList
        mTabList = tabs;
        tabIndicator.clearTabs();
        for (OperateTabList.OperateTab tab : tabs) {
            if (tab == null) {
                continue;
            }
            MerchantTabLayout.MerchantTabIndicatorItem item = tabIndicator
                    .addTabWithBadge(tab.getBadge(), tab.getName());
            // The sub-index tag is what showTabByTag matches against.
            item.setTag(tab.getSubIndex());
        }

        // Posted so it runs after layout, setting the scroll view's right padding to zero.
        tabIndicator.post(new Runnable() {
            @Override
            public void run() {
                HorizontalScrollView realTab = tabIndicator.getRealTabLayout();
                realTab.setPadding(realTab.getPaddingLeft(), realTab.getPaddingTop(), 0,
                        realTab.getPaddingBottom());
            }
        });

        tabIndicator.removeAllTabs();

        tabIndicator.setOnSelectTabListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // An index out of range falls back to the first tab; for example, -1 becomes 0.
                int index = tabIndicator.getSelectIndex();
                if (index < 0 || index >= tabs.size()) {
                    index = 0;
                }

                clickStatistic(tabs.get(index).getSubIndex());

                String url = tabs.get(index).getUrl();

                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (!TabOperateFragment.this.isAdded()) {
                    return;
                }

                FragmentManager fm = getChildFragmentManager();

                // A non-null result takes the SecondTabMrnFragment path; null takes the web path.
                SecondTabMrnFragment targetMrnFragment = MrnUrlUtils
                        .obtainFragment(url, mrnFragmentMap);

                FragmentTransaction ft = fm.beginTransaction();

                // All hides, shows and the add go into one transaction. The target is added only
                // the first time and shown afterwards, and the previous SecondTabMrnFragment is
                // hidden only if it differs from the target.
                if (targetMrnFragment != null) {
                    if (knbFragment != null && knbFragment.isVisible()) {
                        ft.hide(knbFragment);
                    }
                    if (mrnFragment != targetMrnFragment) {
                        if (mrnFragment != null) {
                            ft.hide(mrnFragment);
                        }
                        if (!targetMrnFragment.isAdded()) {
                            ft.add(R.id.home_operate_content, targetMrnFragment)
                                    .commitAllowingStateLoss();
                        } else {
                            ft.show(targetMrnFragment).commitAllowingStateLoss();
                        }
                    } else {
                        ft.show(targetMrnFragment).commitAllowingStateLoss();
                    }
                    mrnFragment = targetMrnFragment;
                    mCurrentFragment = mrnFragment;
                } else {
                    // If a SecondTabMrnFragment is visible, it is swapped out for the web
                    // fragment. The web fragment then loads the tab URL with custom params
                    // appended and hides its own title bar.
                    if (mrnFragment != null && mrnFragment.isVisible()) {
                        ft.hide(mrnFragment).show(knbFragment).commitAllowingStateLoss();
                    }
                    if (knbFragment != null) {
                        knbFragment.loadUrl(MrnUrlUtils.appendCustomParams(url));
                        knbFragment.invisibleTitleBar();
                    }
                    mCurrentFragment = knbFragment;
                }

                // Badges with isClickDisable are marked clicked, so updateCurrentTab keeps them
                // hidden on later refreshes.
                Badge badge = tabs.get(index).getBadge();
                if (badge != null && badge.isClickDisable()) {
                    BadgeUtils.markBadgeClicked(badge);
                    MerchantTabLayout.MerchantTabIndicatorItem item = tabIndicator.getTabItem(index);
                    item.setBadgeVisible(false);
                }
                MetricsHelper.switchToFragment(activity, mCurrentFragment);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting clamps the index the same way, logs the click, and reloads the URL
                // in the web fragment.
                int index = tabIndicator.getSelectIndex();
                if (index < 0 || index >= tabs.size()) {
                    index = 0;
                }
                clickStatistic(tabs.get(index).getSubIndex());
                String url = tabs.get(index).getUrl();
                if (knbFragment != null) {
                    knbFragment.loadUrl(MrnUrlUtils.appendCustomParams(url));
                    // 隐藏h5中的原生标题栏
                    knbFragment.invisibleTitleBar();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab){

            }
        });
        // The first tab flagged selected wins, otherwise tab 0; for flags false, true, true the
        // index is 1. Posting the selection lets the newly added tabs attach first.
        int index = 0;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).isSelected()) {
                index = i;
                break;
            }
        }
        final int finalIndex = index;
        tabIndicator.post(new Runnable() {
            @Override
            public void run() {
                tabIndicator.setSelectTab(finalIndex);
            }
        });
    }

    private void initOperateTabSkinBinding() {
        IMerchantSkinService skinService = ServiceLocator2.INSTANCE.getSkinService();
        // Skipped when there is no skin service or no background view; nothing is bound then.
        if (skinService == null || tabBgView == null) {
            LogUtils.debugWithFormat(
                    "%s %s", TAG, "initOperateTabSkinBinding: skinService or tabBgView is null");
            return;
        }
        // 加入绑定列表
        skinService.bindView(SKIN_ID_OPERATE_TAB_HEADER, tabBgView);
        // 立即匹配皮肤
        skinService.bindPage(SKIN_ID_OPERATE_TAB_HEADER);
    }

    /**
     * The same id is unbound with the current tabBgView, which may be null if onCreateView did not
     * find it.
     */
    private void releaseOperateTabSkinBinding() {
        IMerchantSkinService skinService = ServiceLocator2.INSTANCE.getSkinService();
        if (skinService == null) {
            return;
        }
        // 移除绑定
        skinService.unbindView(SKIN_ID_OPERATE_TAB_HEADER, tabBgView);
        // 清除资源
        skinService.unbindPage(SKIN_ID_OPERATE_TAB_HEADER);
    }

    /**
     * Logs a tab click whose label carries the tab's sub-index.
     */
    private void clickStatistic(String subIndex) {
        Map<String, Object> valLab = new HashMap<>();
        valLab.put("subindex", subIndex);
        MerchantStatistics.writeClick(
                "merchant",
                this,
                "b_merchant_lkpvzk6t_mc",
                valLab,
                "c_clhrvvcm",
                null);

    }


    /**
     * Matches the sub-index against each tab item's tag and falls back to tab 0 when none matches.
     * A non-empty customparams rewrites that tab's stored URL. An existing customparams query
     * parameter is removed first and the new text is appended after "&". For example, "path?a=1"
     * with "k=v" becomes "path?a=1&k=v". If removing the parameter throws, the URL is kept
     * unchanged.
     */
    public void showTabByTag(String subTabIndex, String customparams) {
        if (mTabList != null && tabIndicator != null && mTabList.size() > 0) {
            int realIndex = 0;
            for (int i = 0; i < mTabList.size(); i++) {
                MerchantTabLayout.MerchantTabIndicatorItem tabItem = tabIndicator.getTabItem(i);
                if (tabItem.getTag() instanceof String && ((String) tabItem.getTag()).equals(subTabIndex)) {
                    realIndex = i;
                    if (!TextUtils.isEmpty(customparams)) {
                        String url;
                        if (mTabList.get(i).getUrl().contains("customparams")) {
                            try {
                                url = MrnUrlUtils.removeQueryParam(mTabList.get(i).getUrl(), "customparams") + "&" + customparams;
                            } catch (URISyntaxException ignored) {
                                url = mTabList.get(i).getUrl();
                            }
                        } else {
                            url = mTabList.get(i).getUrl() + "&" + customparams;
                        }
                        mTabList.get(i).setUrl(url);
                    }
                    break;
                }
            }
            final int index = realIndex;
            // The 500 ms delay makes this selection run after the one refreshTabView posted, so
            // the requested tab is the one left selected.
            tabIndicator.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShieldLogger.instance.logVerbose("showTabByTag", "index= " + index);
                    tabIndicator.setSelectTab(index);
                }
            }, 500);
        }
    }
}
