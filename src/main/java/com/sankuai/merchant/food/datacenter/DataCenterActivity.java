/*
 * Hosts a bottom bar of four tabs and shows one fragment per tab in a shared container, creating
 * each fragment on first use and finding it again later by its tag name. onCreate first applies
 * the setting cached by DataCenterMenuHelper, which always ends with the business tab selected. It
 * then requests a fresh setting from the API and, on success, caches it and may rebind the setting
 * tab. The setting tab shows either SettingFragment or a web view for settingUrl, chosen by
 * showNativeSetting when that fragment is created.
 */
package com.sankuai.merchant.food.datacenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.business.datacenter.data.DataCenterSetting;
import com.sankuai.merchant.business.datacenter.fragment.BusinessFragment;
import com.sankuai.merchant.food.datacenter.fragment.PoiAnalysisFragment;
import com.sankuai.merchant.food.datacenter.fragment.SettingFragment;
import com.sankuai.merchant.food.datacenter.fragment.WorkAnalysisFragment;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.coremodule.net.NetCallback;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.food.widget.FoodMarkTextView;
import com.sankuai.merchant.platform.base.component.jsBridge.webview.BridgeWebViewFragment;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseFragment;
import com.sankuai.merchant.platform.base.component.ui.widget.MarkTextView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;

public class DataCenterActivity extends BaseActivity implements View.OnClickListener {

    private static final String FRAGMENT_BUSINESS = "business";
    private static final String FRAGMENT_POI_ANALYSIS = "poi_analysis";
    private static final String FRAGMENT_WORK_ANALYSIS = "work_analysis";
    private static final String FRAGMENT_SETTING = "tab_setting";

    /**
     * Only ever set to true, on a focus gain, so isWindowFocused tells whether the window has
     * gained focus at least once.
     */
    private boolean windowFocused = false;

    /**
     * True makes the setting tab use the native SettingFragment; false makes it use the web view
     * at settingUrl.
     */
    private boolean showNativeSetting = true;

    private MarkTextView operateTab;

    private MarkTextView poiTab;

    private MarkTextView workTab;

    private FoodMarkTextView settingTab;

    private LinearLayout bottomLayout;

    private String currentTabName;

    private Fragment currentFragment;
    private String settingUrl;

