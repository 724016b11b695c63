/*
 * Shows a paged list of stores with per-store metrics, filtered by a city dropdown and an order
 * dropdown. onCreateView inflates the layout and bindViews finds the views, shows the loading
 * state and requests the dropdown options. When both option lists pass isEmptyDropData,
 * initDropDowns picks the first city and order as defaults, and requestData fetches page 1 through
 * storeRequest. Each non-empty page advances pageIndex and goes to setupRecyclerList. Picking
 * another option calls reloadStores, which resets paging and clears the adapter. cityId, orderId,
 * pageIndex and hasMore are shared by the callbacks, the listeners and the inherited list state
 * (mAdapter, mHasMore, mIsLoading).
 */
package com.sankuai.merchant.business.datacenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.aspectj.AspectHandler;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.datacenter.DataCenterDetailActivity;
import com.sankuai.merchant.business.datacenter.data.IdAndName;
import com.sankuai.merchant.business.datacenter.data.InfoValue;
import com.sankuai.merchant.business.datacenter.data.RecycleItemInfo;
import com.sankuai.merchant.business.datacenter.data.SimpleDropData;
import com.sankuai.merchant.business.datacenter.data.StoreDropdownModel;
import com.sankuai.merchant.business.datacenter.data.StoresModel;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.coremodule.tools.util.ToastUtil2;
import com.sankuai.merchant.coremodule.tools.util.StringUtil;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.coremodule.ui.decoration.DividerDecorationBuilderHolder;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.DropDownItemListener;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.OneLevelDropDown;
import com.sankuai.merchant.platform.base.component.ui.BaseListFragment;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class StoreFragment extends BaseListFragment {
    /**
     * Checked by each PatchProxy.isSupport call in this class; when that call reports a patch, the
     * method hands its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * City options built from the dropdown response's left list; initDropDowns reads index 0, and
     * it only runs after isEmptyDropData has confirmed that the first entry has a name.
     */
    public List<SimpleDropData> leftItems;
    /**
     * Order options built from the right list, with the same first-entry requirement as leftItems.
     */
    public List<SimpleDropData> rightItems;
    /**
     * Tip text from the dropdown response, stored only once both option lists have passed
     * validation.
     */
    public String tip;
    /**
     * Fetches the city and order options; its callback decides whether the store list is ever
     * requested.
     */
    public NetRequest<StoreDropdownModel> dropdownRequest;
    public LinearLayout dropDownContainer;
    public LoadView loadView;
    public RelativeLayout listContainer;
    public OneLevelDropDown cityDropDown;
    public OneLevelDropDown timeDropDown;
    /**
     * Id of the selected order option, sent with every store page request; it stays 0 until
     * initDropDowns copies the first right item's id.
     */
    public int orderId;
    /**
     * Id of the selected city, sent with every store page request; -1 until initDropDowns copies
     * the first left item's id.
     */
    public int cityId;
    /**
     * Has-more flag from the last successful page; getFooterView uses it to choose between the
     * base footer and the end-of-list footer.
     */
    public boolean hasMore;
    /**
     * 1-based number of the next page to request. It starts at 1, rises after each non-empty page
     * and is reset by reloadStores; after pages 1 and 2 have loaded it is 3.
     */
    public int pageIndex;
    // Highest list position bound so far, reported as "list_rank".
    public int maxVisiblePosition;
    /**
     * End-of-list footer, inflated on first need and then reused.
     */
    private View footerView;
    private View rootView;
    /**
     * Fetches one page of store summaries; its callback chooses between the empty view, a toast or
     * appending rows.
     */
    private NetRequest<StoresModel> storeRequest;
    private FrameLayout cityContainer;
    private FrameLayout timeContainer;
    /**
     * Toggles the order popup and closes the city popup first.
     */
    private View.OnClickListener orderClickListener;
    /**
     * Toggles the city popup and closes the order popup first.
     */
    private View.OnClickListener cityClickListener;

    /**
     * Sets the starting filter and paging values and builds both request callbacks and both text
     * listeners before any view exists. The callbacks touch loadView, listContainer and the
     * dropdowns, which bindViews assigns, so they rely on bindViews having run before a response
     * arrives.
     */
    public StoreFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b2cb2a0f7d3796d5e4afe3f1dffc60a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b2cb2a0f7d3796d5e4afe3f1dffc60a7", new Class[0], Void.TYPE);
            return;
        }
        // -1 marks that no city has been chosen yet.
        this.cityId = -1;
        this.orderId = 0;
        this.pageIndex = 1;
        this.maxVisiblePosition = 0;
        // Handles the dropdown options response; only a fully valid response reaches requestData.
        this.dropdownRequest = new NetRequest<>(new ResponseCallback<StoreDropdownModel>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(StoreDropdownModel storeDropdownModel) {
                if (PatchProxy.isSupport(new Object[]{storeDropdownModel}, this, patchRedirect, false, "4394da760cb0b67ea60ced5c144f5334", 4611686018427387904L, new Class[]{StoreDropdownModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{storeDropdownModel}, this, patchRedirect, false, "4394da760cb0b67ea60ced5c144f5334", new Class[]{StoreDropdownModel.class}, Void.TYPE);
                } else if (storeDropdownModel == null || storeDropdownModel.getLeft() == null || storeDropdownModel.getLeft().isEmpty() || storeDropdownModel.getRight() == null || StringUtil.isEmpty(storeDropdownModel.getTip())) {
                    StoreFragment.this.loadView.showEmpty();
                    StoreFragment.this.loadView.setNoneText(StoreFragment.this.getResources().getString(R.string.business_analyse_no_tips));
                } else {
                    // Both lists are converted before checking, because isEmptyDropData looks at
                    // the converted first entry's name.
                    StoreFragment.this.leftItems = StoreFragment.this.convertToDropData(storeDropdownModel.getLeft());
                    StoreFragment.this.rightItems = StoreFragment.this.convertToDropData(storeDropdownModel.getRight());
                    if (StoreFragment.this.isEmptyDropData(StoreFragment.this.leftItems) || StoreFragment.this.isEmptyDropData(StoreFragment.this.rightItems)) {
                        StoreFragment.this.loadView.showEmpty();
                        StoreFragment.this.loadView.setNoneText(StoreFragment.this.getResources().getString(R.string.business_analyse_no_tips));
                        return;
                    }
                    // initDropDowns must run before requestData so that cityId and orderId hold
                    // the first options' ids rather than -1 and 0.
                    StoreFragment.this.dropDownContainer.setVisibility(View.VISIBLE);
                    StoreFragment.this.tip = storeDropdownModel.getTip();
                    StoreFragment.this.initDropDowns();
                    // Loads the first page of stores for the default city and order.
                    StoreFragment.this.requestData(true);
                }
            }

            @Override
            public void onError(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "a3b63853f118ba406f6b7bb2731e7bc7", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "a3b63853f118ba406f6b7bb2731e7bc7", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    return;
                }
                // A failed options request leaves no filters to show, so the network-failure text
                // replaces the list.
                StoreFragment.this.loadView.showEmpty();
                StoreFragment.this.loadView.setNoneText(StoreFragment.this.getResources().getString(R.string.datacenter_network_fail));
            }
        });
        // Handles a store page response; whether the adapter already holds rows decides how an
        // empty or failed page is shown.
        this.storeRequest = new NetRequest<>(new ResponseCallback<StoresModel>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(StoresModel storesModel) {
                if (PatchProxy.isSupport(new Object[]{storesModel}, this, patchRedirect, false, "d2c92c56039076553b48140b1259db37", 4611686018427387904L, new Class[]{StoresModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{storesModel}, this, patchRedirect, false, "d2c92c56039076553b48140b1259db37", new Class[]{StoresModel.class}, Void.TYPE);
                    return;
                }
                // True for a null model, a null item list or an empty item list.
                boolean noItems = storesModel == null || storesModel.getItems() == null || storesModel.getItems().isEmpty();
                // There are three outcomes: no items and no rows shows the empty view; no items
                // with rows keeps the list and shows a toast; otherwise the page is applied. For
                // example, if page 2 returns nothing while 20 rows are shown, a toast appears and
                // pageIndex stays 2.
                if (noItems && StoreFragment.this.mAdapter.getData().isEmpty()) {
                    StoreFragment.this.loadView.showEmpty();
                    StoreFragment.this.loadView.setNoneText(StoreFragment.this.getResources().getString(R.string.business_analyse_no_tips));
                } else if (noItems && !StoreFragment.this.mAdapter.getData().isEmpty()) {
                    ToastUtil2.show(StoreFragment.this.getActivity(), StoreFragment.this.getResources().getString(R.string.datacenter_request_no_data_repyly));
                } else {
                    StoreFragment.this.hasMore = storesModel.isHasMore();
                    // Moves to the next page before the rows are handed over, so the next
                    // requestData fetches the following page; after page 1 loads, pageIndex is 2.
                    StoreFragment.this.pageIndex++;
                    StoreFragment.this.loadView.showContent(StoreFragment.this.listContainer);
                    StoreFragment.this.setupRecyclerList(storesModel.getItems());
                    // Only clears the inherited mHasMore; this callback never sets it back to
                    // true.
                    if (!StoreFragment.this.hasMore) {
                        StoreFragment.this.mHasMore = false;
                    }
                }
            }

            @Override
            public void onError(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "40b28cac784c0ca819c57a59d0a987c8", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "40b28cac784c0ca819c57a59d0a987c8", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else if (StoreFragment.this.mAdapter.getData().isEmpty()) {
                    StoreFragment.this.loadView.showEmpty();
                    StoreFragment.this.loadView.setNoneText(StoreFragment.this.getResources().getString(R.string.datacenter_network_fail));
                } else {
                    StoreFragment.this.loadView.showContent(StoreFragment.this.listContainer);
                    if (error != null) {
                        ToastUtil2.show(StoreFragment.this.getActivity(), StoreFragment.this.getResources().getString(R.string.datacenter_network_fail));
                    }
                    // Clears the inherited loading flag on this branch only.
                    StoreFragment.this.mIsLoading = false;
                }
            }
        });
        // Tapping the city text reports a click, closes the order dropdown if it is open, then
        // closes the city dropdown if it is selected or opens its popup otherwise, so at most one
        // popup is open at a time.
        this.cityClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "03a8f8c24122c37e79dd07e6a8d6b95d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "03a8f8c24122c37e79dd07e6a8d6b95d", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                // Describes this class's onClick so that each click can be passed to AspectHandler
                // with a matching join point.
                Factory factory = new Factory("StoreFragment.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.fragment.StoreFragment$6", "android.view.View", "v", "", "void"), 383);
            }

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "f8b05164f4e3e5e23fc76a9c64d3f224", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "f8b05164f4e3e5e23fc76a9c64d3f224", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The join point and view go to AspectHandler before the analytics event and the
                // popup toggle.
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                AspectHandler.getInstance().handleClick(makeJP, view);
                AnalyticsReporter.report(null, "poilistdatapage", null, "click_city", null);
                if (StoreFragment.this.timeDropDown.isSelected()) {
                    StoreFragment.this.timeDropDown.setSelected(false);
                }
                if (StoreFragment.this.cityDropDown.isSelected()) {
                    StoreFragment.this.cityDropDown.setSelected(false);
                } else {
                    StoreFragment.this.cityDropDown.showPopup();
                }
            }
        };
        // Mirrors cityClickListener for the order dropdown: it reports click_order, closes the
        // city dropdown, then toggles the order popup.
        this.orderClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "b43659af386e6ad583380e4e719c83a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "b43659af386e6ad583380e4e719c83a8", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                Factory factory = new Factory("StoreFragment.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.fragment.StoreFragment$7", "android.view.View", "v", "", "void"), 399);
            }

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "a76516ba9a29a976500e2f742f4efdfd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "a76516ba9a29a976500e2f742f4efdfd", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Same AspectHandler hand-off as the city listener, using this class's own
                // descriptor.
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                AspectHandler.getInstance().handleClick(makeJP, view);
                AnalyticsReporter.report(null, "poilistdatapage", null, "click_order", null);
                if (StoreFragment.this.cityDropDown.isSelected()) {
                    StoreFragment.this.cityDropDown.setSelected(false);
                }
                if (StoreFragment.this.timeDropDown.isSelected()) {
                    StoreFragment.this.timeDropDown.setSelected(false);
                } else {
                    StoreFragment.this.timeDropDown.showPopup();
                }
            }
        };
    }

    @Override
    public void onItemClick(View view, Object item) {
        onPoiClick(view, (RecycleItemInfo) item);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "07b03d85163acfda76029f5bb96aaa81", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "07b03d85163acfda76029f5bb96aaa81", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        this.rootView = createView(layoutInflater, viewGroup, com.sankuai.meituan.merchant.R.layout.datacenter_store_fragment);
        bindViews();
        return this.rootView;
    }

    /**
     * Requires leftItems and rightItems to be non-empty, since index 0 of each becomes the default
     * selection. For each dropdown it sets the id, tag list, label, options, text listener and
     * selection listener. A later selection updates the id and label, reports the change and
     * reloads the list.
     */
    public void initDropDowns() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0083df62b7792548c22c234ec1262886", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0083df62b7792548c22c234ec1262886", new Class[0], Void.TYPE);
            return;
        }
        this.cityContainer.setVisibility(View.VISIBLE);
        this.timeContainer.setVisibility(View.VISIBLE);
        // The default city is the first option; this id goes into the first store request.
        this.cityId = this.leftItems.get(0).getIdAndName().getId();
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.leftItems.get(0).nameString());
        // The tag list holds only the first option's name, matching the default selection.
        this.cityDropDown.setContentToTagList(arrayList);
        this.cityDropDown.setText(this.leftItems.get(0).nameString());
        this.cityDropDown.setOnTextClickListener(this.cityClickListener);
        this.cityDropDown.setData(this.leftItems);
        this.cityDropDown.setOnItemClickListener(new DropDownItemListener<SimpleDropData>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onItemSelected(SimpleDropData simpleDropData) {
                if (PatchProxy.isSupport(new Object[]{simpleDropData}, this, patchRedirect, false, "f4afc38650f42c4f9ce3d9af0c1cc736", 4611686018427387904L, new Class[]{SimpleDropData.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{simpleDropData}, this, patchRedirect, false, "f4afc38650f42c4f9ce3d9af0c1cc736", new Class[]{SimpleDropData.class}, Void.TYPE);
                    return;
                }
                // The chosen id replaces cityId before reloadStores, so the reloaded first page
                // uses the new city.
                StoreFragment.this.cityId = simpleDropData.getIdAndName().getId();
                StoreFragment.this.cityDropDown.setText(simpleDropData.getIdAndName().getName());
                HashMap hashMap = new HashMap();
                hashMap.put("city", Integer.valueOf(StoreFragment.this.cityId));
                AnalyticsReporter.report(null, "poilistdatapage", hashMap, "change_city", null);
                // Discards loaded rows and paging, then fetches page 1 for the new city.
                StoreFragment.this.reloadStores();
            }
        });
        // The default order is the first right option, set the same way as the city.
        this.orderId = this.rightItems.get(0).getIdAndName().getId();
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(this.rightItems.get(0).nameString());
        this.timeDropDown.setContentToTagList(arrayList2);
        this.timeDropDown.setText(this.rightItems.get(0).nameString());
        this.timeDropDown.setData(this.rightItems);
        this.timeDropDown.setOnTextClickListener(this.orderClickListener);
        this.timeDropDown.setOnItemClickListener(new DropDownItemListener<SimpleDropData>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onItemSelected(SimpleDropData simpleDropData) {
                if (PatchProxy.isSupport(new Object[]{simpleDropData}, this, patchRedirect, false, "9626099c28b1b49da99850ec19e6b39f", 4611686018427387904L, new Class[]{SimpleDropData.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{simpleDropData}, this, patchRedirect, false, "9626099c28b1b49da99850ec19e6b39f", new Class[]{SimpleDropData.class}, Void.TYPE);
                    return;
                }
                // The chosen id replaces orderId before reloadStores, so the reloaded list uses
                // the new order.
                StoreFragment.this.orderId = simpleDropData.getIdAndName().getId();
                StoreFragment.this.timeDropDown.setText(simpleDropData.getIdAndName().getName());
                HashMap hashMap = new HashMap();
                hashMap.put("order", Integer.valueOf(StoreFragment.this.orderId));
                AnalyticsReporter.report(null, "poilistdatapage", hashMap, "change_order", null);
                StoreFragment.this.reloadStores();
            }
        });
    }

    /**
     * Used when a filter changes. It resets this class's pageIndex and the inherited mOffset and
     * mCurrentPage, empties the adapter, shows loading and requests page 1.
     */
    public void reloadStores() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "35beac126d815167a59c528ade36c50c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "35beac126d815167a59c528ade36c50c", new Class[0], Void.TYPE);
            return;
        }
        // Start again from the first page with an empty list.
        this.pageIndex = 1;
        this.mOffset = 0;
        this.mCurrentPage = 0;
        // The adapter must be cleared before the request, because the store callback checks for
        // existing rows; a filter with no stores then shows the empty view instead of a toast over
        // stale rows.
        this.mAdapter.clear();
        this.loadView.showLoading(this.listContainer);
        requestData(true);
    }

    /**
     * Needs rootView to be assigned, as it is in onCreateView, and starts the options request once
     * the views are found.
     */
    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bbc9797c7e692e1641c35e91d6859e98", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bbc9797c7e692e1641c35e91d6859e98", new Class[0], Void.TYPE);
            return;
        }
        this.loadView = (LoadView) this.rootView.findViewById(com.sankuai.meituan.merchant.R.id.overview_load);
        this.listContainer = (RelativeLayout) this.rootView.findViewById(com.sankuai.merchant.h5.R.id.rcv_container);
        this.cityDropDown = (OneLevelDropDown) this.rootView.findViewById(com.sankuai.meituan.merchant.R.id.drop_down_select_city);
        this.timeDropDown = (OneLevelDropDown) this.rootView.findViewById(com.sankuai.meituan.merchant.R.id.drop_down_select_time);
        this.cityContainer = (FrameLayout) this.rootView.findViewById(com.sankuai.meituan.merchant.R.id.select_city_container);
        this.timeContainer = (FrameLayout) this.rootView.findViewById(com.sankuai.meituan.merchant.R.id.select_time_container);
        this.dropDownContainer = (LinearLayout) this.rootView.findViewById(com.sankuai.meituan.merchant.R.id.drop_down_container);
        // Loading stays on screen until the dropdown response chooses empty, failure or the first
        // page.
        this.loadView.showLoading(this.listContainer);
        // The request is tagged with the request object's own hash code and tied to this fragment.
        this.dropdownRequest.request(this, this.dropdownRequest.hashCode(), MerchantApiProvider.getApiService().getStoreDropdownList());
    }

    @Override
    public ListAdapter2<RecycleItemInfo> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "746b2d86eb7b43b35b75bd45b4b46019", 4611686018427387904L, new Class[0], ListAdapter2.class)) {
            return (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "746b2d86eb7b43b35b75bd45b4b46019", new Class[0], ListAdapter2.class);
        }
        ListAdapter2<RecycleItemInfo> recyclerAdapter = new ListAdapter2<RecycleItemInfo>(com.sankuai.meituan.merchant.R.layout.data_storelist_item, null) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void bindItem(ViewHolder itemViewHolder, RecycleItemInfo recycleItemInfo, int i) {
                if (PatchProxy.isSupport(new Object[]{itemViewHolder, recycleItemInfo, new Integer(i)}, this, patchRedirect, false, "b2b6fef0ccae0fb53b5971344c948df0", 4611686018427387904L, new Class[]{ViewHolder.class, RecycleItemInfo.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{itemViewHolder, recycleItemInfo, new Integer(i)}, this, patchRedirect, false, "b2b6fef0ccae0fb53b5971344c948df0", new Class[]{ViewHolder.class, RecycleItemInfo.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Keeps the largest position bound so far; if rows 0 through 7 have been bound, it
                // is 7 and trackRankView reports 8.
                if (i > StoreFragment.this.maxVisiblePosition) {
                    StoreFragment.this.maxVisiblePosition = i;
                }
                // One placeholder string replaces any missing name, label or value in the row.
                String string = StoreFragment.this.getResources().getString(R.string.business_placeholder);
                if (recycleItemInfo.getName() == null || recycleItemInfo.getName().isEmpty()) {
                    itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.item_name, string);
                } else {
                    itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.item_name, recycleItemInfo.getName());
                }
                InfoValue left = recycleItemInfo.getLeft();
                // The label and value of a headline pair are shown only when isValidInfo accepts
                // both; otherwise both fields get the placeholder.
                itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.total_left_info, StoreFragment.this.isValidInfo(left) ? left.getName() : string);
                itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.total_left_num, StoreFragment.this.isValidInfo(left) ? left.getValue() : string);
                InfoValue right = recycleItemInfo.getRight();
                itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.total_right_info, StoreFragment.this.isValidInfo(right) ? right.getName() : string);
                itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.total_right_num, StoreFragment.this.isValidInfo(right) ? right.getValue() : string);
                // Bottom metrics are positional: index 0 goes left, index 1 centre and index 2
                // right; missing or invalid entries show the placeholder.
                List<InfoValue> bottoms = recycleItemInfo.getBottoms();
                StoreFragment.this.bindLeftInfo(itemViewHolder, bottoms, string);
                StoreFragment.this.bindCenterInfo(itemViewHolder, bottoms, string);
                StoreFragment.this.bindRightInfo(itemViewHolder, bottoms, string);
            }
        };
        return recyclerAdapter;
    }

    /**
     * Fills the left bottom slot from index 0, or uses the placeholder when the list is null,
     * empty or its first entry fails isValidInfo.
     */
    public void bindLeftInfo(ViewHolder itemViewHolder, List<InfoValue> list, String str) {
        if (PatchProxy.isSupport(new Object[]{itemViewHolder, list, str}, this, patchRedirect, false, "3c009acbe365ed7ca5085fda431b1444", 4611686018427387904L, new Class[]{ViewHolder.class, List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemViewHolder, list, str}, this, patchRedirect, false, "3c009acbe365ed7ca5085fda431b1444", new Class[]{ViewHolder.class, List.class, String.class}, Void.TYPE);
        } else if (list == null || list.size() == 0 || !isValidInfo(list.get(0))) {
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.left_info, str);
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.left_num, str);
        } else {
            InfoValue infoValue = list.get(0);
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.left_info, infoValue.getName());
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.left_num, infoValue.getValue());
        }
    }

    /**
     * Fills the centre slot from index 1; a list shorter than 2 or an invalid second entry gives
     * the placeholder.
     */
    public void bindCenterInfo(ViewHolder itemViewHolder, List<InfoValue> list, String str) {
        if (PatchProxy.isSupport(new Object[]{itemViewHolder, list, str}, this, patchRedirect, false, "fc6b854c1926ac6b239f253788be3320", 4611686018427387904L, new Class[]{ViewHolder.class, List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemViewHolder, list, str}, this, patchRedirect, false, "fc6b854c1926ac6b239f253788be3320", new Class[]{ViewHolder.class, List.class, String.class}, Void.TYPE);
        } else if (list == null || list.size() < 2 || !isValidInfo(list.get(1))) {
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.center_info, str);
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.center_num, str);
        } else {
            InfoValue infoValue = list.get(1);
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.center_info, infoValue.getName());
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.center_num, infoValue.getValue());
        }
    }

    /**
     * Fills the right slot from index 2; a list of 2 entries leaves this slot with the
     * placeholder.
     */
    public void bindRightInfo(ViewHolder itemViewHolder, List<InfoValue> list, String str) {
        if (PatchProxy.isSupport(new Object[]{itemViewHolder, list, str}, this, patchRedirect, false, "3d0737b64179109ac93985ab5d64ff09", 4611686018427387904L, new Class[]{ViewHolder.class, List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemViewHolder, list, str}, this, patchRedirect, false, "3d0737b64179109ac93985ab5d64ff09", new Class[]{ViewHolder.class, List.class, String.class}, Void.TYPE);
        } else if (list == null || list.size() < 3 || !isValidInfo(list.get(2))) {
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.right_info, str);
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.right_num, str);
        } else {
            InfoValue infoValue = list.get(2);
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.right_info, infoValue.getName());
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.right_num, infoValue.getValue());
        }
    }

    @Override
    public void requestData(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "7a61b82f93421d962dc432b8be8d12b3", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "7a61b82f93421d962dc432b8be8d12b3", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.storeRequest.request(this, this.storeRequest.hashCode(), MerchantApiProvider.getApiService().getStoreSummaryList(this.cityId, this.orderId, this.pageIndex, 20));
        }
    }

    /**
     * Reports the store id and its 1-based list position, then opens the detail screen with the id
     * as a string, the store name and the constant 3.
     */
    public void onPoiClick(View view, RecycleItemInfo recycleItemInfo) {
        if (PatchProxy.isSupport(new Object[]{view, recycleItemInfo}, this, patchRedirect, false, "7fbecc942f131a84d8299ef992780665", 4611686018427387904L, new Class[]{View.class, RecycleItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, recycleItemInfo}, this, patchRedirect, false, "7fbecc942f131a84d8299ef992780665", new Class[]{View.class, RecycleItemInfo.class}, Void.TYPE);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("poi", recycleItemInfo.getId());
        hashMap.put("pos", Integer.valueOf(getItemPosition(recycleItemInfo)));
        AnalyticsReporter.report(null, "poilistdatapage", hashMap, "click_poi", null);
        startActivity(DataCenterDetailActivity.getIntent(getActivity(), String.valueOf(recycleItemInfo.getId()), recycleItemInfo.getName(), 3));
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public View getFooterView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7ab8dcf0a395c4a82919194dda75632f", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7ab8dcf0a395c4a82919194dda75632f", new Class[0], View.class);
        }
        if (this.hasMore) {
            return super.getFooterView();
        }
        if (this.footerView == null) {
            this.footerView = LayoutInflater.from(getActivity()).inflate(com.sankuai.meituan.merchant.R.layout.footer_margin, (ViewGroup) null);
        }
        return this.footerView;
    }

    /**
     * True only when the value is non-null and both its name and value are non-null and non-empty;
     * an empty string in either field counts as invalid.
     */
    public boolean isValidInfo(InfoValue infoValue) {
        return (PatchProxy.isSupport(new Object[]{infoValue}, this, patchRedirect, false, "cbd2274b44b15fb1f7a1a9b93963c4ef", 4611686018427387904L, new Class[]{InfoValue.class}, Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{infoValue}, this, patchRedirect, false, "cbd2274b44b15fb1f7a1a9b93963c4ef", new Class[]{InfoValue.class}, Boolean.TYPE)).booleanValue() : (infoValue == null || infoValue.getValue() == null || infoValue.getName() == null || infoValue.getName().isEmpty() || infoValue.getValue().isEmpty()) ? false : true;
    }

    /**
     * Wraps each IdAndName in a SimpleDropData in the same order; the list must be non-null, which
     * the response callback checks before calling.
     */
    public List<SimpleDropData> convertToDropData(List<IdAndName> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "bf4d2e64b225829e9750604b4576019c", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "bf4d2e64b225829e9750604b4576019c", new Class[]{List.class}, List.class);
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(new SimpleDropData(list.get(i)));
        }
        return arrayList;
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "be9b0591497927699c6725fe9c43177b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "be9b0591497927699c6725fe9c43177b", new Class[0], Void.TYPE);
        } else {
            super.onRefresh();
        }
    }

    // 1-based position of the item in the loaded list, 0 if absent.
    private int getItemPosition(RecycleItemInfo recycleItemInfo) {
        if (PatchProxy.isSupport(new Object[]{recycleItemInfo}, this, patchRedirect, false, "4105c8dea0bb4887bd8ef129a1f7568f", 4611686018427387904L, new Class[]{RecycleItemInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{recycleItemInfo}, this, patchRedirect, false, "4105c8dea0bb4887bd8ef129a1f7568f", new Class[]{RecycleItemInfo.class}, Integer.TYPE)).intValue();
        }
        // Scans the loaded rows in order and returns on the first matching id.
        List<RecycleItemInfo> items = this.mAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == recycleItemInfo.getId()) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Counts only the rows loaded so far, not a server-side total.
     */
    private int getTotalCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "052ca81304d0d3a8051881e5e28e6ed9", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "052ca81304d0d3a8051881e5e28e6ed9", new Class[0], Integer.TYPE)).intValue();
        }
        return this.mAdapter.getData().size();
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e03226604a7f20bcc64b9b374a1c31db", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e03226604a7f20bcc64b9b374a1c31db", new Class[0], RecyclerView.ItemDecoration.class) : new DividerDecorationBuilderHolder.DividerBuilder(getActivity()).setColor(getResources().getColor(com.sankuai.merchant.h5.R.color.biz_divider_sub)).setMargin(0).build();
    }

    /**
     * Reports the number of loaded rows and the deepest bound row as a 1-based rank; nothing is
     * reported while the adapter is null.
     */
    public void trackRankView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2e282fb33ab670d8300231744d8dbe3c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2e282fb33ab670d8300231744d8dbe3c", new Class[0], Void.TYPE);
        } else if (this.mAdapter != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("total_count", Integer.valueOf(getTotalCount()));
            hashMap.put("list_rank", Integer.valueOf(this.maxVisiblePosition + 1));
            AnalyticsReporter.report(null, "poilistdatapage", hashMap, "view_rank", null);
        }
    }

    /**
     * Looks only at the first entry: true for a null or empty list, a null first entry, a null
     * IdAndName or an empty name. A list whose first entry is valid passes even if later entries
     * are not.
     */
    public boolean isEmptyDropData(List<SimpleDropData> list) {
        return PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "352b681e20e0880699c2aa2080fb31fc", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "352b681e20e0880699c2aa2080fb31fc", new Class[]{List.class}, Boolean.TYPE)).booleanValue() : list == null || list.isEmpty() || list.get(0) == null || list.get(0).getIdAndName() == null || StringUtil.isEmpty(list.get(0).getIdAndName().getName());
    }
}
