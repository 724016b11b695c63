/*
 * Shows analysis detail for one POI, with a two-level city/POI drop-down that picks which POI the
 * key data, line chart, flow and paged list requests use. attachDropDown inflates the drop-down,
 * hides it and requests the POI list. The success callback picks a POI when none is set, decides
 * whether the selector is visible, and calls reloadData. The create*Call methods read
 * poiData.getId(), so poiData must be non-null before they run; picking a drop-down item replaces
 * poiData and reloads. Every method first checks PatchProxy.isSupport and, when it is true, hands
 * the call to PatchProxy.accessDispatch and skips its own body.
 */
package com.sankuai.merchant.business.datacenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.datacenter.DataCenterDetailActivity;
import com.sankuai.merchant.business.datacenter.businessdetailview.KeyDataInfo;
import com.sankuai.merchant.business.datacenter.data.CityDropDownData;
import com.sankuai.merchant.business.datacenter.data.DetailPageListItem;
import com.sankuai.merchant.business.datacenter.data.FlowItemListInfo;
import com.sankuai.merchant.business.datacenter.data.LineChartMultStyleBlockInfo;
import com.sankuai.merchant.business.datacenter.data.PoiDropDownData;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.MapBuilder;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.BaseDropDown;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.DropDownItemListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PoiAnalysisDetailFragment extends BaseDataCenterAnalysisDetailFragment {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Built once in the constructor and fired from attachDropDown; its callback fills the
     * drop-down and sets the initial poiData.
     */
    private NetRequest<List<CityDropDownData>> poiListRequest;

    public PoiAnalysisDetailFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "36bac7bb0a63696e7fc5a847ad812b3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "36bac7bb0a63696e7fc5a847ad812b3b", new Class[0], Void.TYPE);
        } else {
            // The callback writes to fields shared with the base class (emptyLayout, dropDown,
            // poiData), so attachDropDown must have created dropDown before a response can arrive.
            this.poiListRequest = new NetRequest<>(new ResponseCallback<List<CityDropDownData>>() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onSuccess(List<CityDropDownData> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "929b3e7de9415bd108555de7641117c0", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "929b3e7de9415bd108555de7641117c0", new Class[]{List.class}, Void.TYPE);
                    } else if (CollectionUtils.isEmpty(list)) {
                        // An empty or null list shows the no-data tip and leaves poiData and the
                        // drop-down untouched, so reloadData is never called.
                        PoiAnalysisDetailFragment.this.emptyLayout.setShowType(3);
                        PoiAnalysisDetailFragment.this.emptyLayout.setContent(PoiAnalysisDetailFragment.this.getString(R.string.datacenter_request_no_data_tip));
                    } else {
                        // Default to the first POI when none is selected yet
                        if (PoiAnalysisDetailFragment.this.poiData == null || TextUtils.isEmpty(PoiAnalysisDetailFragment.this.poiData.getId())) {
                            // Takes the first POI of the first city whose biz list is non-empty.
                            // For example, with cities [A: [], B: [p1, p2]] it picks p1.
                            PoiDropDownData firstPoi = null;
                            for (CityDropDownData cityDropDownData : list) {
                                if (!CollectionUtils.isEmpty(cityDropDownData.getBizs())) {
                                    firstPoi = cityDropDownData.getBizs().get(0);
                                    break;
                                }
                            }
                            // Every city had an empty biz list, so there is nothing to load; this
                            // shows the same no-data tip and returns before reloadData.
                            if (firstPoi == null) {
                                PoiAnalysisDetailFragment.this.emptyLayout.setShowType(3);
                                PoiAnalysisDetailFragment.this.emptyLayout.setContent(PoiAnalysisDetailFragment.this.getString(R.string.datacenter_request_no_data_tip));
                                return;
                            }
                            PoiAnalysisDetailFragment.this.poiData = firstPoi;
                        }
                        // A single POI needs no selector
                        if (list.size() == 1 && list.get(0).getBizs().size() == 1) {
                            // Only one city with exactly one POI hides the selector. One city with
                            // two POIs, or two cities, shows it.
                            PoiAnalysisDetailFragment.this.dropDown.setVisibility(View.GONE);
                        } else {
                            PoiAnalysisDetailFragment.this.dropDown.setVisibility(View.VISIBLE);
                            PoiAnalysisDetailFragment.this.dropDown.setText(PoiAnalysisDetailFragment.this.poiData.getName());
                            PoiAnalysisDetailFragment.this.dropDown.setData(list);
                            // Builds the selection path for the two-level drop-down: the city
                            // holding the current POI, when findCityByPoiId finds one, then the
                            // POI's unique tag. If no city matches, the list holds only the tag.
                            List<Object> arrayList = new ArrayList<>();
                            String findCityByPoiId = PoiAnalysisDetailFragment.this.findCityByPoiId(list, PoiAnalysisDetailFragment.this.poiData.getId());
                            if (!TextUtils.isEmpty(findCityByPoiId)) {
                                arrayList.add(findCityByPoiId);
                            }
                            arrayList.add(PoiAnalysisDetailFragment.this.poiData.getUniqueTag());
                            PoiAnalysisDetailFragment.this.dropDown.setContentToTagList(arrayList);
                        }
                        // Runs in both visibility branches, after poiData is known to be set.
                        PoiAnalysisDetailFragment.this.reloadData();
                    }
                }

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, quickRedirect, false, "c5e836352dfee46929d0739adcd61f13", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, quickRedirect, false, "c5e836352dfee46929d0739adcd61f13", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        return;
                    }
                    // A failed POI-list request shows the error tip, and poiData stays as it was.
                    PoiAnalysisDetailFragment.this.emptyLayout.setShowType(1);
                    PoiAnalysisDetailFragment.this.emptyLayout.setContent(PoiAnalysisDetailFragment.this.getString(R.string.datacenter_request_error_tip));
                }
            });
            // pageType is passed to DataCenterDetailActivity.getPageName when click and change
            // events are logged.
            this.pageType = 3;
        }
    }

    public static Fragment newInstance(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, null, patchRedirect, true, "dc42b0dc97d9582aba701f7d851f99dd", 4611686018427387904L, new Class[]{String.class, String.class}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{str, str2}, null, patchRedirect, true, "dc42b0dc97d9582aba701f7d851f99dd", new Class[]{String.class, String.class}, Fragment.class);
        }
        // Stores the two arguments in the Bundle under "id" and "name". Nothing in this class
        // reads them back.
        Fragment poiAnalysisDetailFragment = new PoiAnalysisDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", str);
        bundle.putString("name", str2);
        poiAnalysisDetailFragment.setArguments(bundle);
        return poiAnalysisDetailFragment;
    }

    @Override
    public Call<ApiResponse<LineChartMultStyleBlockInfo>> createLineChartCall() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f6e0248296de24878a5e1b990b26006e", 4611686018427387904L, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f6e0248296de24878a5e1b990b26006e", new Class[0], Call.class);
        }
        // Like the other create*Call methods, this uses the currently selected poiData's id.
        // Switching POIs changes the id sent on the next reload.
        return MerchantApiProvider.getApiService().getPoiAnalysisLineGraphList(this.poiData.getId(), 0);
    }

    @Override
    public Call<ApiResponse<FlowItemListInfo>> createFlowCall() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "89f963e9de396dbe91f90a9a0896bda4", 4611686018427387904L, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "89f963e9de396dbe91f90a9a0896bda4", new Class[0], Call.class);
        }
        return MerchantApiProvider.getApiService().getPoiAnalysisFlowSourceList(this.poiData.getId(), 0);
    }

    @Override
    public Call<ApiResponse<DetailPageListItem>> createPageListCall() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c1db7b5ca81b6349fdc1910051a31df0", 4611686018427387904L, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c1db7b5ca81b6349fdc1910051a31df0", new Class[0], Call.class);
        }
        // Besides the POI id, this request passes the current page number and page size.
        return MerchantApiProvider.getApiService().getPoiAnalysisTradingDistribution(this.poiData.getId(), 0, this.mCurrentPage, getPageLimit());
    }

    public Call<ApiResponse<List<CityDropDownData>>> getPoiListCall() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "506c927c3b5c94d6d166eedb014b00ad", 4611686018427387904L, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "506c927c3b5c94d6d166eedb014b00ad", new Class[0], Call.class);
        }
        // Takes no POI id, since it fetches the list that poiData is chosen from.
        return MerchantApiProvider.getApiService().getPoiAnalysisPoiList();
    }

    @Override
    public Call<ApiResponse<KeyDataInfo>> createKeyDataCall() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3a02985a44c306783d8929640d8e1762", 4611686018427387904L, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3a02985a44c306783d8929640d8e1762", new Class[0], Call.class);
        }
        // Throws if poiData is still null, so it depends on onSuccess or an item click having run
        // first.
        return MerchantApiProvider.getApiService().getPoiAnalysisKeyData(this.poiData.getId(), 0);
    }

    @Override
    public void attachDropDown(ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, this, patchRedirect, false, "12e984c2e3a67175432a9809bb7e925f", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup}, this, patchRedirect, false, "12e984c2e3a67175432a9809bb7e925f", new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        // Inflates with attachToRoot false, then adds the view explicitly further down, after both
        // listeners are set.
        this.dropDown = (BaseDropDown) LayoutInflater.from(getActivity()).inflate(com.sankuai.meituan.merchant.R.layout.two_level_drop_down, viewGroup, false);
        this.dropDown.setOnTextClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "e4cf6b4dacefb49ac73e761209d7d890", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "e4cf6b4dacefb49ac73e761209d7d890", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Tapping the text toggles the popup: a selected drop-down is deselected,
                // otherwise the popup opens. The click_poi event is logged in both cases.
                if (PoiAnalysisDetailFragment.this.dropDown.isSelected()) {
                    PoiAnalysisDetailFragment.this.dropDown.setSelected(false);
                } else {
                    PoiAnalysisDetailFragment.this.dropDown.showPopup();
                }
                AnalyticsReporter.logEvent(null, DataCenterDetailActivity.getPageName(PoiAnalysisDetailFragment.this.pageType), null, "click_poi", null);
            }
        });
        this.dropDown.setOnItemClickListener(new DropDownItemListener<PoiDropDownData>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onItemClick(PoiDropDownData poiDropDownData) {
                if (PatchProxy.isSupport(new Object[]{poiDropDownData}, this, quickRedirect, false, "f15384721a6b7fde792b4d1730eddfda", 4611686018427387904L, new Class[]{PoiDropDownData.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{poiDropDownData}, this, quickRedirect, false, "f15384721a6b7fde792b4d1730eddfda", new Class[]{PoiDropDownData.class}, Void.TYPE);
                    return;
                }
                // Updates the label, the stored POI and the loaded data in that order. reloadData
                // then sees the new poiData, and the event logs the new POI's id.
                PoiAnalysisDetailFragment.this.dropDown.setText(poiDropDownData.getName());
                PoiAnalysisDetailFragment.this.poiData = poiDropDownData;
                PoiAnalysisDetailFragment.this.reloadData();
                AnalyticsReporter.logEvent(null, DataCenterDetailActivity.getPageName(PoiAnalysisDetailFragment.this.pageType), new MapBuilder().put("poi", poiDropDownData.getId()).map, "change_poi", null);
            }
        });
        viewGroup.addView(this.dropDown);
        // The drop-down starts as View.GONE until the POI list arrives and onSuccess decides
        // whether it is shown.
        this.dropDown.setVisibility(View.GONE);
        // Passes the request object's own hashCode as the second argument. The response goes to
        // the callback built in the constructor.
        this.poiListRequest.request(this, this.poiListRequest.hashCode(), getPoiListCall());
    }

    public String findCityByPoiId(List<CityDropDownData> list, String str) {
        if (PatchProxy.isSupport(new Object[]{list, str}, this, patchRedirect, false, "ca7b27f5a9042d6f6acad663dc28a3e0", 4611686018427387904L, new Class[]{List.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{list, str}, this, patchRedirect, false, "ca7b27f5a9042d6f6acad663dc28a3e0", new Class[]{List.class, String.class}, String.class);
        } else if (TextUtils.isEmpty(str) || CollectionUtils.isEmpty(list)) {
            // Returns null for an empty id or an empty list. The caller then skips the city and
            // adds only the POI tag.
            return null;
        } else {
            // Scans cities in order and returns the city of the first POI whose id matches
            // ignoring case. For example, id "ab1" matches a biz with id "AB1" in city C and
            // returns C's city value.
            for (CityDropDownData cityDropDownData : list) {
                if (!CollectionUtils.isEmpty(cityDropDownData.getBizs())) {
                    Iterator<PoiDropDownData> it = cityDropDownData.getBizs().iterator();
                    while (it.hasNext()) {
                        if (str.equalsIgnoreCase(it.next().getId())) {
                            return cityDropDownData.getCity();
                        }
                    }
                }
            }
            // No POI in any city has this id.
            return null;
        }
    }
}
