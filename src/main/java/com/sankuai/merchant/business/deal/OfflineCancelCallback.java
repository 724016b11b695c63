/*
 * Loader callbacks that send a cancel request for one deal, built from the deal's id, product id
 * and type, and report the outcome. Results are handled only when the context is a
 * DealListActivity. In that case its loader kept under this object's hash code is destroyed and a
 * failure or success toast is shown. On success the list is also refreshed.
 */
package com.sankuai.merchant.business.deal;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.deal.applyoffline.OfflineCancelLoader;
import com.sankuai.merchant.business.deal.data.FoodDealDetail;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;

public class OfflineCancelCallback implements LoaderManager.LoaderCallbacks<ApiResponse<String>> {
    /**
     * When set and supported by PatchProxy, the guarded methods dispatch there instead of running
     * their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Must be non-null when the loader is created, since the request reads its ids at that moment.
     */
    private FoodDealDetail dealDetail;

    public OfflineCancelCallback(Context context, FoodDealDetail dealDetail) {
        this.context = context;
        this.dealDetail = dealDetail;
    }

    @Override
    public Loader<ApiResponse<String>> onCreateLoader(int id, Bundle args) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, 17100)) {
            return (Loader<ApiResponse<String>>) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, 17100);
        } else {
            return new OfflineCancelLoader(context, dealDetail.getDealId(), dealDetail.getProductId(), dealDetail.getDealType());
        }
    }

    @Override
    public void onLoadFinished(Loader<ApiResponse<String>> loader, ApiResponse<String> data) {
        handleCancelResponse(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<String>> loader) {

    }

    public void handleCancelResponse(Loader<ApiResponse<String>> loader, ApiResponse<String> data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, 17101)) {
            PatchProxy.accessDispatchVoid(new Object[]{loader, data}, this, changeQuickRedirect, false, 17101);
        } else {
            // With any other context the result is dropped and the loader is left in place.
            if (!(context instanceof DealListActivity)) {
                return;
            }
            ((DealListActivity) context).getSupportLoaderManager().destroyLoader(hashCode());
            if (!data.isSuccess()) {
                ToastUtils.show(context, R.string.apply_offline_submit_failed);
            } else {
                // Only a successful cancel refreshes the list.
                ToastUtils.show(context, R.string.apply_offline_offline_cancel_success);
                ((DealListActivity) context).refreshRecycleView();
            }
        }

    }
}
