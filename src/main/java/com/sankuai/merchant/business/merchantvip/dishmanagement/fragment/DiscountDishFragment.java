/*
 * Discount-dish tab of the dish list screen, built on BaseDishManageFragment with List<DishInfo>
 * as the response type. It supplies the list and delete requests from the shared API service, a
 * DiscountDishAdapter, routing to the discount edit page, and a bindData that chooses the error,
 * empty or list state. Its patch guards check changeQuickRedirect2 rather than the inherited hook.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.main.ApiServiceProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagement.adapter.DiscountDishAdapter;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DishInfo;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.ui.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 优惠菜品列表fragment
 */
public class DiscountDishFragment extends BaseDishManageFragment<List<DishInfo>> {
    /**
     * Patch hook checked by every guard in this class, kept apart from the inherited
     * changeQuickRedirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect2;

    /**
     * 跳转到编辑优惠菜品页
     */
    @Override
    public void editItem(int id, int tabType) {
        if (PatchProxy.isSupport(new Object[]{id, tabType}, this, changeQuickRedirect2, false, 19371, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, tabType}, this, changeQuickRedirect2, false, 19371, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Opens the page keyed "discount_edit" with tabType, id and the current item count
            // each passed as a string, followed by the number 3.
            IntentHelper.startPage(getActivity(), "discount_edit", String.valueOf(tabType), String.valueOf(id), String.valueOf(getItemCount()), 3);
        }
    }

    @Override
    public Call<ApiResponse<List<DishInfo>>> createListCall(int tabType, int currentPage, int pageSize) {
        // Only tabType reaches the service call; currentPage and pageSize are not sent.
        return PatchProxy.isSupport(new Object[]{new Integer(tabType), new Integer(currentPage), new Integer(pageSize)}, this, changeQuickRedirect2, false, 19372, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Call.class) ? (Call) PatchProxy.accessDispatch(new Object[]{new Integer(tabType), new Integer(currentPage), new Integer(pageSize)}, this, changeQuickRedirect2, false, 19372, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Call.class) : ApiServiceProvider.getApiService().getDiscountDishs(tabType);
    }

    @Override
    public BaseRecyclerAdapter<DishInfo> createAdapter() {
        // Matches the instanceof check in onViewCreated, so this adapter gets the fragment as its
        // DishListActions.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 19373, new Class[0], BaseRecyclerAdapter.class) ? (BaseRecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 19373, new Class[0], BaseRecyclerAdapter.class) : new DiscountDishAdapter(getActivity());
    }

    @Override
    public Call<ApiResponse<String>> createDeleteCall(int id, int tabType) {
        // Delete goes to the discount-dish endpoint with the dish id and the stored tab type.
        return PatchProxy.isSupport(new Object[]{id, new Integer(tabType)}, this, changeQuickRedirect2, false, 19374, new Class[]{Integer.TYPE, Integer.TYPE}, Call.class) ? (Call) PatchProxy.accessDispatch(new Object[]{id, new Integer(tabType)}, this, changeQuickRedirect2, false, 19374, new Class[]{Integer.TYPE, Integer.TYPE}, Call.class) : ApiServiceProvider.getApiService().deletDiscountDish(id, tabType);
    }

    /**
     * 数据加载完成显示状态
     */
    @Override
    public void bindData(List<DishInfo> data, boolean isShowProgress) {
        if (PatchProxy.isSupport(new Object[]{data, new Byte(isShowProgress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 19375, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, new Byte(isShowProgress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 19375, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // null means no usable body and shows the load error; an empty list shows the no-data
        // message with the tab name; otherwise the items go to showList. The count is reported to
        // the listener in both non-null branches.
        if (data == null) {
            showLoadError();
        } else if (data.isEmpty()) {
            showEmpty(getString(R.string.dishmanagement_home_tab_2));
            notifyItemCount();
        } else {
            showList(data);
            notifyItemCount();
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 19376, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 19376, new Class[0], Void.TYPE);
        } else {
            // Pull-to-refresh here only ends the refresh indicator; no new request is made.
            stopRefreshing();
        }
    }
}
