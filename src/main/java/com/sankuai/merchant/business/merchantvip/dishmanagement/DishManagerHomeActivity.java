/*
 * Runs a dish-management home screen: it loads a response of cities with their POIs, tab
 * permissions and an opening link, then builds a two-level POI drop-down, a tab bar and a content
 * area from it. Each tab shows either a cached dish-list fragment, when the selected POI's tab ids
 * include that tab, or a web fragment built from the tab's no-permission URL. The response,
 * selected city, selected POI and current tab id live in fields shared by the drop-down, tab,
 * button and activity-result handlers, and are saved across recreation. A bottom button opens an
 * add-dish screen or the opening link, and returning results refresh the tab or reload everything.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.finance.WebFragmentFactory;
import com.sankuai.merchant.business.main.ApiServiceProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagement.block.DMHomeLoadView;
import com.sankuai.merchant.business.merchantvip.dishmanagement.block.DMHomeTipsBlock;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.CityInfo;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.PoiInfo;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.PoisTabsInfo;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.TabInfo;
import com.sankuai.merchant.business.merchantvip.dishmanagement.fragment.BaseDishManageFragment;
import com.sankuai.merchant.business.merchantvip.dishmanagement.fragment.DiscountDishFragment;
import com.sankuai.merchant.business.merchantvip.dishmanagement.fragment.NewDishFragment;
import com.sankuai.merchant.business.merchantvip.dishmanagement.fragment.SignatureDishFragment;
import com.sankuai.merchant.business.merchantvip.dishmanagement.fragment.UserRecommenedFragment;
import com.sankuai.merchant.business.merchantvip.dishmanagement.interfaces.ItemCountListener;
import com.sankuai.merchant.business.merchantvip.util.ConfigureTabBlock;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.request.ErrorListener;
import com.sankuai.merchant.coremodule.net.request.RequestBuilder;
import com.sankuai.merchant.coremodule.net.request.SuccessListener;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.OnDropDownItemClickListener;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.TwoLevelDropDown;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜品管理首页Activity
 */
public class DishManagerHomeActivity extends BaseActivity implements ItemCountListener {

    /**
     * Request codes that onActivityResult tells apart: 1 reloads the whole page, while 2 and 3
     * only re-show the current tab.
     */
    static final private int OPEN_VIP_REQUEST_CODE = 1;
    static private final int ADD_DISH_CODE=2;
    public static final int EDIT_DISH_REQUEST_CODE=3;
    /**
     * Bundle keys for the four values that onSaveInstanceState writes and onCreate reads back.
     */
    private static final String KEY_CURRENT_TAB_ID = "mCurTabId";

    private static final String KEY_TAB_POI_INFO = "mCurTabPoiInfo";
    private static final String KEY_SELECT_CITY = "mSelectCity";
    private static final String KEY_CUR_POI_ID = "mCurPoiId";
    /**
     * 花样招牌菜
     */
    private static final int SIGNATURE = 0;

    /**
     * 优惠招牌菜
     */
    private static final int DISCOUNT = 1;

    /**
     * 全新上架
     */
    private static final int NEWDISH = 2;
    /**
     * 粉丝点赞
     */
    private static final int CUSTOMER = 3;

    /**
     * Every method below first asks PatchProxy.isSupport with this redirect field and a per-method
     * number; when it returns true, accessDispatch runs in place of the body and the method
     * returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    ConfigureTabBlock mTabBlock;

    DMHomeTipsBlock mTipBlock;

    private FrameLayout mDropDownContainer;

    TwoLevelDropDown mPoiDropDown;

    LinearLayout mBtnContainer;

    LinearLayout mFragContainer;

    DMHomeLoadView mLoadView;

    private Button mBottomBtn;

    /**
     * Link opened by the bottom button when the current POI lacks permission for the tab; it is
     * set from the response on each successful refresh.
     */
    String mSelfOpenUrl;

    private CustomServiceView mServiceView;

