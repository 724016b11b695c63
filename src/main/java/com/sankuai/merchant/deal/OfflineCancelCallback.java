/*
 * Callbacks that run one cancel-offline request for a deal through the support LoaderManager.
 * onCreateLoader builds an OfflineCancelLoader from the stored deal's id, product id and type, and
 * onLoadFinished passes the result to handleOfflineCancelResponse. That handler acts only when the
 * stored context is a DealListActivity. It destroys the loader, shows a failure or success toast,
 * and on success refreshes the activity. The context and deal are set once in the constructor and
 * read later by both steps.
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
import com.sankuai.merchant.deal.applyoffline.OfflineCancelLoader;
import com.sankuai.merchant.deal.data.FoodDealDetail;

public class OfflineCancelCallback implements LoaderManager.LoaderCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used both for toasts and, when it is a DealListActivity, for reaching its loader manager and
     * refresh.
     */
    private Context context;
    private FoodDealDetail dealDetail;

    public OfflineCancelCallback(Context context, FoodDealDetail foodDealDetail) {
        if (PatchProxy.isSupport(new Object[]{context, foodDealDetail}, this, changeQuickRedirect, false, "1e0bb28a1af1836820a11d1c5620a072", 4611686018427387904L, new Class[]{Context.class, FoodDealDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, foodDealDetail}, this, changeQuickRedirect, false, "1e0bb28a1af1836820a11d1c5620a072", new Class[]{Context.class, FoodDealDetail.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.dealDetail = foodDealDetail;
    }

    /**
     * Ignores id and bundle; every loader it returns targets the deal given to the constructor,
     * which must be non-null by then.
     */
    @Override
    public Loader<ApiResponse<String>> onCreateLoader(int id, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), bundle}, this, changeQuickRedirect, false, "d0ad46cf9ecad5befe630ae8d6bbd0c9", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), bundle}, this, changeQuickRedirect, false, "d0ad46cf9ecad5befe630ae8d6bbd0c9", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
        }
        return new OfflineCancelLoader(this.context, this.dealDetail.getDealId(), this.dealDetail.getProductId(), this.dealDetail.getDealType());
    }

    /**
     * If the context is any other type, nothing happens at all: no toast, no loader teardown and
     * no refresh.
     */
    public void handleOfflineCancelResponse(Loader<ApiResponse<String>> loader, ApiResponse<String> apiResponse) {
        if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "0f59faf1aa632efe2cdf8afae336fe5c", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "0f59faf1aa632efe2cdf8afae336fe5c", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
        } else if (this.context instanceof DealListActivity) {
            ((DealListActivity) this.context).getSupportLoaderManager().destroyLoader(hashCode());
            // The loader is destroyed before the result is checked, so teardown happens on both
            // outcomes. destroyLoader(hashCode()) only reaches this loader if it was started with
            // this callback's hashCode as its id.
            if (!apiResponse.isSuccess()) {
                ToastUtils2.show(this.context, R.string.deal_apply_offline_submit_failed);
            } else {
                // Toast first, then refresh on the same activity so the list reloads after the
                // cancel succeeds.
                ToastUtils2.show(this.context, R.string.deal_apply_offline_offline_cancel_success);
                ((DealListActivity) this.context).refresh();
            }
        }
    }

    /**
     * No loader data is held here, so a reset has nothing to release.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * The raw interface hands over Object, so the cast fails with ClassCastException if the loader
     * yields anything but an ApiResponse.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleOfflineCancelResponse(loader, (ApiResponse<String>) data);
    }
}
