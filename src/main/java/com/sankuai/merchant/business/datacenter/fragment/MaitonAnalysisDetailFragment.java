/*
 * Builds an analysis detail page in which every data request is keyed by one entry picked from a
 * plan list. attachDropDown inflates a hidden single-level drop-down into the given container and
 * starts the plan-list request. On success, the callback picks poiData: it keeps an existing entry
 * with a non-empty id, or else takes the first entry. It then shows the drop-down only when more
 * than one entry exists, and calls reloadData. The line-chart, page-list and key-data overrides
 * build their calls from poiData's id. Picking a drop-down item replaces poiData and reloads.
 */
package com.sankuai.merchant.business.datacenter.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.aspectj.AspectHandler;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.datacenter.DataCenterDetailActivity;
import com.sankuai.merchant.business.datacenter.businessdetailview.KeyDataInfo;
import com.sankuai.merchant.business.datacenter.data.DetailPageListItem;
import com.sankuai.merchant.business.datacenter.data.FlowItemListInfo;
import com.sankuai.merchant.business.datacenter.data.LineChartMultStyleBlockInfo;
import com.sankuai.merchant.business.datacenter.data.PoiDropDownData;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.MapBuilder;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.BaseDropDown;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.DropDownItemListener;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MaitonAnalysisDetailFragment extends BaseDataCenterAnalysisDetailFragment {
    /**
     * Every method below first asks PatchProxy.isSupport with this hook. When that returns true,
     * accessDispatch runs in its place and the local body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fetches the entries that fill the drop-down. It is built once in the constructor and
     * executed from attachDropDown, which passes the request's own hashCode as the second
     * argument.
     */
    private NetRequest<List<PoiDropDownData>> poiListRequest;

    public MaitonAnalysisDetailFragment() {
        // When PatchProxy takes the constructor, neither the request nor pageType is set here.
        // attachDropDown relies on poiListRequest being non-null.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "18f9ae0b46fc6da76df0c8e5b8315669", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "18f9ae0b46fc6da76df0c8e5b8315669", new Class[0], Void.TYPE);
        } else {
            this.poiListRequest = new NetRequest<>(new ResponseCallback<List<PoiDropDownData>>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override // com.sankuai.merchant.coremodule.net.ResponseCallback
                public void onSuccess(List<PoiDropDownData> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "6b1173181bad563cfd8c948240968f18", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "6b1173181bad563cfd8c948240968f18", new Class[]{List.class}, Void.TYPE);
                        return;
                    }
                    // A list that CollectionUtils.isEmpty rejects switches the empty layout to its
                    // no-data text and stops there. poiData stays as it was and no reload is made.
                    if (CollectionUtils.isEmpty(list)) {
                        MaitonAnalysisDetailFragment.this.emptyLayout.setShowType(3);
                        MaitonAnalysisDetailFragment.this.emptyLayout.setContent(MaitonAnalysisDetailFragment.this.getString(R.string.datacenter_request_no_data_tip));
                        return;
                    }
                    // A previously chosen entry with a non-empty id survives a refetch. For
                    // example, with no prior choice, a three-entry list selects entry 0.
                    if (MaitonAnalysisDetailFragment.this.poiData == null || TextUtils.isEmpty(MaitonAnalysisDetailFragment.this.poiData.getId())) {
                        MaitonAnalysisDetailFragment.this.poiData = list.get(0);
                    }
                    // With one entry there is nothing to choose, so the dropdown stays gone.
                    if (list.size() == 1) {
                        MaitonAnalysisDetailFragment.this.dropDown.setVisibility(View.GONE);
                    } else {
                        // With two or more entries, the drop-down shows the chosen name and
                        // receives the whole list. It marks the chosen item through a one-element
                        // list holding that entry's unique tag.
                        MaitonAnalysisDetailFragment.this.dropDown.setVisibility(View.VISIBLE);
                        MaitonAnalysisDetailFragment.this.dropDown.setText(MaitonAnalysisDetailFragment.this.poiData.getName());
                        MaitonAnalysisDetailFragment.this.dropDown.setData(list);
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(MaitonAnalysisDetailFragment.this.poiData.getUniqueTag());
                        MaitonAnalysisDetailFragment.this.dropDown.setContentToTagList(arrayList);
                    }
                    // Reload runs in both branches, only after poiData has been assigned. The
                    // create…Call methods read poiData.getId() and would fail on a null poiData.
                    MaitonAnalysisDetailFragment.this.reloadData();
                }

                @Override // com.sankuai.merchant.coremodule.net.ResponseCallback
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "38a2c4992fb0868e19414a453a9d47e0", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "38a2c4992fb0868e19414a453a9d47e0", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        // A failed request shows the error text with a different show type from
                        // the no-data case. The drop-down stays hidden, as attachDropDown left it,
                        // and nothing reloads.
                        MaitonAnalysisDetailFragment.this.emptyLayout.setShowType(1);
                        MaitonAnalysisDetailFragment.this.emptyLayout.setContent(MaitonAnalysisDetailFragment.this.getString(R.string.datacenter_request_error_tip));
                    }
                }
            });
            // pageType is the value the click reports pass to DataCenterDetailActivity.getPageName
            // to name this page.
            this.pageType = 2;
        }
    }

    @Override // com.sankuai.merchant.business.datacenter.fragment.BaseDataCenterAnalysisDetailFragment
    public Call<ApiResponse<LineChartMultStyleBlockInfo>> createLineChartCall() {
        // Line-chart call for the chosen entry, with the second argument fixed at 0. poiData must
        // be non-null when this runs.
        return (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dfb712f14db91c9e3977199aca917eb1", 4611686018427387904L, new Class[0], Call.class) ? (Call) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dfb712f14db91c9e3977199aca917eb1", new Class[0], Call.class) : MerchantApiProvider.getService().getMaitonLineGraphList(this.poiData.getId(), 0));
    }

    @Override // com.sankuai.merchant.business.datacenter.fragment.BaseDataCenterAnalysisDetailFragment
    public Call<ApiResponse<FlowItemListInfo>> createFlowCall() {
        // This page builds no flow request, and the method hands back null instead of a call.
        return null;
    }

    @Override // com.sankuai.merchant.business.datacenter.fragment.BaseDataCenterAnalysisDetailFragment
    public Call<ApiResponse<DetailPageListItem>> createPageListCall() {
        // Combines the selected entry's id with the page number and page size held by the base
        // fragment.
        return (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b15c7761173d3cabc3e3e6fdf4e722a2", 4611686018427387904L, new Class[0], Call.class) ? (Call) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b15c7761173d3cabc3e3e6fdf4e722a2", new Class[0], Call.class) : MerchantApiProvider.getService().getMaitonTradingDistribution(this.poiData.getId(), 0, this.mCurrentPage, getPageLimit()));
    }

    /**
     * Not an override. It supplies the call that attachDropDown hands to poiListRequest, and
     * unlike the other calls it does not read poiData.
     */
    public Call<ApiResponse<List<PoiDropDownData>>> getPlanList() {
        return (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "210271c432cd8e2f91a5127d6327c191", 4611686018427387904L, new Class[0], Call.class) ? (Call) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "210271c432cd8e2f91a5127d6327c191", new Class[0], Call.class) : MerchantApiProvider.getService().getMaitonPlanList());
    }

    @Override // com.sankuai.merchant.business.datacenter.fragment.BaseDataCenterAnalysisDetailFragment
    public Call<ApiResponse<KeyDataInfo>> createKeyDataCall() {
        // Key-data call for the chosen entry. It uses the same fixed 0 and has the same need for a
        // non-null poiData.
        return (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d02736450060cce2fec616271e3cf4e2", 4611686018427387904L, new Class[0], Call.class) ? (Call) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d02736450060cce2fec616271e3cf4e2", new Class[0], Call.class) : MerchantApiProvider.getService().getMaitonAnalysisKeyData(this.poiData.getId(), 0));
    }

    @Override // com.sankuai.merchant.business.datacenter.fragment.BaseDataCenterAnalysisDetailFragment
    public void attachDropDown(ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, this, patchRedirect, false, "893e3f34bbce1b6b6f9137a849965ba2", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup}, this, patchRedirect, false, "893e3f34bbce1b6b6f9137a849965ba2", new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        // Inflated with attachToRoot false so both listeners can be set before the view is added
        // to viewGroup at the end of this method.
        this.dropDown = (BaseDropDown) LayoutInflater.from(getActivity()).inflate(com.sankuai.meituan.merchant.R.layout.one_level_drop_down, viewGroup, false);
        this.dropDown.setOnTextClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;
            private static JoinPoint.StaticPart onClickStaticPart = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "0d357cc4289bcd299c84bb3b85469268", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "0d357cc4289bcd299c84bb3b85469268", new Class[0], Void.TYPE);
                } else {
                    initStaticParts();
                }
            }

            private static void initStaticParts() {
                // the enclosing class of a local class declared here is this listener class
                Factory factory = new Factory("MaitonAnalysisDetailFragment.java", new Object() {
                }.getClass().getEnclosingClass());
                // Builds the static join-point description once, when the listener class loads.
                // onClick pairs it with each clicked view for AspectHandler.
                onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.fragment.MaitonAnalysisDetailFragment$1", "android.view.View", "v", "", "void"), 70);
            }

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                try {
                    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "15eee8ba0cbd9dbf332a997e5a11c2c5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "15eee8ba0cbd9dbf332a997e5a11c2c5", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Each click goes to AspectHandler as a join point before the drop-down's
                        // own handling runs.
                        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
                        AspectHandler.getInstance().onViewClick(point, view);
                        // The text works as a toggle: a click while selected clears the selection,
                        // and any other click opens the popup.
                        if (MaitonAnalysisDetailFragment.this.dropDown.isSelected()) {
                            MaitonAnalysisDetailFragment.this.dropDown.setSelected(false);
                        } else {
                            MaitonAnalysisDetailFragment.this.dropDown.showPopup();
                        }
                        // The click is reported whether it opened the popup or closed it.
                        AnalyticsReporter.report(null, DataCenterDetailActivity.getPageName(MaitonAnalysisDetailFragment.this.pageType), null, "click_maiton", null);
                    }
                } catch (Throwable throwable) {
                    // Any throwable from the body is rethrown unchanged. The type parameter on
                    // rethrow lets checked exceptions pass without a throws clause on onClick.
                    throw rethrow(throwable);
                }
            }

            // throws any throwable without declaring it
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        this.dropDown.setOnItemClickListener(new DropDownItemListener<PoiDropDownData>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // com.sankuai.merchant.coremodule.ui.widget.dropdown.DropDownItemListener
            public void onItemSelected(PoiDropDownData poiDropDownData) {
                if (PatchProxy.isSupport(new Object[]{poiDropDownData}, this, patchRedirect, false, "067599011d4f67d291216fca868c6ac9", 4611686018427387904L, new Class[]{PoiDropDownData.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{poiDropDownData}, this, patchRedirect, false, "067599011d4f67d291216fca868c6ac9", new Class[]{PoiDropDownData.class}, Void.TYPE);
                    return;
                }
                // Selecting an item updates the label, replaces poiData and reloads, so later
                // requests use the new id. The report then sends that id under the key maiton.
                MaitonAnalysisDetailFragment.this.dropDown.setText(poiDropDownData.getName());
                MaitonAnalysisDetailFragment.this.poiData = poiDropDownData;
                MaitonAnalysisDetailFragment.this.reloadData();
                AnalyticsReporter.report(null, DataCenterDetailActivity.getPageName(MaitonAnalysisDetailFragment.this.pageType), new MapBuilder().put("maiton", poiDropDownData.getId()).map, "change_maiton", null);
            }
        });
        // Added hidden; the plan-list callback decides whether to show it once the list arrives.
        viewGroup.addView(this.dropDown);
        this.dropDown.setVisibility(View.GONE);
        // The request starts only after the drop-down exists and has its listeners, because the
        // success callback writes to dropDown directly.
        this.poiListRequest.execute(this, this.poiListRequest.hashCode(), getPlanList());
    }
}
