/*
 * Shows dishes recommended by customers, loaded as a CustomerDishes wrapper whose getItems list
 * feeds a DishAdapter. Unlike its sibling fragments, it passes all three list arguments to the
 * service and sends no item count to the edit screen. After a load, onDataLoaded shows an error,
 * an empty state or the rows. When rows are shown, it reports the inherited totalCount through the
 * inherited listener. PatchProxy may replace any patched method body.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.main.ApiServiceProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagement.adapter.DishAdapter;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.CustomerDishes;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DishInfo;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;

public class UserRecommenedFragment extends BaseDishManageFragment<CustomerDishes> {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void editItem(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, quickRedirect, false, 19398, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, quickRedirect, false, 19398, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Swaps the ints as the sibling fragments do, i2 before i, but leaves out the item
            // count, so editItem(1, 8) sends "8", "1".
            IntentHelper.startCustomerDishEdit(getActivity(), String.valueOf(i2), String.valueOf(i), 3);
        }
    }

    @Override
    public Call<ApiResponse<CustomerDishes>> createListCall(int i, int i2, int i3) {
        // All three ints go to getCustomerDishs in the order received.
        return (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), new Integer(i3)}, this, quickRedirect, false, 19399, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Call.class) ? (Call) PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), new Integer(i3)}, this, quickRedirect, false, 19399, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Call.class) : ApiServiceProvider.getApi().getCustomerDishs(i, i2, i3));
    }

    @Override
    public Call<ApiResponse<String>> createDeleteCall(int i, int i2) {
        return null;
    }

    @Override
    public void onDataLoaded(CustomerDishes customerDishes, boolean z) {
        if (PatchProxy.isSupport(new Object[]{customerDishes, new Byte(z ? (byte) 1 : 0)}, this, quickRedirect, false, 19400, new Class[]{CustomerDishes.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{customerDishes, new Byte(z ? (byte) 1 : 0)}, this, quickRedirect, false, 19400, new Class[]{CustomerDishes.class, Boolean.TYPE}, Void.TYPE);
        } else if (customerDishes == null) {
            showLoadError();
        } else if (CollectionUtils.isEmpty(customerDishes.getItems()) && z) {
            showEmpty(getString(R.string.dishmanagement_home_tab_4));
        } else {
            showList(customerDishes.getItems());
            // The count comes from totalCount, not from the list size, and is sent only when a
            // listener is set. notifyItemCount is not used here.
            if (this.listener != null) {
                this.listener.itemCountRefresh(this.totalCount);
            }
        }
    }

    @Override
    public BaseListAdapter<DishInfo> createAdapter() {
        // Uses DishAdapter, not the DiscountDishAdapter of the other two dish lists.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19401, new Class[0], BaseListAdapter.class) ? (BaseListAdapter) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19401, new Class[0], BaseListAdapter.class) : new DishAdapter(getActivity());
    }
}
