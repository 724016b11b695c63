/*
 * Shows coupon analysis detail for one deal picked from a dropdown, feeding the base class's
 * line-chart, flow-source, trading-distribution and key-data requests with the current deal's id.
 * attachDropDown inflates the dropdown, wires its click and item listeners, adds it hidden to the
 * given container and starts the deal-list request held in poiListRequest. When the list arrives,
 * the first deal becomes poiData unless one with a non-empty id is already set, the dropdown is
 * shown only for two or more deals, and reloadData runs. Picking another deal replaces poiData and
 * reloads. Each create…Call method reads poiData.getId() when it is called, so the requests follow
 * whichever deal is current.
 */
package com.sankuai.merchant.business.datacenter.fragment;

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

public class CouponAnalysisDetailFragment extends BaseDataCenterAnalysisDetailFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the constructor together with its callbacks; attachDropDown starts it, using
     * its own hashCode as the load key.
     */
    private NetRequest<List<PoiDropDownData>> poiListRequest;

    public CouponAnalysisDetailFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52bb15db1c7d0662cb827b449930eebf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52bb15db1c7d0662cb827b449930eebf", new Class[0], Void.TYPE);
            return;
        }
        this.poiListRequest = new NetRequest<>(new ResponseCallback<List<PoiDropDownData>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getSuccessData(List<PoiDropDownData> list) {
                if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "5bc548d1666fd42e9626420649c32658", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "5bc548d1666fd42e9626420649c32658", new Class[]{List.class}, Void.TYPE);
                    return;
                }
                // An empty list shows the no-data tip with show type 3 and returns early: poiData
                // is not changed and nothing reloads.
                if (CollectionUtils.isEmpty(list)) {
                    CouponAnalysisDetailFragment.this.emptyLayout.setShowType(3);
                    CouponAnalysisDetailFragment.this.emptyLayout.setContent(CouponAnalysisDetailFragment.this.getString(R.string.datacenter_request_no_data_tip));
                    return;
                }
                // A poiData that already has a non-empty id, such as one picked earlier, is kept;
                // otherwise the first deal in the list is used.
                if (CouponAnalysisDetailFragment.this.poiData == null || TextUtils.isEmpty(CouponAnalysisDetailFragment.this.poiData.getId())) {
                    CouponAnalysisDetailFragment.this.poiData = list.get(0);
                }
                // With a single deal there is nothing to choose, so the dropdown stays GONE.
                // With more than one it becomes VISIBLE.
                if (list.size() == 1) {
                    CouponAnalysisDetailFragment.this.dropDown.setVisibility(View.GONE);
                } else {
                    CouponAnalysisDetailFragment.this.dropDown.setVisibility(View.VISIBLE);
                    CouponAnalysisDetailFragment.this.dropDown.setText(CouponAnalysisDetailFragment.this.poiData.getName());
                    CouponAnalysisDetailFragment.this.dropDown.setData(list);
                    // setContentToTagList gets a one-element list holding the current deal's
                    // unique tag, so the dropdown receives the current choice along with its data.
                    List<Object> arrayList = new ArrayList<>();
                    arrayList.add(CouponAnalysisDetailFragment.this.poiData.getUniqueTag());
                    CouponAnalysisDetailFragment.this.dropDown.setContentToTagList(arrayList);
                }
                // Reload runs for one deal or many, and only after poiData is settled, so every
                // data request uses the chosen id.
                CouponAnalysisDetailFragment.this.reloadData();
            }

            @Override
            public void onError(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "74093a26fce6f235954e1262e3296b03", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "74093a26fce6f235954e1262e3296b03", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    return;
                }
                // Errors use show type 1 and the error tip instead of the no-data tip, and the
                // dropdown stays hidden as attachDropDown left it.
                CouponAnalysisDetailFragment.this.emptyLayout.setShowType(1);
                CouponAnalysisDetailFragment.this.emptyLayout.setContent(CouponAnalysisDetailFragment.this.getString(R.string.datacenter_request_error_tip));
            }
        });
        // pageType 1 is what DataCenterDetailActivity.getPageName receives when this page reports
        // analytics events.
        this.pageType = 1;
    }

    @Override
    public Call<ApiResponse<LineChartMultStyleBlockInfo>> createLineChartCall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc6b8c201c929e79f4f9e0e15307e5fe", 4611686018427387904L, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc6b8c201c929e79f4f9e0e15307e5fe", new Class[0], Call.class);
        }
        // The line-chart, flow-source and key-data calls all pass the current deal id and a fixed
        // 0 as the second argument.
        return MerchantApiProvider.getInstance().getCouponLineGraphList(this.poiData.getId(), 0);
    }

    @Override
    public Call<ApiResponse<FlowItemListInfo>> createFlowCall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc468e365238c312c1c242477864c1fa", 4611686018427387904L, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc468e365238c312c1c242477864c1fa", new Class[0], Call.class);
        }
        return MerchantApiProvider.getInstance().getCouponFlowSourceList(this.poiData.getId(), 0);
    }

    @Override
    public Call<ApiResponse<DetailPageListItem>> createPageListCall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8c5a17be81ccbbf01023888e905e173", 4611686018427387904L, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8c5a17be81ccbbf01023888e905e173", new Class[0], Call.class);
        }
        // Paging comes from the base class's mCurrentPage and getPageLimit().
        return MerchantApiProvider.getInstance().getCouponTradingDistribution(this.poiData.getId(), 0, this.mCurrentPage, getPageLimit());
    }

    @Override
    public void attachDropDown(ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, this, changeQuickRedirect, false, "90cd3d4d26532b344139ecef03b1fdb7", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeQuickRedirect, false, "90cd3d4d26532b344139ecef03b1fdb7", new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        // Inflated with attachToRoot false; it is added to viewGroup explicitly further down.
        this.dropDown = (BaseDropDown) LayoutInflater.from(getActivity()).inflate(com.sankuai.meituan.merchant.R.layout.one_level_drop_down, viewGroup, false);
        this.dropDown.setOnTextClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0d89354b3cf6f5887742992d2c33f0b2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0d89354b3cf6f5887742992d2c33f0b2", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Tapping the text clears the selected state when the dropdown is selected and
                // opens the popup otherwise; in both cases a click_deal event is reported.
                if (CouponAnalysisDetailFragment.this.dropDown.isSelected()) {
                    CouponAnalysisDetailFragment.this.dropDown.setSelected(false);
                } else {
                    CouponAnalysisDetailFragment.this.dropDown.showPopup();
                }
                AnalyticsReporter.report(null, DataCenterDetailActivity.getPageName(CouponAnalysisDetailFragment.this.pageType), null, "click_deal", null);
            }
        });
        this.dropDown.setOnItemClickListener(new DropDownItemListener<PoiDropDownData>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(PoiDropDownData poiDropDownData) {
                if (PatchProxy.isSupport(new Object[]{poiDropDownData}, this, changeQuickRedirect, false, "ad1244aa61598bb53a4c5c8127b4b017", 4611686018427387904L, new Class[]{PoiDropDownData.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{poiDropDownData}, this, changeQuickRedirect, false, "ad1244aa61598bb53a4c5c8127b4b017", new Class[]{PoiDropDownData.class}, Void.TYPE);
                    return;
                }
                // Picking a deal updates the label, swaps poiData and reloads, then reports
                // change_deal with the picked deal's id.
                CouponAnalysisDetailFragment.this.dropDown.setText(poiDropDownData.getName());
                CouponAnalysisDetailFragment.this.poiData = poiDropDownData;
                CouponAnalysisDetailFragment.this.reloadData();
                AnalyticsReporter.report(null, DataCenterDetailActivity.getPageName(CouponAnalysisDetailFragment.this.pageType), new MapBuilder().put("deal", poiDropDownData.getId()).params, "change_deal", null);
            }
        });
        // Added but hidden until the deal-list reply sets its visibility. The request starts only
        // after both listeners are wired, so even a fast reply finds them in place.
        viewGroup.addView(this.dropDown);
        this.dropDown.setVisibility(View.GONE);
        // The request's own hashCode is passed as the second argument, and getDealListCall
        // supplies the call to run.
        this.poiListRequest.load(this, this.poiListRequest.hashCode(), getDealListCall());
    }

    public Call<ApiResponse<List<PoiDropDownData>>> getDealListCall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4bf10e483c4b69d70f1e00201b40bd0", 4611686018427387904L, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4bf10e483c4b69d70f1e00201b40bd0", new Class[0], Call.class);
        }
        // The deal-list call takes no arguments, unlike the per-deal calls that follow from it.
        return MerchantApiProvider.getInstance().getCouponDealList();
    }

    @Override
    public Call<ApiResponse<KeyDataInfo>> createKeyDataCall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fe4bb20c08b725cf14ec102e7b67e97", 4611686018427387904L, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fe4bb20c08b725cf14ec102e7b67e97", new Class[0], Call.class);
        }
        // Key data comes from the groupon analysis endpoint, using the same deal id and fixed 0 as
        // the other per-deal calls.
        return MerchantApiProvider.getInstance().getGrouponAnalysisKeyData(this.poiData.getId(), 0);
    }
}
