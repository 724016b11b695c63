/*
 * Builds a home-page tab with two top tabs over a single embedded web-page child fragment.
 * Selecting or reselecting a tab loads that tab's URL into the same child and records a click. Tab
 * names and URLs come from DynamicTabManager when it supplies exactly two entries, and from the
 * built-in pair otherwise. onCreateView sets up the indicator, its listener and the child, with
 * the child's title bar hidden, before onViewCreated selects the tab named by the "tabIndex"
 * argument. Page views are recorded on resume and when the fragment becomes visible.
 */
package com.sankuai.merchant.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.titans.widget.BaseTitleBar;
import com.sankuai.merchant.baseui.BaseFragment;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.widget.MTTabIndictor;
import com.sankuai.merchant.h5.KNBFragment;
import com.sankuai.merchant.h5.configuration.DefaultTitleBar;
import com.sankuai.merchant.h5.configuration.TitleBarListener;
import com.sankuai.merchant.home.model.DynamicTabList;

import java.util.Arrays;
import java.util.List;

/**
 * 首页经营tab：顶部tab切换，内层是一个h5
 */
public class TabSaasFragment extends BaseFragment {
    // 顶部tab的指示器
    private MTTabIndictor tabIndicator;
    /**
     * Default tab pair returned by getTabList when the supplied list is empty or its size is not
     * two. Its size (2) also bounds the index in the tab listener.
     */
    private List<DynamicTabList.DynamicTab> dynamicTabs = Arrays.asList(new DynamicTabList.DynamicTab("线上数据", "https://biz.example/operate-analysis3/overview"),
            new DynamicTabList.DynamicTab("全渠道会员", "https://vip.example/app/kdb"));
    private KNBFragment knbFragment;

    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new TabSaasFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        tabIndicator = (MTTabIndictor) view.findViewById(R.id.home_operate_top_tab);
        tabIndicator.setTabCenterInParent(true);
        List<DynamicTabList.DynamicTab> tabs = getTabList();
        // Only two tabs are added, which is safe because getTabList always returns a two-element
        // list.
        tabIndicator.addTab(tabs.get(0).getName());
        tabIndicator.addTab(tabs.get(1).getName());

        tabIndicator.setOnSelectTabListner(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tabIndicator.getSelectIndex();
                // An out-of-range index such as -1 falls back to 0, so the first tab's URL is
                // loaded.
                index = index >= 0 && index < dynamicTabs.size() ? index : 0;
                trackTabClick(index);
                // knbFragment is assigned later, by initChildFragment. It can stay null after a
                // restore that finds no KNBFragment.
                if (knbFragment != null) {
                    knbFragment.loadUrl(tabs.get(index).getUrl());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab reloads its URL and records another click.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int index = tabIndicator.getSelectIndex();
                index = index >= 0 && index < dynamicTabs.size() ? index : 0;
                trackTabClick(index);
                if(knbFragment != null){
                    knbFragment.loadUrl(tabs.get(index).getUrl());
                }
            }
        });

        initChildFragment(savedInstanceState);
        if(null != knbFragment){
            // Installed only when a child exists. It keeps the web page's own title bar out of
            // view beneath the top tabs.
            knbFragment.setTitleListener(new TitleBarListener() {
                @Override
                public BaseTitleBar getTitleBar() {
                    BaseTitleBar titleBar = new DefaultTitleBar(getContext());
                    titleBar.showTitleBar(false);
                    return titleBar;
                }

                @Override
                public void setupTitleBar(BaseTitleBar titlebar) {
                    if(null != titlebar){
                        // Both side button areas are hidden before the bar itself is hidden.
                        if(titlebar.mButtonLL != null){
                            titlebar.mButtonLL.setVisibility(View.GONE);
                        }
                        if(titlebar.mButtonLR != null){
                            titlebar.mButtonLR.setVisibility(View.GONE);
                        }

                        titlebar.showTitleBar(false);
                    }
                }
            });

        }
        return view;
    }

    private void initChildFragment(@Nullable Bundle savedInstanceState) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        if(null != childFragmentManager ){
            // On a fresh start, the child is created and added. commitAllowingStateLoss lets the
            // commit go through even if state was already saved.
            if(null == savedInstanceState){
                knbFragment = new KNBFragment();
                childFragmentManager.beginTransaction().replace(R.id.home_operate_content, knbFragment).commitAllowingStateLoss();
            } else {
                // After a restore, the child fragment manager has already re-added the child, so
                // it is reused rather than a second one being stacked. If it is not a KNBFragment,
                // knbFragment stays null.
                Fragment fragment = childFragmentManager.findFragmentById(R.id.home_operate_content);
                if (fragment instanceof KNBFragment) {
                    knbFragment = (KNBFragment)fragment;
                }
            }
        }
    }

    /**
     * Indexes 0 and 1 map to their own element ids and any other index maps to a third. All of
     * them share the same page id.
     */
    private void trackTabClick(int index){
        String nm = "";
        if(index == 0){
            nm = "b_1trzltkr";
        } else if (index == 1){
            nm = "b_8qtw7yro";
        } else {
            nm = "b_veklswr7";
        }
        AnalyticsTracker.trackClick("merchant", this, nm, null, "c_clhrvvcm", null);
    }

    // 获取tab数据，下发的数据为空或不是两个时使用默认的tab数据
    private List<DynamicTabList.DynamicTab> getTabList() {
        // For example, a supplied list of three tabs falls back to the default pair.
        List<DynamicTabList.DynamicTab> dynamicTabs = DynamicTabManager.getInstance().getDynamicTabs();
        if (CollectionUtils2.isEmpty(dynamicTabs)) {
            return this.dynamicTabs;
        } else if (dynamicTabs.size() == 2) {
            return dynamicTabs;
        } else {
            return this.dynamicTabs;
        }
    }

    public void selectTab(int index) {
        // The bound 2 matches the two tabs added. For example, selectTab(5) selects tab 0. Call
        // this only after onCreateView, because tabIndicator is assigned there.
        int selectIndex = index >= 0 && index < 2 ? index : 0;
        tabIndicator.setSelectTab(selectIndex);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.home_main_tab_operate;
    }

    /**
     * Passes an appear notice to the child. It does nothing before the child exists.
     */
    public void notifyKnbAppear() {
        if(null != knbFragment){
            knbFragment.appear();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A view is recorded only when the fragment becomes visible, not when it is hidden.
        if(!isHidden()){
            AnalyticsTracker.trackView("merchant", this, "b_1pfcevfx", null, "c_clhrvvcm", null);
        }
    }

    @Override
    public void onResume() {
        // Hidden fragments record nothing on resume. The view is recorded before super.onResume
        // runs.
        if(!isHidden()){
            AnalyticsTracker.trackView("merchant", this, "b_1pfcevfx", null, "c_clhrvvcm", null);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // If the arguments or the key are missing, the first tab is selected.
        selectTab(bundle != null ? bundle.getInt("tabIndex", 0) : 0);
    }

}
