/*
 * Lets the user pick a poi from tabbed versions, grouped by city, and hands the chosen poi back to
 * the activity that launched it. getIntent packs the starting poi's name and id. onCreate turns
 * them into a stub mCurPoi, binds the views and calls initData, which requests the version list.
 * handleSucessData fills the tabs, disables tabs without pois, finds the version and city that
 * hold the starting poi id, and selects that tab. Tab clicks reach showDropDown through
 * mOnTabClick, and initBlock fills the selector; picking a poi sets RESULT_OK with the poi under
 * CURRENT_POI and finishes.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.R;
import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.CityPois;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.Pois;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.VersionList;
import com.sankuai.merchant.digitaldish.merchantvip.util.ConfigureTabBlock;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.FoodSelectBlock;
import com.sankuai.merchant.platform.fast.widget.LoadView;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.ResponseListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class PhotoManagerPoiSelectActivity extends BaseActivity {
    /**
     * Intent extra keys: CURRENT_POI_NAME and CURRENT_POI_ID carry the starting poi into the
     * activity, and CURRENT_POI carries the chosen Pois back to the caller.
     */
    public static final String CURRENT_POI_NAME = "current_poi_name";
    public static final String CURRENT_POI_ID = "current_poi_id";
    public static final String CURRENT_POI = "current_poi";
    public static final String CURRENT_POI_INTRODUCE = "current_poi_introduce";
    private ConfigureTabBlock mTabBlock;
    private FoodSelectBlock mPoiSelectBlock;
    private LoadView mLoadView;
    /**
     * Starts as a stub holding only the name and id from the intent. It is replaced by the
     * matching Pois from the server list, and later by the poi the user picks.
     */
    public Pois mCurPoi;
    /**
     * Starts as an empty list so that showDropDown's emptiness check does nothing before any data
     * has arrived.
     */
    private List<VersionList> mVersionList;
    /**
     * Version id of the tab to select. 0 means no tab has been located yet, and handleSucessData
     * then falls back to the first version.
     */
    private int mCurTabId;
    private ConfigureTabBlock.ConfigureTabListener mOnTabClick;
    /**
     * Id of the city that holds mCurPoi. 0 means unknown, and initBlock then fills the selector
     * without a preselection.
     */
    public int mSelectCity;
    /**
     * Passed to every PatchProxy check in this class. When isSupport returns true, the call goes
     * to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The id is stored as an int, so onCreate must read it with getIntExtra.
     */
    public static Intent getIntent(Context context, String selectPoiName, int selectPoiId) {
        if (PatchProxy.isSupport(new Object[]{context, selectPoiName, new Integer(selectPoiId)}, null, changeQuickRedirect, true, "d5f1e3a497d3ac1265f330d1b31a447c", 4611686018427387904L, new Class[]{Context.class, String.class, Integer.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, selectPoiName, new Integer(selectPoiId)}, null, changeQuickRedirect, true, "d5f1e3a497d3ac1265f330d1b31a447c", new Class[]{Context.class, String.class, Integer.TYPE}, Intent.class);
        }
        Intent intent = new Intent(context, PhotoManagerPoiSelectActivity.class);
        intent.putExtra(CURRENT_POI_NAME, selectPoiName);
        intent.putExtra(CURRENT_POI_ID, selectPoiId);
        return intent;
    }

    public PhotoManagerPoiSelectActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb2d814829b44baf2d1667754720463a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb2d814829b44baf2d1667754720463a", new Class[0], Void.TYPE);
            return;
        }
        // Set in the constructor so that mOnTabClick already exists when findView registers it
        // during onCreate.
        this.mVersionList = new ArrayList();
        this.mOnTabClick = new ConfigureTabBlock.ConfigureTabListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabSelected(int tabKey) {
                if (PatchProxy.isSupport(new Object[]{new Integer(tabKey)}, this, changeQuickRedirect, false, "f62881af68ddf5b750c5c282a0ff2f25", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(tabKey)}, this, changeQuickRedirect, false, "f62881af68ddf5b750c5c282a0ff2f25", new Class[]{Integer.TYPE}, Void.TYPE);
                } else {
                    PhotoManagerPoiSelectActivity.this.showDropDown(tabKey);
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5ac441c2e600873a1f54833090cc519c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5ac441c2e600873a1f54833090cc519c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomanagement_poi_select_layout);
        this.mCurPoi = new Pois();
        this.mCurPoi.setName(getIntent().getStringExtra(CURRENT_POI_NAME));
        // A missing id becomes 0, and handleSucessData then matches any poi whose id is 0.
        this.mCurPoi.setPoiId(getIntent().getIntExtra(CURRENT_POI_ID, 0));
        // findView must run before initData, because initData uses mLoadView at once and the
        // response handlers use mTabBlock.
        findView();
        initData();
    }

    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99d7cb3b7aafe120f792aca5949205aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99d7cb3b7aafe120f792aca5949205aa", new Class[0], Void.TYPE);
            return;
        }
        this.mTabBlock = (ConfigureTabBlock) findViewById(R.id.tab_block);
        this.mTabBlock.setOnTabClickListener(this.mOnTabClick);
        this.mPoiSelectBlock = (FoodSelectBlock) findViewById(R.id.dropdown_poi_list);
        this.mLoadView = (LoadView) findViewById(R.id.load_view);
        // A retry re-sends the whole request, and handleSucessData then overwrites the tab data
        // and mVersionList.
        this.mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void reload() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37f002cba641307748a6e1638d1db467", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37f002cba641307748a6e1638d1db467", new Class[0], Void.TYPE);
                } else {
                    PhotoManagerPoiSelectActivity.this.initData();
                }
            }
        });
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8230f964a25fa0c7867bbd6e84dc5263", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8230f964a25fa0c7867bbd6e84dc5263", new Class[0], Void.TYPE);
            return;
        }
        // The loading state stays until handleSucessData or handleErrorData replaces it.
        this.mLoadView.showLoading(new View[0]);
        new MerchantRequest<>(this).setApi(MerchantVipApiProvider.getService().getVersionList()).setSuccessListener(new ResponseListener<List<VersionList>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull List<VersionList> data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "a523ac60bf876eefdd6047c141d73de1", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "a523ac60bf876eefdd6047c141d73de1", new Class[]{List.class}, Void.TYPE);
                } else {
                    PhotoManagerPoiSelectActivity.this.handleSucessData(data);
                }
            }
        }).setErrorListener(new ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca3bdecd1b462c0845ee2994f7fe1f76", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca3bdecd1b462c0845ee2994f7fe1f76", new Class[0], Void.TYPE);
                } else {
                    PhotoManagerPoiSelectActivity.this.handleErrorData();
                }
            }
        }).start();
    }

    /**
     * A null or empty list is handled like a failed request and shows the error view.
     */
    private void handleSucessData(List<VersionList> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "0b6802167e7feac1ede2c30aed99255e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "0b6802167e7feac1ede2c30aed99255e", new Class[]{List.class}, Void.TYPE);
        } else if (data != null && !CollectionUtils2.isEmpty(data)) {
            this.mTabBlock.setTabDatas(data);
            this.mVersionList = data;
            // Disable tabs without pois and locate the tab and city of the current poi
            for (int i = 0; i < data.size(); i++) {
                VersionList version = data.get(i);
                // A version with no cities gets its tab disabled.
                if (version != null && CollectionUtils2.isEmpty(version.getCityPois())) {
                    this.mTabBlock.setTabUnSelect(version.getId());
                } else if (version != null && !CollectionUtils2.isEmpty(version.getCityPois())) {
                    for (int j = 0; j < version.getCityPois().size(); j++) {
                        // The tab is also disabled when any one of its cities has an empty poi
                        // list, even if other cities in it hold pois.
                        if (version.getCityPois().get(j) != null && CollectionUtils2.isEmpty(version.getCityPois().get(j).getPois())) {
                            this.mTabBlock.setTabUnSelect(version.getId());
                        }
                        if (version.getCityPois().get(j) != null && !CollectionUtils2.isEmpty(version.getCityPois().get(j).getPois())) {
                            for (int k = 0; k < version.getCityPois().get(j).getPois().size(); k++) {
                                // The loop has no break, so when several pois share the id the
                                // last one scanned wins. Example: id 12 appears in version 3, city
                                // 5, and again in version 4, city 7; the result is mCurTabId 4 and
                                // mSelectCity 7.
                                if (version.getCityPois().get(j).getPois().get(k).getPoiId() == this.mCurPoi.getPoiId()) {
                                    this.mSelectCity = version.getCityPois().get(j).getId();
                                    // The replacement has the same poi id, so later iterations
                                    // keep comparing against the same id.
                                    this.mCurPoi = version.getCityPois().get(j).getPois().get(k);
                                    this.mCurTabId = version.getId();
                                }
                            }
                        }
                    }
                }
            }
            this.mLoadView.showContent(this.mTabBlock, this.mPoiSelectBlock);
            // If no poi matched, mCurTabId is still 0 and the first version's tab is used.
            // Example: versions with ids 2 and 5 and no match select tab 2. If the first element
            // is null, mCurTabId stays 0.
            if (this.mVersionList.get(0) != null && this.mCurTabId == 0) {
                this.mCurTabId = this.mVersionList.get(0).getId();
            }
            this.mTabBlock.selectTab(this.mCurTabId);
        } else {
            this.mLoadView.showError();
        }
    }

    /**
     * Request failures show the error view, whose reload listener calls initData again.
     */
    private void handleErrorData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ac0948792adad1aaf740716456d0a70", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ac0948792adad1aaf740716456d0a70", new Class[0], Void.TYPE);
        } else {
            this.mLoadView.showError();
        }
    }

    /**
     * Called with a tab's version id. It fills the selector from each version whose id matches,
     * then records the id even when none matched. While mVersionList is empty it does nothing, so
     * mCurTabId keeps its old value.
     */
    public void showDropDown(int tabKey) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabKey)}, this, changeQuickRedirect, false, "48c4d13048f93f47de8413361f698c0e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabKey)}, this, changeQuickRedirect, false, "48c4d13048f93f47de8413361f698c0e", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (!CollectionUtils2.isEmpty(this.mVersionList)) {
            for (VersionList version : this.mVersionList) {
                if (version != null && version.getId() == tabKey) {
                    initBlock(version.getCityPois());
                }
            }
            this.mCurTabId = tabKey;
        }
    }

    /**
     * Only the first city's poi list is checked. If that list is empty, the selector is neither
     * filled nor given a callback, even when later cities have pois.
     */
    private void initBlock(List<CityPois> city) {
        if (PatchProxy.isSupport(new Object[]{city}, this, changeQuickRedirect, false, "9603ebe7745250bf10ff642ef5d10ae9", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{city}, this, changeQuickRedirect, false, "9603ebe7745250bf10ff642ef5d10ae9", new Class[]{List.class}, Void.TYPE);
        } else if (!CollectionUtils2.isEmpty(city)) {
            CityPois cityPoi = city.get(0);
            if (!CollectionUtils2.isEmpty(cityPoi.getPois())) {
                // Preselection needs a known city. mSelectCity stays 0 when the starting poi was
                // not found in any version. The preselected item is keyed by getId, not getPoiId.
                if (this.mSelectCity != 0 && this.mCurPoi != null) {
                    this.mPoiSelectBlock.setSelectData(city, this.mSelectCity, this.mCurPoi.getId());
                } else {
                    this.mPoiSelectBlock.setSelectData(city);
                }
                // A new callback is created on every call, that is, on every tab switch that
                // reaches this point.
                this.mPoiSelectBlock.setAllSelectCallback(new FoodSelectBlock.AllSelectCallback<FoodSelectBlock.TreeNode>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAllSelect(FoodSelectBlock.TreeNode cityItem, FoodSelectBlock.TreeNode poiItem, FoodSelectBlock.TreeNode subItem) {
                        if (PatchProxy.isSupport(new Object[]{cityItem, poiItem, subItem}, this, changeQuickRedirect, false, "480a8425ad2951f1fe662429b9aac75f", 4611686018427387904L, new Class[]{FoodSelectBlock.TreeNode.class, FoodSelectBlock.TreeNode.class, FoodSelectBlock.TreeNode.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{cityItem, poiItem, subItem}, this, changeQuickRedirect, false, "480a8425ad2951f1fe662429b9aac75f", new Class[]{FoodSelectBlock.TreeNode.class, FoodSelectBlock.TreeNode.class, FoodSelectBlock.TreeNode.class}, Void.TYPE);
                            return;
                        }
                        // The cast assumes the poi node handed back is a Pois; any other TreeNode
                        // type throws ClassCastException.
                        PhotoManagerPoiSelectActivity.this.mCurPoi = (Pois) poiItem;
                        PhotoManagerPoiSelectActivity.this.mSelectCity = cityItem.getId();
                        Intent intent = new Intent();
                        intent.putExtra(PhotoManagerPoiSelectActivity.CURRENT_POI, PhotoManagerPoiSelectActivity.this.mCurPoi);
                        // The caller reads the chosen poi from the CURRENT_POI
                        // extra.
                        PhotoManagerPoiSelectActivity.this.setResult(Activity.RESULT_OK, intent);
                        // Closing the picker returns RESULT_OK and the intent to the caller.
                        PhotoManagerPoiSelectActivity.this.finish();
                    }
                });
                // After the list is filled, mCurPoi becomes the first poi of the first city only
                // when no current poi is set. mSelectCity is not reset, so a later tab switch
                // preselects mSelectCity with this poi's id.
                if (this.mCurPoi == null) {
                    this.mCurPoi = cityPoi.getPois().get(0);
                }
            }
        }
    }
}
