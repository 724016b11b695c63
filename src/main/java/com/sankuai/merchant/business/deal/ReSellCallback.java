/*
 * Runs a one-shot resell request through the support LoaderManager. onCreateLoader builds a
 * ReSellLoader from the held deal's id, product id and deal type. onLoadFinished removes that
 * loader and reports the outcome with a toast. Results are acted on only when the context is a
 * DealListActivity, which is asked to refresh its list after a success.
 */
package com.sankuai.merchant.business.deal;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.deal.applyoffline.ReSellLoader;
import com.sankuai.merchant.business.deal.data.FoodDealDetail;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;

public class ReSellCallback implements LoaderManager.LoaderCallbacks<ApiResponse<String>> {

    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * The deal whose ids feed the loader. They are read when the loader is created, not at
     * construction, so later changes to this object are picked up.
     */
    private FoodDealDetail dealDetail;

    public ReSellCallback(Context context, FoodDealDetail dealDetail) {
        this.context = context;
        this.dealDetail = dealDetail;
    }

    @Override
    public Loader<ApiResponse<String>> onCreateLoader(int id, Bundle args) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, patchRedirect, false, 17152)) {
            return (Loader<ApiResponse<String>>) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, patchRedirect, false, 17152);
        } else {
            return new ReSellLoader(context, dealDetail.getDealId(), dealDetail.getProductId(), dealDetail.getDealType());
        }
    }

    @Override
    public void onLoadFinished(Loader<ApiResponse<String>> loader, ApiResponse<String> response) {
        // A context that is not a DealListActivity gets no toast and no loader cleanup. The
        // destroy call uses this callback's hashCode as the loader id, so the loader must have
        // been started under that id to be removed.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loader, response}, this, patchRedirect, false, 17153)) {
            PatchProxy.accessDispatchVoid(new Object[]{loader, response}, this, patchRedirect, false, 17153);
        } else if (context instanceof DealListActivity) {
            ((DealListActivity) context).getSupportLoaderManager().destroyLoader(this.hashCode());
            // Failure shows a submit-failed toast and leaves the list as it is. Success toasts and
            // then refreshes the activity's list so the resold deal shows its new state.
            if (!response.isSuccess()) {
                ToastUtils.show(context, R.string.apply_offline_submit_failed);
            } else {
                ToastUtils.show(context, R.string.apply_offline_resell_success);
                ((DealListActivity) context).refreshRecycleView();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<String>> loader) {
    }
}
