/*
 * Lets the user pick a POI from a row of version tabs and a three-level drop-down, then hands the
 * chosen Pois back to the caller as an activity result. A caller builds the launch Intent with
 * getIntent. onCreate turns its name and id into a provisional mCurPoi, binds the views and
 * requests the version list. On success the list is kept in mVersionList, and tabs with no cities,
 * or with a city lacking POIs, are marked unselectable. The launch POI is then located to fix the
 * starting city and tab, and that tab is selected. A tab click runs showDropDown, which fills the
 * selection block for that version, and completing every level finishes the activity with
 * RESULT_OK.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.MainApi;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.CityPois;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.Pois;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.VersionList;
import com.sankuai.merchant.business.merchantvip.util.ConfigureTabBlock;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.widget.FoodSelectBlock;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * PhotoManager列表页三级下拉POI选择页面
 */

public class PhotoManagerPoiSelectActivity extends BaseActivity {
    /**
     * Patch hook read by every PatchProxy.isSupport check in this class; when that check reports a
     * patch, the method passes its arguments to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Result extra carrying the chosen Pois object; it is written in the all-selected callback
     * just before finish.
     */
    public static final String CURRENT_POI = "current_poi";
    /**
     * Launch extras written by getIntent and read back in onCreate.
     */
    public static final String CURRENT_POI_NAME = "current_poi_name";
    public static final String CURRENT_POI_ID = "current_poi_id";
    public static final String CURRENT_POI_INTRODUCE = "current_poi_introduce";
    private LoadView mLoadView;
    private ConfigureTabBlock mTabBlock;
    private FoodSelectBlock mPoiSelectBlock;

    /**
     * Version id of the tab to show. 0 means the launch POI was not found, and handleSucessData
     * then falls back to the first version's id; showDropDown overwrites it on each tab click.
     */
    private int mCurTabId;
    /**
     * Starts empty so that showDropDown does nothing before the first successful response, which
     * replaces it.
     */
    private List<VersionList> mVersionList;
    /**
     * Begins as a stub holding only the name and poi id from the intent, then is replaced by the
     * matching server object or by the item the user picks.
     */
    public Pois mCurPoi;
    /**
     * City id used to preselect the drop-down; 0 means none, and initBlock then fills the block
     * without a preselection.
     */
    public int mSelectCity;


    public PhotoManagerPoiSelectActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a62b7fdf5cfe6c5e9bff483e536caff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a62b7fdf5cfe6c5e9bff483e536caff", new Class[0], Void.TYPE);
            return;
        }
        mVersionList = new ArrayList<>();
        // The listener field is declared at the end of the class without an initializer, so it is
        // assigned here; findView registers it on the tab block, which needs it to exist before
        // onCreate runs.
        mOnTabClick = new ConfigureTabBlock.OnConfigureTabClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabClick(int tabId) {
                if (PatchProxy.isSupport(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "30724f798a852112b79d42d8e9540fd9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "30724f798a852112b79d42d8e9540fd9", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Tab clicks go straight to showDropDown with the clicked version id.
                showDropDown(tabId);
            }
        };
    }

    /**
     * Builds the launch Intent with the POI name and numeric id; the result comes back under
     * CURRENT_POI, not under these keys.
     */
    public static Intent getIntent(Context context, String poiName, int poiId) {
        Intent intent;
        if (PatchProxy.isSupport(new Object[]{context, poiName, new Integer(poiId)}, null, changeQuickRedirect, true, "c9bb2967452c9a23553762ccedc34026", 4611686018427387904L, new Class[]{Context.class, String.class, Integer.TYPE}, Intent.class)) {
            intent = (Intent) PatchProxy.accessDispatch(new Object[]{context, poiName, new Integer(poiId)}, null, changeQuickRedirect, true, "c9bb2967452c9a23553762ccedc34026", new Class[]{Context.class, String.class, Integer.TYPE}, Intent.class);
        } else {
            intent = new Intent(context, PhotoManagerPoiSelectActivity.class);
            intent.putExtra(CURRENT_POI_NAME, poiName);
            intent.putExtra(CURRENT_POI_ID, poiId);
        }
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c216857efd46f39d1c7ed713a0d02b3e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c216857efd46f39d1c7ed713a0d02b3e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomanagement_poi_select_layout);
        // A fresh stub is built on each create, so the starting selection always comes from the
        // launch extras.
        mCurPoi = new Pois();
        mCurPoi.setName(getIntent().getStringExtra(CURRENT_POI_NAME));
        // A missing id extra becomes 0.
        mCurPoi.setPoiId(getIntent().getIntExtra(CURRENT_POI_ID, 0));
        // findView must run before initData, because initData calls mLoadView, which is bound only
        // in findView.
        findView();
        initData();
    }

    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f4ffeafa54f16d2182280d06cc05599", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f4ffeafa54f16d2182280d06cc05599", new Class[0], Void.TYPE);
            return;
        }
        mTabBlock = (ConfigureTabBlock) findViewById(R.id.tab_block);
        mTabBlock.setOnTabClickListener(mOnTabClick);
        mPoiSelectBlock = (FoodSelectBlock) findViewById(R.id.dropdown_poi_list);
        mLoadView = (LoadView) findViewById(R.id.load_view);
        // Retrying after an error re-runs the whole request, and handleSucessData then walks the
        // new list again.
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void reload() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "437c5de71782e21849fd92e82ae94e3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "437c5de71782e21849fd92e82ae94e3f", new Class[0], Void.TYPE);
                } else {
                    initData();
                }
            }
        });
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cba89c22c09d5cdd0010c83c26f92949", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cba89c22c09d5cdd0010c83c26f92949", new Class[0], Void.TYPE);
            return;
        }
        // mLoadView carries the loading state for this screen until showContent or showError
        // replaces it.
        mLoadView.showLoading(new View[0]);
        // The response is handed to handleSucessData as a raw List, and any failure goes to
        // handleErrorData.
        new ApiRequest.Builder<List<VersionList>>(this).request(MainApi.getService().getVersionList()).onSuccess(new ApiRequest.SuccessCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getSuccessData(Object data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "00e8491e0a4e889c60f2b2d02713c76e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "00e8491e0a4e889c60f2b2d02713c76e", new Class[]{Object.class}, Void.TYPE);
                } else {
                    handleSucessData((List) data);
                }

            }

        }).onError(new ApiRequest.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getErrorData(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "62e0d0495d298354655a0566bec3ef0a", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "62e0d0495d298354655a0566bec3ef0a", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else {
                    handleErrorData();
                }
            }
        }).setShowLoading(false).start();
    }

    /**
     * Walks every version, city and POI once, marking unusable tabs and locating the launch POI by
     * poi id. There is no break, so when the id occurs more than once the last match sets
     * mSelectCity, mCurPoi and mCurTabId.
     */
    private void handleSucessData(List<VersionList> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "e85efdb0f9fd15757e38ab1d48a0322a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "e85efdb0f9fd15757e38ab1d48a0322a", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null or empty list skips the walk and shows the error view with its reload action.
        if (data != null && !CollectionUtils2.isEmpty(data)) {
            mTabBlock.setTabDatas(data);
            mVersionList = data;
            for (int i = 0; i < data.size(); i++) {
                VersionList versionList = data.get(i);
                // A version with no cities cannot be opened, so its tab is marked unselectable.
                if (versionList != null && CollectionUtils2.isEmpty(versionList.getCityPois())) {
                    mTabBlock.setTabUnSelect(versionList.getId());
                } else if (versionList != null && !CollectionUtils2.isEmpty(versionList.getCityPois())) {
                    for (int j = 0; j < versionList.getCityPois().size(); j++) {
                        // One city with no POIs is enough to mark the whole version's tab
                        // unselectable, even if other cities have POIs.
                        if (versionList.getCityPois().get(j) != null && CollectionUtils2.isEmpty(versionList.getCityPois().get(j).getPois())) {
                            mTabBlock.setTabUnSelect(versionList.getId());
                        }
                        if (versionList.getCityPois().get(j) != null && !CollectionUtils2.isEmpty(versionList.getCityPois().get(j).getPois())) {
                            for (int k = 0; k < versionList.getCityPois().get(j).getPois().size(); k++) {
                                // Matching compares poi ids. For example, with launch poi 42 found
                                // in city 10 of version 5, mSelectCity becomes 10, mCurTabId
                                // becomes 5 and mCurPoi becomes the server's object for poi 42.
                                if (versionList.getCityPois().get(j).getPois().get(k).getPoiId() == mCurPoi.getPoiId()) {
                                    mSelectCity = versionList.getCityPois().get(j).getId();
                                    mCurPoi = versionList.getCityPois().get(j).getPois().get(k);
                                    mCurTabId = versionList.getId();
                                }
                            }
                        }
                    }
                }
            }
            // The tabs and the drop-down are shown only after the walk, so the first tab selection
            // already sees the final flags and ids.
            mLoadView.showContent(mTabBlock, mPoiSelectBlock);
            // When the launch POI was not found, mCurTabId is still 0. For versions with ids 3 and
            // 5, tab 3 is then selected.
            if (mVersionList.get(0) != null && mCurTabId == 0) {
                mCurTabId = mVersionList.get(0).getId();
            }
            mTabBlock.selectTab(mCurTabId);
            return;
        }
        mLoadView.showError();
    }

    private void handleErrorData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9b0d913bf8e0fe8331dc05f59b7538a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9b0d913bf8e0fe8331dc05f59b7538a", new Class[0], Void.TYPE);
        } else {
            mLoadView.showError();
        }
    }

    /**
     * Finds the version whose id equals tabId and fills the drop-down from its cities; a null
     * version entry is skipped.
     */
    public void showDropDown(int tabId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "5aaa007168a74ee40d6c5a363f00aafc", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "5aaa007168a74ee40d6c5a363f00aafc", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!CollectionUtils2.isEmpty(mVersionList)) {
            for (VersionList versionList : mVersionList) {
                if (versionList != null && versionList.getId() == tabId) {
                    initBlock(versionList.getCityPois());
                }
            }
            // mCurTabId is recorded whenever the list is non-empty, even if no version matched
            // tabId.
            mCurTabId = tabId;
        }
    }

    /**
     * Reads the first city before any check, so it expects a non-empty city list; the block is
     * filled only when that first city has POIs.
     */
    private void initBlock(List<CityPois> cityPoiList) {
        if (PatchProxy.isSupport(new Object[]{cityPoiList}, this, changeQuickRedirect, false, "d1367d926096ae23391cec13748733f6", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityPoiList}, this, changeQuickRedirect, false, "d1367d926096ae23391cec13748733f6", new Class[]{List.class}, Void.TYPE);
            return;
        }

        CityPois citypoi = cityPoiList.get(0);
        if (!CollectionUtils2.isEmpty(citypoi.getPois())) {
            // With a known city from handleSucessData, the block opens preselected on that city
            // and on mCurPoi.getId(); otherwise it opens with nothing chosen.
            if (mSelectCity != 0 && mCurPoi != null) {
                mPoiSelectBlock.setSelectData(cityPoiList, mSelectCity, mCurPoi.getId());
            } else {
                mPoiSelectBlock.setSelectData(cityPoiList);
            }
            // The callback fires once all three levels are chosen. The first item supplies the
            // city id, and the second item is cast to Pois and returned.
            mPoiSelectBlock.setAllSelectCallback(new FoodSelectBlock.OnAllSelectedListener<FoodSelectBlock.SelectableItem>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAllSelected(FoodSelectBlock.SelectableItem selectableItem1, FoodSelectBlock.SelectableItem selectableItem2, FoodSelectBlock.SelectableItem selectableItem3) {
                    if (PatchProxy.isSupport(new Object[]{selectableItem1, selectableItem2, selectableItem3}, this, changeQuickRedirect, false, "bf61d4ec37e335cbeadd71d47a1784b3", 4611686018427387904L, new Class[]{FoodSelectBlock.SelectableItem.class, FoodSelectBlock.SelectableItem.class, FoodSelectBlock.SelectableItem.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{selectableItem1, selectableItem2, selectableItem3}, this, changeQuickRedirect, false, "bf61d4ec37e335cbeadd71d47a1784b3", new Class[]{FoodSelectBlock.SelectableItem.class, FoodSelectBlock.SelectableItem.class, FoodSelectBlock.SelectableItem.class}, Void.TYPE);
                        return;
                    }

                    mCurPoi = (Pois) selectableItem2;
                    mSelectCity = selectableItem1.getId();
                    Intent intent = new Intent();
                    intent.putExtra(CURRENT_POI, mCurPoi);
                    // The caller reads the chosen POI from the CURRENT_POI extra; finish closes
                    // the picker straight after.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // After the block is filled, mCurPoi becomes the first POI of the first city only when
            // no current POI is set, so a later tab switch keeps the one passed in the intent.
            if (mCurPoi == null) {
                mCurPoi = citypoi.getPois().get(0);
            }
        }
    }

    private ConfigureTabBlock.OnConfigureTabClickListener mOnTabClick;



}
