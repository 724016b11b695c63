/*
 * Fills in the list hooks of BaseDishManageFragment for one dish list: which service call loads
 * it, which call deletes an entry, which adapter draws the rows and how a loaded result is shown.
 * Each method first asks PatchProxy whether a patch takes over; if so the patch's result is used
 * and the body is skipped. A loaded list goes to onDataLoaded, which picks the error, empty or
 * filled state and then reports the item count. Editing a row opens the new-dish edit screen
 * through IntentHelper.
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
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;

import java.util.List;

public class NewDishFragment extends BaseDishManageFragment<List<DishInfo>> {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void editItem(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, quickRedirect, false, 19365, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, quickRedirect, false, 19365, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // The two ints go to the edit screen as strings in swapped order, i2 first, then the
            // count from getItemCount. For example, editItem(4, 12) with 7 items passes "12", "4",
            // "7".
            IntentHelper.startNewDishEdit(getActivity(), String.valueOf(i2), String.valueOf(i), String.valueOf(getItemCount()), 3);
        }
    }

    @Override
    public Call<ApiResponse<List<DishInfo>>> createListCall(int i, int i2, int i3) {
        // Only the first argument reaches getNewDishs. i2 and i3 are ignored, so any values of
        // them send the same request.
        return (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), new Integer(i3)}, this, quickRedirect, false, 19366, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Call.class) ? (Call) PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), new Integer(i3)}, this, quickRedirect, false, 19366, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Call.class) : ApiServiceProvider.getApi().getNewDishs(i));
    }

    @Override
    public BaseListAdapter<DishInfo> createAdapter() {
        // Rows use DiscountDishAdapter, the same adapter the signature-dish list uses.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19367, new Class[0], BaseListAdapter.class) ? (BaseListAdapter) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19367, new Class[0], BaseListAdapter.class) : new DiscountDishAdapter(getActivity());
    }

    @Override
    public Call<ApiResponse<String>> createDeleteCall(int i, int i2) {
        // Both ints go to deletNewDish in the order received.
        return PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, quickRedirect, false, 19368, new Class[]{Integer.TYPE, Integer.TYPE}, Call.class) ? (Call) PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, quickRedirect, false, 19368, new Class[]{Integer.TYPE, Integer.TYPE}, Call.class) : ApiServiceProvider.getApi().deletNewDish(i, i2);
    }

    @Override
    public void onDataLoaded(List<DishInfo> list, boolean z) {
        // z is only packed into a Byte for the patch check; the unpatched body never reads it.
        if (PatchProxy.isSupport(new Object[]{list, new Byte(z ? (byte) 1 : 0)}, this, quickRedirect, false, 19369, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Byte(z ? (byte) 1 : 0)}, this, quickRedirect, false, 19369, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
        } else if (list == null) {
            // A null list counts as a failed load, so the item count is not reported in this case.
            showLoadError();
        } else if (list.isEmpty()) {
            // An empty but non-null list shows the empty state with the dishmanagement_home_tab_3
            // text and still reports the count, as the filled case does.
            showEmpty(getString(R.string.dishmanagement_home_tab_3));
            notifyItemCount();
        } else {
            showList(list);
            notifyItemCount();
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19370, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19370, new Class[0], Void.TYPE);
        } else {
            // Refresh only delegates to the inherited refreshData.
            refreshData();
        }
    }
}
