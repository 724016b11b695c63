/*
 * Provides the signature-dish list by filling in the hooks of BaseDishManageFragment: the fetch
 * and delete calls, the row adapter and how each load result is shown. It mirrors the new-dish
 * fragment and differs only in the service methods, the edit screen it opens and the empty-state
 * text. PatchProxy is checked at the top of each method, and a patch, when present, replaces the
 * body. Load results reach onDataLoaded, which shows an error, an empty state or the rows, and
 * reports the item count after the last two.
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

public class SignatureDishFragment extends BaseDishManageFragment<List<DishInfo>> {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void editItem(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, quickRedirect, false, 19392, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, quickRedirect, false, 19392, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // i2 is passed before i, both as strings, with the current item count third. So
            // editItem(2, 30) with 5 items sends "30", "2", "5".
            IntentHelper.startSignatureDishEdit(getActivity(), String.valueOf(i2), String.valueOf(i), String.valueOf(getItemCount()), 3);
        }
    }

    @Override
    public Call<ApiResponse<List<DishInfo>>> createListCall(int i, int i2, int i3) {
        // getSignatureDishs gets only i. The other two arguments have no effect on the request.
        return (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), new Integer(i3)}, this, quickRedirect, false, 19393, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Call.class) ? (Call) PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), new Integer(i3)}, this, quickRedirect, false, 19393, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Call.class) : ApiServiceProvider.getApi().getSignatureDishs(i));
    }

    @Override
    public BaseListAdapter<DishInfo> createAdapter() {
        // Shares DiscountDishAdapter with the new-dish list, so both lists draw their rows the
        // same way.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19394, new Class[0], BaseListAdapter.class) ? (BaseListAdapter) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19394, new Class[0], BaseListAdapter.class) : new DiscountDishAdapter(getActivity());
    }

    @Override
    public Call<ApiResponse<String>> createDeleteCall(int i, int i2) {
        // i and i2 are handed to deletSignatureDish unchanged and in order.
        return PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, quickRedirect, false, 19395, new Class[]{Integer.TYPE, Integer.TYPE}, Call.class) ? (Call) PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, quickRedirect, false, 19395, new Class[]{Integer.TYPE, Integer.TYPE}, Call.class) : ApiServiceProvider.getApi().deletSignatureDish(i, i2);
    }

    @Override
    public void onDataLoaded(List<DishInfo> list, boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch check only; the body below
        // ignores it.
        if (PatchProxy.isSupport(new Object[]{list, new Byte(z ? (byte) 1 : 0)}, this, quickRedirect, false, 19396, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Byte(z ? (byte) 1 : 0)}, this, quickRedirect, false, 19396, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
        } else if (list == null) {
            // null means the load failed: the error state shows and no count is reported.
            showLoadError();
        } else if (list.isEmpty()) {
            // An empty list gets the dishmanagement_home_tab_1 empty text, and the count is still
            // reported so listeners see the current total.
            showEmpty(getString(R.string.dishmanagement_home_tab_1));
            notifyItemCount();
        } else {
            showList(list);
            notifyItemCount();
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19397, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19397, new Class[0], Void.TYPE);
        } else {
            // No extra work on refresh; the inherited refreshData does it all.
            refreshData();
        }
    }
}