    private DataCenterMenuHelper menuHelper;
    private View currentTab;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datacenter);

        menuHelper = new DataCenterMenuHelper(this);

        currentTabName = FRAGMENT_BUSINESS;

        initTabs();

        showInitialContent();

        loadSetting();
    }

    private void initTabs() {
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        poiTab = (MarkTextView) findViewById(R.id.tab_poi_analysis);
        operateTab = (MarkTextView) findViewById(R.id.tab_operate);
        workTab = (MarkTextView) findViewById(R.id.tab_work_analysis);
        settingTab = (FoodMarkTextView) findViewById(R.id.tab_setting);

        poiTab.setOnClickListener(this);
        settingTab.setOnClickListener(this);
        operateTab.setOnClickListener(this);
        workTab.setOnClickListener(this);
    }

    private void showInitialContent() {

        DataCenterSetting cache = menuHelper.getCachedSetting();
        applySetting(cache);

        bottomLayout.setVisibility(View.VISIBLE);
    }

    private NetRequest<DataCenterSetting> settingRequest = new NetRequest<>(new NetCallback<DataCenterSetting>() {
        @Override
        public void onSuccess(DataCenterSetting response) {

            // The response is cached before the check below, so a later launch applies it through
            // showInitialContent even when the tab is not rebound now.
            menuHelper.saveSetting(response);

            // if current tab is setting, do not replace it
            if (!currentTabName.equalsIgnoreCase(FRAGMENT_SETTING) && response != null && response.getMenu() != null && response.isShow()) {
                bindSettingMenu(response);
            }
        }

        @Override
        public void onError(ApiResponse.Error error) {

        }
    });

    private void loadSetting() {
        settingRequest.start(this, 1, ApiClient.getApi().getDataCenterSetting());
    }


    private void selectBusinessTab() {
        switchTab(FRAGMENT_BUSINESS, true);
        currentTab = operateTab;
        currentTab.setSelected(true);
    }

    private void disableNativeSetting() {
        // Setting the flag to true makes the setting tab use the native SettingFragment.
        showNativeSetting = true;
    }

    private void applySetting(DataCenterSetting cache) {

        // A missing setting, a missing menu or one marked not to show keeps the native setting
        // tab; both branches end by selecting the business tab.
        if (cache == null || cache.getMenu() == null || !cache.isShow()) {
            disableNativeSetting();
            selectBusinessTab();
            return;
        }

        showSettingTab(cache);

    }

    private void showSettingTab(DataCenterSetting cache) {

        bindSettingMenu(cache);


        selectBusinessTab();
    }

    private void bindSettingMenu(DataCenterSetting settingModel) {
        // The web view is chosen only when menuHelper returns an icon; without one the flag goes
        // back to true and the tab keeps its icon, text and url. Callers check getMenu() for null
        // before calling this.
        showNativeSetting = false;

        Drawable icon = menuHelper.getMenuIcon();
        if (icon == null) {
            disableNativeSetting();
        } else {
            settingTab.setDrawable(icon);
            settingTab.setText(settingModel.getMenu().getName());

            settingUrl = settingModel.getMenu().getUrl();
        }
    }

    @Override
    public void onClick(View v) {
        // A click on the tab already shown is ignored. The report runs before currentTab changes,
        // so its page parameter names the tab being left, while the event name comes from the
        // clicked tab's id.
        if (currentTab != v) {

            reportTabClick(v);

            if (currentTab != null) {
                currentTab.setSelected(false);
            }
            currentTab = v;
            currentTab.setSelected(true);
            final int id = v.getId();
            if (id == R.id.tab_operate) {
                switchTab(FRAGMENT_BUSINESS, false);
            } else if (id == R.id.tab_poi_analysis) {
                switchTab(FRAGMENT_POI_ANALYSIS, false);
            } else if (id == R.id.tab_work_analysis) {
                switchTab(FRAGMENT_WORK_ANALYSIS, false);
            } else if (id == R.id.tab_setting) {
                switchTab(FRAGMENT_SETTING, false);
            }
        }
    }

    private void reportTabClick(View v) {
        final String tabName = DataCenterMenuHelper.tabPageNames.get(v.getId());
        AnalyticsTracker2.logEvent(null, "datacenterpage", buildPageParams(), tabName, null);
    }

    private HashMap<String, Object> buildPageParams() {
        HashMap<String, Object> params = new HashMap<>();

        String curPage = "";
        // A currentTab matching none of the four tabs gives an empty page string.
        if (currentTab == operateTab) {
            curPage = "mainpage";
        } else if (currentTab == poiTab) {
            curPage = "poipage";
        } else if (currentTab == workTab) {
            curPage = "dealpage";
        } else if (currentTab == settingTab) {
            curPage = "suggestpage";
        }

        params.put("page", curPage);
        return params;
    }

    /**
     * An empty name falls back to the business tab. When firstTime is true, as in
     * selectBusinessTab during setup, the previous fragment is neither notified nor passed to b;
     * the same happens when the target is already the current fragment.
     */
    private void switchTab(String tabName, boolean firstTime) {
        if (TextUtils.isEmpty(tabName))
            tabName = FRAGMENT_BUSINESS;
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ht = fm.a();
        Fragment tabFragment = fm.findFragmentByTag(tabName);
        if (tabFragment == null) {
            tabFragment = createFragment(ht, tabName);
        } else if (tabFragment.isHidden()) {
            ht.c(tabFragment);
        }

        if (!firstTime && currentFragment != null && tabFragment != currentFragment) {
            // Only the two analysis fragments get onTabHidden before the fragment being left is
            // passed to b.
            if (currentFragment instanceof PoiAnalysisFragment) {
                ((PoiAnalysisFragment) currentFragment).onTabHidden();
            } else if (currentFragment instanceof WorkAnalysisFragment) {
                ((WorkAnalysisFragment) currentFragment).onTabHidden();
            }

            ht.b(currentFragment);
        }

        // onWindowFocusChanged and the setting response handler both read currentTabName.
        currentFragment = tabFragment;
        currentTabName = tabName;

        ht.b();
    }

    /**
     * The new fragment is passed with its tag to the transaction's a call; switchTab later looks
     * fragments up by this same tag.
     */
    private Fragment createFragment(FragmentTransaction ht, String tagName) {
        BaseFragment fragment = null;
        switch (tagName) {
            case FRAGMENT_BUSINESS: {
                fragment = new BusinessFragment();
            }
            break;

            case FRAGMENT_POI_ANALYSIS: {
                fragment = new PoiAnalysisFragment();
            }
            break;

            case FRAGMENT_WORK_ANALYSIS: {
                fragment = new WorkAnalysisFragment();
            }
            break;
            case FRAGMENT_SETTING: {
                // The choice is made only when the fragment is created; a setting fragment already
                // found by tag is reused whatever showNativeSetting or settingUrl hold now.
                if (showNativeSetting) {
                    fragment = new SettingFragment();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", settingUrl);
                    bundle.putBoolean("show_toolbar", true);
                    fragment = BridgeWebViewFragment.newInstance(bundle);
                }
            }
            break;
        }

        ht.a(R.id.data_center_container, fragment, tagName);
        return fragment;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Only the native setting fragment is refreshed, and only while the setting tab is
        // current; a null or non-Refreshable fragment fails the instanceof check and is skipped.
        if (hasFocus) {
            windowFocused = true;

            Fragment fragment = null;
            switch (currentTabName) {

                case FRAGMENT_SETTING: {
                    if (showNativeSetting) {
                        fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_SETTING);
                    }
                }
                break;
            }

            if (fragment instanceof Refreshable) {
                ((Refreshable) fragment).refresh();
            }
        }
    }

    public boolean isWindowFocused() {
        return windowFocused;
    }


    /**
     * Implemented by a fragment that can reload its content; onWindowFocusChanged calls refresh on
     * the native setting fragment when it implements this.
     */
    public interface Refreshable {
        void refresh();
    }

}