    /**
     * Selected POI, whose getTabIds() decides permission for every tab; it stays null until
     * initDropDown or a restore sets it, and showFragment and the button click dereference it.
     */
    PoiInfo mCurPoiInfo;
    /**
     * Last loaded response, kept so that onSaveInstanceState can parcel it.
     */
    PoisTabsInfo poisTabsInfo;
    /**
     * City label used as the first tag of the drop-down; it is only set from the first city when
     * still empty.
     */
    String mSelectCity;
    /**
     * Id of the tab on show; an int field, so 0 until a tab is shown or a saved value is restored.
     */
    int mCurTabId;

    /**
     * Cache of permitted-tab fragments keyed by tab id; an instance is created once per tab and
     * reused when the tab or POI changes.
     */
    SparseArray<BaseDishManageFragment> mAuthFragMap =new SparseArray<BaseDishManageFragment>();

    /**
     * Tab id to no-permission web URL, rebuilt from the response's tabs on every refresh.
     */
    private SparseArray<String> mNoAuthUrlMap = new SparseArray<String>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19080, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19080, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dishmanagement_home_activity);
        findView();
        // A fresh start loads from the network. A recreation rebuilds from the saved response
        // without a request, or loads again when no response had been saved.
        if (savedInstanceState == null) {
            doNetWork();
        } else {
            // A saved POI id is only looked up when the response was saved, because the lookup
            // needs its city list.
            poisTabsInfo = savedInstanceState.getParcelable(KEY_TAB_POI_INFO);
            mSelectCity = savedInstanceState.getString(KEY_SELECT_CITY);
            mCurTabId = savedInstanceState.getInt(KEY_CURRENT_TAB_ID);
            if (poisTabsInfo == null) {
                doNetWork();
                return;
            }
            if (!CollectionUtils.isEmpty(poisTabsInfo.getCities())) {
                mCurPoiInfo = findPoi(poisTabsInfo.getCities(), savedInstanceState.getString(KEY_CUR_POI_ID));
            }
            refreshPageWithPoiTabInfo(poisTabsInfo);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 19081, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, 19081, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // The response, city, tab id and the id of the selected POI are saved, so after
        // recreation the selected POI is looked up again in the saved response.
        outState.putParcelable(KEY_TAB_POI_INFO, poisTabsInfo);
        // With no POI selected the id key is skipped, so findPoi later gets null and matches
        // nothing.
        if (mCurPoiInfo != null) {
            outState.putString(KEY_CUR_POI_ID, String.valueOf(mCurPoiInfo.getPoiid()));
        }
        outState.putString(KEY_SELECT_CITY,mSelectCity);
        outState.putInt(KEY_CURRENT_TAB_ID, mCurTabId);
    }

    /**
     * Binds views once per creation; the tab and button listeners must be set before any response
     * arrives, since refreshing selects a tab.
     */
    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19082, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19082, new Class[0], Void.TYPE);
            return;
        }
        mDropDownContainer = (FrameLayout) findViewById(R.id.dm_dropdown_container);
        mPoiDropDown = (TwoLevelDropDown) findViewById(R.id.dm_dropdown_poi);
        mTabBlock = (ConfigureTabBlock) findViewById(R.id.tab_block);
        mTabBlock.setOnTabClickListener(this.mOnTabClick);
        mLoadView = (DMHomeLoadView) findViewById(R.id.load_view);
        mFragContainer = (LinearLayout) findViewById(R.id.frag_container);
        mTipBlock = (DMHomeTipsBlock) findViewById(R.id.tip_block);
        mBottomBtn = (Button) findViewById(R.id.dm_home_btn);
        mBtnContainer = (LinearLayout) findViewById(R.id.btn_container);
        mBottomBtn.setOnClickListener(mBottomBtnClick);
        mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.R.id.custom_service);
        mServiceView.setServiceUrl("https://support.example/csCenter/index/SHOP_APP/daodianShop/merchant");
    }

    /**
     * Shows the loading state over five areas and requests the tab/POI response; success refreshes
     * the page, and failure leaves the error state shown.
     */
    private void doNetWork() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19083, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19083, new Class[0], Void.TYPE);
            return;
        }
        this.mLoadView.showLoading(this.mDropDownContainer, this.mTabBlock, this.mTipBlock, this.mBtnContainer, mFragContainer);
        new RequestBuilder<PoisTabsInfo>(this)
                .call(ApiServiceProvider.getInstance().getPoisTabsInfo())
                .success(new SuccessListener<PoisTabsInfo>() {

                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(PoisTabsInfo poisTabsInfo) {
                        if (PatchProxy.isSupport(new Object[]{poisTabsInfo}, this, patchRedirect, false, 19140, new Class[]{PoisTabsInfo.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{poisTabsInfo}, this, patchRedirect, false, 19140, new Class[]{PoisTabsInfo.class}, Void.TYPE);
                            return;
                        }
                        // The response is stored before refreshing, so even a response that
                        // refresh rejects is what gets saved on recreation.
                        DishManagerHomeActivity.this.poisTabsInfo = poisTabsInfo;
                        DishManagerHomeActivity.this.refreshPageWithPoiTabInfo(poisTabsInfo);

                    }
                })
                .error(new ErrorListener() {

                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onError(ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, 19138, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, 19138, new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            return;
                        }
                        DishManagerHomeActivity.this.mLoadView.showError();
                    }
                }).execute();
    }

    /**
     * 根据接口返回数据展示相关内容
     */
    void refreshPageWithPoiTabInfo(PoisTabsInfo poisTabsInfo) {
        if (PatchProxy.isSupport(new Object[]{poisTabsInfo}, this, changeQuickRedirect, false, 19084, new Class[]{PoisTabsInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poisTabsInfo}, this, changeQuickRedirect, false, 19084, new Class[]{PoisTabsInfo.class}, Void.TYPE);
            return;
        }
        // Null, no tabs or no cities all show the error state.
        if (poisTabsInfo == null || CollectionUtils.isEmpty(poisTabsInfo.getTabs()) || CollectionUtils.isEmpty(poisTabsInfo.getCities())) {
            mLoadView.showError();
            return;
        }
        // The drop-down and tabs are built before the first city's POI list is checked; with an
        // empty list initDropDown returns early and the page still ends in the error state.
        initDropDown(poisTabsInfo.getCities());
        initTabs();
        initNoAuthMaps(poisTabsInfo.getTabs());
        if (CollectionUtils.isEmpty((poisTabsInfo.getCities().get(0)).getBizs())) {
            mLoadView.showError();
            return;
        }
        // Only the tip, button and fragment areas are named here, while showLoading was given five
        // views.
        mLoadView.showContent(mTipBlock, mBtnContainer, mFragContainer);
        // Re-selects the saved or default tab id, 0 on a fresh start.
        mTabBlock.selectTab(mCurTabId);
        mSelfOpenUrl = poisTabsInfo.getSelfOpenUrl();

    }

    /**
     * Maps each server tab id to its no-permission URL; a duplicate id keeps the later entry's
     * URL.
     */
    void initNoAuthMaps(List<TabInfo> tabInfos) {
        if (PatchProxy.isSupport(new Object[]{tabInfos}, this, changeQuickRedirect, false, 19085, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabInfos}, this, changeQuickRedirect, false, 19085, new Class[]{List.class}, Void.TYPE);
            return;
        }
        mNoAuthUrlMap = new SparseArray<String>();
        for (TabInfo tab : tabInfos) {
            mNoAuthUrlMap.put(tab.getId(), tab.getNoAuthUrl());
        }
    }

    void initTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19086, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19086, new Class[0], Void.TYPE);
            return;
        }
        // Tab ids are the positions in this string array (0, 1, 2 …), so they line up with the
        // SIGNATURE to CUSTOMER constants that showFragment switches on.
        String[] tabStatics = this.getResources().getStringArray(R.array.dm_home_tablist);
        List<TabInfo> tabList = new ArrayList<TabInfo>();
        TabInfo tabInfo;
        for (int i = 0; i < tabStatics.length; i++) {
            tabInfo = new TabInfo();
            tabInfo.setId(i);
            tabInfo.setTitle(tabStatics[i]);
            tabList.add(tabInfo);
        }
        mTabBlock.setTabDatas(tabList);

    }

    /**
     * Shows the drop-down and picks the POI and city from the list; the first city decides whether
     * anything happens at all, since it returns early when that city has no POIs.
     */
    void initDropDown(List<CityInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 19087, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 19087, new Class[]{List.class}, Void.TYPE);
            return;
        }
        CityInfo cityInfo = list.get(0);
        if (CollectionUtils.isEmpty(cityInfo.getBizs())) {
            return;
        }
        mDropDownContainer.setVisibility(View.VISIBLE);
        if (mCurPoiInfo != null) {
            // After a reload, the POI with the same id is looked up again so that its refreshed
            // tab permissions are used. All cities are searched; if the id is not there, the old
            // object is kept.
            PoiInfo found = findPoi(list, String.valueOf(mCurPoiInfo.getPoiid()));
            if (found != null) {
                mCurPoiInfo = found;
            }
        } else {
            // With nothing selected yet, the first POI of the first city becomes the default.
            mCurPoiInfo = cityInfo.getBizs().get(0);
        }
        if(StringUtils.isEmpty(mSelectCity)){
            mSelectCity = cityInfo.getCity();
        }
        // Tag list of the current choice, city first and POI id second; the item click reads tag 0
        // back as the city.
        List<Object> ttList = new ArrayList<Object>();
        ttList.add(mSelectCity);
        ttList.add(String.valueOf(mCurPoiInfo.getPoiid()));
        mPoiDropDown.setContentToTagList(ttList);
        mPoiDropDown.setText(mCurPoiInfo.getName());
        mPoiDropDown.setData(list);
        mPoiDropDown.setOnTextClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 19141, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 19141, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Clicking the label while the drop-down is selected only deselects it; otherwise
                // the list opens.
                if (mPoiDropDown.isSelected()) {
                    mPoiDropDown.setSelected(false);
                } else {
                    mPoiDropDown.showDropDown();
                }
            }
        });

        mPoiDropDown.setOnItemClickListener(new OnDropDownItemClickListener<PoiInfo>() {
            public static ChangeQuickRedirect patchRedirect;

            public void onItemClick(PoiInfo poi) {
                if (PatchProxy.isSupport(new Object[]{poi}, this, patchRedirect, false, 19121, new Class[]{PoiInfo.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{poi}, this, patchRedirect, false, 19121, new Class[]{PoiInfo.class}, Void.TYPE);
                    return;
                }
                // Switching POI keeps the current tab and re-shows it, so the permission and the
                // fragment's id are taken from the new POI.
                mCurPoiInfo = poi;
                mSelectCity = (String) mPoiDropDown.getContentTag(0);
                mPoiDropDown.setText(poi.getName());
                showFragment(mCurTabId);
            }
        });

    }

    /**
     * Returns the first POI in any city whose id, compared as text, equals poiId; cities without
     * POIs are skipped, and null comes back when nothing matches, including a null poiId.
     */
    private PoiInfo findPoi(List<CityInfo> cities, String poiId) {
        for (CityInfo city : cities) {
            if (CollectionUtils.isEmpty(city.getBizs())) {
                continue;
            }
            for (PoiInfo poi : city.getBizs()) {
                if (String.valueOf(poi.getPoiid()).equals(poiId)) {
                    return poi;
                }
            }
        }
        return null;
    }

    private ConfigureTabBlock.OnTabClickListener mOnTabClick = new ConfigureTabBlock.OnTabClickListener() {

        public static ChangeQuickRedirect patchRedirect;

        public void onTabClick(int tabId) {
            if (PatchProxy.isSupport(new Object[]{new Integer(tabId)}, this, patchRedirect, false, 19122, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(tabId)}, this, patchRedirect, false, 19122, new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            // Tab clicks go straight to showFragment with the clicked tab id.
            DishManagerHomeActivity.this.showFragment(tabId);
        }
    };

    /**
     * 展示TabId对应的列表信息
     */
    void showFragment(int tabId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, 19088, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, 19088, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Permission is decided per call from the selected POI, so the same tab can show a list
        // for one POI and a web page for another.
        boolean hasAuthority = hasAuthority(tabId, mCurPoiInfo.getTabIds());
        showButtomBtn(tabId, hasAuthority);
        showTips(tabId, hasAuthority);
        // The button is marked selected right after showButtomBtn cleared it; a list fragment may
        // clear it again through itemCountRefresh.
        if(hasAuthority){
            mBottomBtn.setSelected(true);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BaseDishManageFragment oldFragment = mAuthFragMap.get(mCurTabId);
        Fragment fragment =null;
        // Permitted tabs reuse the cached fragment, or create and cache one for ids 0 to 3.
        if (hasAuthority) {
            BaseDishManageFragment fragmentIn = mAuthFragMap.get(tabId);
            if(fragmentIn == null){
                switch (tabId){
                    case SIGNATURE:
                        fragmentIn = new SignatureDishFragment();
                        break;
                    case DISCOUNT:
                        fragmentIn =new DiscountDishFragment();
                        break;
                    case NEWDISH:
                        fragmentIn = new NewDishFragment();
                        break;
                    case CUSTOMER:
                        fragmentIn = new UserRecommenedFragment();
                        break;
                    // An id outside 0 to 3 returns before anything is committed and before
                    // mCurTabId changes.
                    default:
                       return;
                }
                // Only the three tabs with an add button get the count listener; the fan-likes tab
                // hides the button.
                if(tabId!=CUSTOMER) {
                    fragmentIn.setListener(this);
                }
                mAuthFragMap.put(tabId,fragmentIn);

            }
            ft.replace(R.id.frag_container,fragmentIn);
            // The fragment receives the current POI id on every show, even when it comes from the
            // cache.
            fragmentIn.setTabType(mCurPoiInfo.getPoiid());
            // commitAllowingStateLoss lets this run from result callbacks and network responses
            // that arrive after the state has been saved.
            ft.commitAllowingStateLoss();
        } else {
            // Without permission, a new web fragment is built on each call from the tab's URL in
            // mNoAuthUrlMap, which is null for a tab the response did not list.
            fragment = WebFragmentFactory.createFragment(this, mNoAuthUrlMap.get(tabId), "",true);
            ft.replace(R.id.frag_container, fragment);
            ft.commitAllowingStateLoss();
        }
        // Set last, so during this call mCurTabId still named the previous tab.
        mCurTabId = tabId;
    }

    /**
     * 根据TabId和权限展示相关引导语
     */
    private void showTips(int tabId,boolean hasAuthority) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabId),new Byte(hasAuthority ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19089, new Class[]{Integer.TYPE,Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabId),new Byte(hasAuthority ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19089, new Class[]{Integer.TYPE,Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Tips appear only for permitted tabs 0 to 2; fan likes and every tab without permission
        // hide the block.
        if(!hasAuthority){
            mTipBlock.setVisibility(View.GONE);
            return;
        }
        switch (tabId){
            case SIGNATURE:
                mTipBlock.setTipsMsg(getResources().getString(com.sankuai.merchant.R.string.dishmanagement_signature_tip));
                mTipBlock.setVisibility(View.VISIBLE);
                break;
            case DISCOUNT:
                mTipBlock.setTipsMsg(getResources().getString(com.sankuai.merchant.R.string.dishmanagement_discount_tip));
                mTipBlock.setVisibility(View.VISIBLE);
                break;
            case NEWDISH:
                mTipBlock.setTipsMsg(getResources().getString(com.sankuai.merchant.R.string.dishmanagement_newdish_tip));
                mTipBlock.setVisibility(View.VISIBLE);
                break;
            default:
                mTipBlock.setVisibility(View.GONE);
        }
    }

    /**
     * 根据TabId和权限展示引导用户开通VIP或操作的btn
     */
    private void showButtomBtn(int tabId, boolean hasAuthority) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabId), new Byte(hasAuthority ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19090, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabId), new Byte(hasAuthority ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19090, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The fan-likes tab hides the whole button area; every other tab shows it with its
        // selected state cleared.
        if(tabId==CUSTOMER){
            mBtnContainer.setVisibility(View.GONE);
            return;
        }else{
            mBtnContainer.setVisibility(View.VISIBLE);
        }
        if(mBottomBtn.isSelected()){
            mBottomBtn.setSelected(false);
        }
        // Without permission the button always offers opening access, whatever the tab.
        if(!hasAuthority){
            mBottomBtn.setText(getResources().getString(com.sankuai.merchant.R.string.dishmanagement_vip_open));
            return;
        }
        switch (tabId){
            case SIGNATURE:
                mBottomBtn.setText(getResources().getString(com.sankuai.merchant.R.string.dishmanagement_signature_add));
                break;
            case DISCOUNT:
                mBottomBtn.setText(getResources().getString(com.sankuai.merchant.R.string.dishmanagement_discount_add));
                break;
            case NEWDISH:
                mBottomBtn.setText(getResources().getString(com.sankuai.merchant.R.string.dishmanagement_newdish_add));
                break;
            // Any other tab id leaves the button text as it was.
            default:
        }
    }

    /**
     * 判断是否有对应的TabId对应的权限
     */
    boolean hasAuthority(int tabId, int[] aTabIds) {
        // Linear scan of the POI's tab ids. For example, tabId 1 with ids {0, 2} gives false, and
        // a null array gives false.
        if (aTabIds != null) {
            for (int tTabId : aTabIds) {
                if (tabId == tTabId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The bottom button either opens access or starts adding a dish for the current tab and POI; a
     * selected button does nothing.
     */
    private View.OnClickListener mBottomBtnClick = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 19124, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 19124, new Class[]{View.class}, Void.TYPE);
                return;
            }
            if(v.isSelected()){
                return;
            }
            // Permission is checked again at click time against the current tab and POI.
            if(!hasAuthority(mCurTabId,mCurPoiInfo.getTabIds())){
                // With no opening link loaded, a click without permission does nothing.
                if(StringUtils.isNotEmpty(mSelfOpenUrl)) {
                    Uri uri = Uri.parse(mSelfOpenUrl);
                    IntentHelper.openUri(DishManagerHomeActivity.this, uri,OPEN_VIP_REQUEST_CODE);
                }
            }else{
                int count;
                // The count of items already listed is read from the cached fragment; a missing
                // fragment counts as 0.
                Fragment fragmentIn = mAuthFragMap.get(mCurTabId);
                if(fragmentIn instanceof BaseDishManageFragment){
                    count=((BaseDishManageFragment)fragmentIn).getItemCount();
                }else {
                    count = 0;
                }
                switch (mCurTabId){
                    case SIGNATURE:
                        IntentHelper.openSignatureDish(DishManagerHomeActivity.this, String.valueOf(mCurPoiInfo.getPoiid()),String.valueOf(count),ADD_DISH_CODE);
                        break;
                    case DISCOUNT:
                        // Only the discount flow gets the extra "discount_new" and "-1" arguments;
                        // all three pass POI id and count as strings with request code 2.
                        IntentHelper.openDiscountDish(DishManagerHomeActivity.this,"discount_new",String.valueOf(mCurPoiInfo.getPoiid()),"-1",String.valueOf(count),ADD_DISH_CODE);
                        break;
                    case NEWDISH:
                        IntentHelper.openNewDish(DishManagerHomeActivity.this,String.valueOf(mCurPoiInfo.getPoiid()),String.valueOf(count),ADD_DISH_CODE);
                        break;
                    default:
                }
            }

        }
    };

    @Override
    public void itemCountRefresh(int count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 19091, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 19091, new Class[]{int.class}, Void.TYPE);
            return;
        }
        // Counts 0 to 9 clear the selected state so clicks work; 10 or more, and any negative
        // count, select the button so the click handler ignores it. For example, 10 selects it and
        // 9 clears it.
        if(count>=0&&count<10){
            mBottomBtn.setSelected(false);
        }else{
            mBottomBtn.setSelected(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 19092, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 19092, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the opening flow resets the tabs and reloads the response,
        // because the POI's tab permissions may have changed.
        if(requestCode==OPEN_VIP_REQUEST_CODE&&resultCode==RESULT_OK) {
            mTabBlock.resetTabs();
            doNetWork();
        }
        // A separate check: successful add or edit returns re-show the current tab, which rebuilds
        // its permission state and button.
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                case ADD_DISH_CODE:
                case EDIT_DISH_REQUEST_CODE:
                    showFragment(mCurTabId);
                    break;
                default:
            }
        }
    }

}
