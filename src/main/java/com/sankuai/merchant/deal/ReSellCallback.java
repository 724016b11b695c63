/*
 * Callbacks that run one resell request for a deal and react to its result. onCreateLoader turns
 * the stored deal's id, product id and type into a ReSellLoader. onLoadFinished forwards the
 * response to handleReSellResponse. That handler works only when the context passed to the
 * constructor is a DealListActivity. It removes the loader, toasts failure or success, and calls
 * refresh only after success. The deal and context are captured once and shared by loader creation
 * and result handling.
 */
package com.sankuai.merchant.deal;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.deal.applyoffline.ReSellLoader;
import com.sankuai.merchant.deal.data.FoodDealDetail;

public class ReSellCallback implements LoaderManager.LoaderCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Read when the loader is created, not at construction, so its ids are taken as they stand at
     * that moment.
     */
    private FoodDealDetail dealDetail;

    public ReSellCallback(Context context, FoodDealDetail foodDealDetail) {
        if (PatchProxy.isSupport(new Object[]{context, foodDealDetail}, this, changeQuickRedirect, false, "84b37fdc92b33ed805adf49ddb73b9b8", 4611686018427387904L, new Class[]{Context.class, FoodDealDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, foodDealDetail}, this, changeQuickRedirect, false, "84b37fdc92b33ed805adf49ddb73b9b8", new Class[]{Context.class, FoodDealDetail.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.dealDetail = foodDealDetail;
    }

    /**
     * Neither id nor bundle affects the request; all parameters come from dealDetail.
     */
    @Override
    public Loader<ApiResponse<String>> onCreateLoader(int id, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), bundle}, this, changeQuickRedirect, false, "ec81d209188ab8b3015b1c3f6c998a2b", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), bundle}, this, changeQuickRedirect, false, "ec81d209188ab8b3015b1c3f6c998a2b", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
        }
        return new ReSellLoader(this.context, this.dealDetail.getDealId(), this.dealDetail.getProductId(), this.dealDetail.getDealType());
    }

    /**
     * Does nothing unless the context is a DealListActivity; in that case the response is never
     * shown to the user.
     */
    public void handleReSellResponse(Loader<ApiResponse<String>> loader, ApiResponse<String> apiResponse) {
        if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "5c14ca09d1bc4428a230cd936c060cd6", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "5c14ca09d1bc4428a230cd936c060cd6", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
        } else if (this.context instanceof DealListActivity) {
            ((DealListActivity) this.context).getSupportLoaderManager().destroyLoader(hashCode());
            // The loader was already destroyed on the line above, so a failed response is not
            // retried by this callback. The id passed to destroyLoader must match the one used to
            // start the loader.
            if (!apiResponse.isSuccess()) {
                ToastUtils2.show(this.context, R.string.deal_apply_offline_submit_failed);
            } else {
                // The activity is refreshed only on this branch; a failure leaves its list as it
                // was.
                ToastUtils2.show(this.context, R.string.deal_apply_offline_resell_success);
                ((DealListActivity) this.context).refresh();
            }
        }
    }

    /**
     * Kept empty because this class stores no reference to the loaded data.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Unchecked cast from the raw Object result; a non-ApiResponse value throws here before the
     * handler runs.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleReSellResponse(loader, (ApiResponse<String>) data);
    }
}
