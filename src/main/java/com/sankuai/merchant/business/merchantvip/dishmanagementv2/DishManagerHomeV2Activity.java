/*
 * Loads the merchant's city and store list, fills a two-level store drop-down, and shows one of
 * three tab fragments for the chosen store, with a promotional banner fetched for that store. On a
 * fresh start, onCreate requests the list through doNetWork; after recreation it restores the
 * saved fields instead, and both paths end in refreshPageWithPoiTabInfo, which builds the
 * drop-down and tabs and selects a tab. Choosing a store or a tab ends in showFragment, which
 * keeps one fragment per tab id in mFragMap and reuses it with the new store. mSelectPoi,
 * mSelectCity, mCurTabId and mPoiList are shared by these steps and survive recreation through the
 * saved Bundle.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.api.DishApiProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.block.DishHomeLoadView;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.CityList;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.MerchantBannerInfo;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.PoiInfo;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.PoiList;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.TabInfo;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.fragment.BaseDishManageV2Fragment;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.fragment.ChainDishFragment;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.fragment.DishCouponListFragment;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.fragment.DishListFragment;
import com.sankuai.merchant.business.merchantvip.util.ConfigureTabBlock;
import com.sankuai.merchant.business.merchantvip.util.DishConfigureTabBlock;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.DropDownItemClickListener;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.TwoLevelDropDown;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DishManagerHomeV2Activity extends BaseActivity {


    /**
     * These keys are written in onSaveInstanceState and read back in restoreData, so both methods
     * must use the same constants.
     */
    private static final String BUNDLE_KEY_CUR_TAB_ID = "cur_tab_id";
    private static final String BUNDLE_KEY_POI_LIST = "poi_list";
    private static final String BUNDLE_KEY_SELECT_CITY = "select_city";
    private static final String BUNDLE_KEY_SELECT_POI = "select_poi";
    //商品tab
    private static final int FRAGMENT_DISH_LIST = 0;
    //优惠券类
    private static final int FRAGMENT_DISH_COUPON = 1;
    //连锁商品
    private static final int FRAGMENT_DISH_CHAIN = 2;
    //广告位类型
    private static final int DISH_BANNER_TYPE = 12;

    private DishConfigureTabBlock mTabBlock;
    private CustomServiceView mServiceView;
    private DishHomeLoadView mLoadView;
    private LinearLayout mFragContainer;
    private FrameLayout mDropDownContainer;
    private TwoLevelDropDown mPoiDropDown;
    /**
     * Caches one fragment per tab id so that switching back to a tab reuses its instance;
     * onDestroy empties it.
     */
    private SparseArray<BaseDishManageV2Fragment> mFragMap = new SparseArray<BaseDishManageV2Fragment>();
    private PoiList mPoiList;
    private PoiInfo mSelectPoi;
    private String mSelectCity;
    /**
     * -1 means no tab has been shown yet; refreshPageWithPoiTabInfo restores a tab only when this
     * differs from -1.
     */
    private int mCurTabId = -1;
    private View topBannerBlock;
    private ImageView topBanner;
    /**
     * Becomes true only when refreshBannerUI passes every check; onRestart reads it to decide
     * whether to report another banner exposure.
     */
    private boolean isBannerShow = false;
    /**
     * Set before the URL checks in refreshBannerUI, so it can hold the id of a rejected banner;
     * onRestart also checks isBannerShow to guard against that.
     */
    private int currentBannerId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dishmanagement_home_v2_activity);

        com.sankuai.merchant.coremodule.analyze.AnalyticsTracker.trackPage(this);


        // Views must be bound first, because both branches below use mLoadView, the drop-down and
        // the tab block.
        findView();
        if (savedInstanceState == null) {
            doNetWork();
        } else {
            restoreData(savedInstanceState);
            // The restored list is redrawn without a request; if the saved list was null, this
            // shows the error view, whose reload listener then calls doNetWork.
            refreshPageWithPoiTabInfo(mPoiList);
        }
        isBannerShow = false;
    }

    private void restoreData(Bundle savedInstanceState) {
        // The null and -1 defaults keep the "nothing chosen yet" meaning, so initDropDown falls
        // back to the first store of the first city.
        mSelectCity = savedInstanceState.getString(BUNDLE_KEY_SELECT_CITY, null);
        mSelectPoi = savedInstanceState.getParcelable(BUNDLE_KEY_SELECT_POI);
        mPoiList = savedInstanceState.getParcelable(BUNDLE_KEY_POI_LIST);
        mCurTabId = savedInstanceState.getInt(BUNDLE_KEY_CUR_TAB_ID, -1);
    }

    private void findView() {


        mDropDownContainer = (FrameLayout) findViewById(R.id.dm_dropdown_container);
        mPoiDropDown = (TwoLevelDropDown) findViewById(R.id.dm_dropdown_poi);
        mTabBlock = (DishConfigureTabBlock) findViewById(R.id.tab_block);
        // The listener is attached before any tabs exist; initTabs supplies them once the store
        // list has arrived.
        mTabBlock.setOnTabClickListener(mOnTabClick);
        mLoadView = (DishHomeLoadView) findViewById(R.id.load_view);
        mFragContainer = (LinearLayout) findViewById(R.id.frag_container);
        mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.R.id.custom_service);
        mServiceView.setServiceUrl("https://support.example/csCenter/index/SHOP_APP/daodianShop/merchant");
        // A reload repeats only the store-list request; the banner is requested again later from
        // initDropDown.
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void reload() {
                doNetWork();
            }
        });
        topBannerBlock = findViewById(R.id.banner_block);
        topBanner = (ImageView) findViewById(R.id.banner_image);
    }

    private void doNetWork() {
        mLoadView.setLoadingTargets(mDropDownContainer, mTabBlock, mFragContainer);
        // Success goes straight to refreshPageWithPoiTabInfo, which still shows the error view
        // itself when the list is null or has no cities.
        new ApiRequest.Builder<PoiList>(this).request(DishApiProvider.getApi().getPoiListV2()).success(new ApiRequest.SuccessCallback<PoiList>() {
            @Override
            public void getSuccessData(PoiList poiList) {
                refreshPageWithPoiTabInfo(poiList);
            }
        }).error(new ApiRequest.ErrorCallback() {

            @Override
            public void getErrorData(ApiResponse.Error error) {
                mLoadView.showError();
            }
        }).start();
    }

    /**
     * Asks for banners of type DISH_BANNER_TYPE for one store; on error the banner block is hidden
     * and the flag is cleared.
     */
    private void requestBannerInfo(int poiId) {
        new ApiRequest.Builder<List<MerchantBannerInfo>>(this)
                .request(DishApiProvider.getApi().getBannerInfo(poiId, DISH_BANNER_TYPE))
                .success(new ApiRequest.SuccessCallback<List<MerchantBannerInfo>>() {
                    @Override
                    public void getSuccessData(List<MerchantBannerInfo> data) {
                        refreshBannerUI(data);
                    }
                }).error(new ApiRequest.ErrorCallback() {

            @Override
            public void getErrorData(ApiResponse.Error error) {
                isBannerShow = false;
                topBannerBlock.setVisibility(View.GONE);
            }
        }).start();
    }

    private void refreshBannerUI(List<MerchantBannerInfo> data) {
        // Cleared first so that every early return below leaves the banner marked as not shown.
        isBannerShow = false;
        if (CollectionUtils2.isEmpty(data)) {
            //如果没banner就隐藏
            topBannerBlock.setVisibility(View.GONE);
            return;
        }
        // Only the first banner of the list is used; any others are ignored.
        final MerchantBannerInfo banner = data.get(0);

        if (banner == null) {
            topBannerBlock.setVisibility(View.GONE);
            return;
        }
        currentBannerId = banner.getId();
        final String imgUrl = banner.getImgUrl();
        final String redirectUrl = banner.getRedirectUrl();
        //如果banner数据非法也隐藏
        if (TextUtils.isEmpty(imgUrl)
                || TextUtils.isEmpty(redirectUrl)
                || TextUtils.isEmpty(imgUrl.trim())
                || TextUtils.isEmpty(redirectUrl.trim())) {
            topBannerBlock.setVisibility(View.GONE);
            return;
        }
        //过滤容错
        boolean isImgUrlValid = Patterns.WEB_URL.matcher(imgUrl).matches();
        boolean isRedirectUrlValid = Patterns.WEB_URL.matcher(redirectUrl).matches();
        if (!isImgUrlValid || !isRedirectUrlValid) {
            topBannerBlock.setVisibility(View.GONE);
            return;
        }
        ImageLoader3.getInstance().load(imgUrl)
                .placeholder(R.mipmap.image_default)
                .into(topBanner);
        // The click handler captures the validated redirectUrl, reports the click with the banner
        // id, then opens that URL.
        topBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap();
                map.put("bannerID", banner.getId());
                AnalyticsTracker.trackClick("merchant", this, "b_05fp5ptl", map, "c_yrdrargk", v);
                IntentLauncher.launch(DishManagerHomeV2Activity.this, redirectUrl);
            }
        });
        // The exposure is reported once here, when the banner becomes visible, and onRestart
        // reports it again when the user returns to this screen.
        isBannerShow = true;
        Map<String, Object> map = new HashMap();
        map.put("bannerID", banner.getId());
        AnalyticsTracker.trackExposure("merchant", this, "b_44qeankw", map, "c_yrdrargk", topBannerBlock);
        topBannerBlock.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-reports the banner exposure after returning from another screen, with a null view,
        // and only when a valid banner is on display.
        if (isBannerShow && currentBannerId > 0) {
            Map<String, Object> map = new HashMap();
            map.put("bannerID", currentBannerId);
            AnalyticsTracker.trackExposure("merchant", this, "b_44qeankw", map, "c_yrdrargk", null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the list and the selection lets onCreate rebuild the page without another network
        // request.
        outState.putParcelable(BUNDLE_KEY_SELECT_POI, mSelectPoi);
        outState.putString(BUNDLE_KEY_SELECT_CITY, mSelectCity);
        outState.putParcelable(BUNDLE_KEY_POI_LIST, mPoiList);
        outState.putInt(BUNDLE_KEY_CUR_TAB_ID, mCurTabId);
    }

    /**
     * 根据服务端返回的数据，刷新页面信息
     */
    public void refreshPageWithPoiTabInfo(PoiList poiList) {
        // Kept even when null, so onSaveInstanceState stores exactly what was last received.
        mPoiList = poiList;
        if (poiList == null || CollectionUtils2.isEmpty(poiList.getCities())) {
            //首先检查是否有Poi数据，没有直接切换到错误页面
            mLoadView.showError();
            return;
        }
        initDropDown(poiList.getCities());
        initTabs();
        mLoadView.showContent(mFragContainer);
        // A restored tab is both highlighted and shown through showFragment; on a fresh load only
        // tab 0 is highlighted in the tab block, and showFragment is not called here.
        if (mCurTabId != -1) {
            mTabBlock.selectTab(mCurTabId);
            showFragment(mCurTabId);
        } else {
            mTabBlock.selectTab(0);
        }
    }

    public void initTabs() {
        // Tab ids are array indices, so index 0 maps to the dish list, 1 to coupons and 2 to chain
        // dishes, following the FRAGMENT_ constants used in showFragment.
        String[] dishTabList = getResources().getStringArray(R.array.dm_home_v2_tablist);
        List<TabInfo> dishTabInfoList = new ArrayList<TabInfo>();
        for (int i = 0; i < dishTabList.length; i++) {
            TabInfo tabInfo = new TabInfo();
            tabInfo.setId(i);
            tabInfo.setTitle(dishTabList[i]);
            dishTabInfoList.add(tabInfo);
        }
        mTabBlock.setTabDatas(dishTabInfoList);
    }

    /**
     * 验证城市/门店列表的有效性
     * 列表中的第一个城市还应该包含有效的bizs列表
     *
     * @param cityPoiList 传入的城市门店列表
     * @return 该列表是否为空
     */
    private boolean isEmptyCityPoiList(List<CityList> cityPoiList) {
        // Only the first city's store list is checked; the stores of later cities are not checked
        // here.
        if (CollectionUtils2.isEmpty(cityPoiList)) {
            return true;
        } else {
            CityList cityList = cityPoiList.get(0);
            if (CollectionUtils2.isEmpty(cityList.getBizs())) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void initDropDown(List<CityList> data) {
        // On an empty list the container visibility is left unchanged and no selection is made, so
        // showFragment later falls back to poiId -1 and an empty name.
        if (isEmptyCityPoiList(data)) {
            //如果该列表为空，直接返回，什么都不做
            return;
        }
        mDropDownContainer.setVisibility(View.VISIBLE);

        // A restored selection is kept; otherwise the first store of the first city becomes the
        // default.
        if (mSelectPoi == null || mSelectCity == null) {
            mSelectPoi = data.get(0).getBizs().get(0);
            mSelectCity = data.get(0).getCityName();
        }

        // The default tag list holds the city name and the store id as a string, one entry per
        // drop-down level.
        List<Object> defaultItem = new ArrayList<Object>();
        defaultItem.add(mSelectCity);
        defaultItem.add(String.valueOf(mSelectPoi.getPoiId()));
        // The banner follows the selected store, so it is requested every time the drop-down is
        // built.
        requestBannerInfo((int) mSelectPoi.getPoiId());
        mPoiDropDown.setContentToTagList(defaultItem);
        mPoiDropDown.setText(mSelectPoi.getName());
        mPoiDropDown.setData(data);

        mPoiDropDown.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the text toggles the drop-down: it clears the selected state when set
                // and opens the popup otherwise.
                if (mPoiDropDown.isSelected()) {
                    mPoiDropDown.setSelected(false);
                } else {
                    mPoiDropDown.showPopup();
                }
            }
        });
        mPoiDropDown.setOnItemClickListener(new DropDownItemClickListener<PoiInfo>() {
            @Override
            public void onItemSelected(PoiInfo info) {
                onPoiItemSelected(info);
            }

            public void onPoiItemSelected(PoiInfo poi) {
                mSelectPoi = poi;
                // The city is read from the drop-down's level-0 unique code rather than from the
                // store object.
                mSelectCity = (String) mPoiDropDown.getUniqueCode(0);
                mPoiDropDown.setText(poi.getName());
                requestBannerInfo((int) mSelectPoi.getPoiId());
                // The tab currently open is refreshed with the new store, either through setPoi on
                // the cached fragment or by creating one.
                showFragment(mCurTabId);
            }
        });
    }

    /**
     * poiId and poiName default to -1 and "" when no store is selected; any tab id other than
     * coupon or chain, -1 included, creates a DishListFragment, which takes only the store id.
     */
    public void showFragment(int tabId) {
        BaseDishManageV2Fragment fragment = mFragMap.get(tabId);
        int poiId = -1;
        String poiName = "";
        if (mSelectPoi != null) {
            poiId = (int) mSelectPoi.getPoiId();
            poiName = mSelectPoi.getName();
        }
        if (fragment == null) {
            switch (tabId) {
                case FRAGMENT_DISH_COUPON:
                    fragment = DishCouponListFragment.newInstance(poiId, poiName);
                    break;
                case FRAGMENT_DISH_CHAIN:
                    fragment = ChainDishFragment.newInstance(poiId, poiName);
                    break;
                default:
                    fragment = DishListFragment.newInstance(poiId);
                    break;
            }
            mFragMap.put(tabId, fragment);
        } else {
            fragment.setPoi(poiId, poiName);
        }

        // Replacing only when a different fragment is shown avoids a transaction when the same
        // cached fragment is already in the container.
        Fragment curFragment = getSupportFragmentManager().findFragmentById(R.id.frag_container);
        if (curFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frag_container, fragment);
            // Allowing state loss lets this commit run even when it is triggered after
            // onSaveInstanceState, for example from a network callback.
            transaction.commitAllowingStateLoss();
        }
        mCurTabId = tabId;
    }

    private ConfigureTabBlock.OnConfigureTabClickListener mOnTabClick = new ConfigureTabBlock.OnConfigureTabClickListener() {
        @Override
        public void onTabClick(int tabId) {
            // A click on the tab that is already showing is ignored, so its fragment is neither
            // replaced nor given the store again.
            if (mCurTabId != tabId) {
                showFragment(tabId);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached fragments together with the activity.
        mFragMap.clear();
    }
}
