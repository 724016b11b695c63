/*
 * Runs the verify request for the confirm screen. onCreateLoader shows a progress dialog and
 * builds a SuperVerifyLoader from the poi id, the activity's coupon code and the chosen count.
 * handleResult closes that dialog, then either opens SuperResultActivity with the returned data or
 * shows an error toast. The dialog lives in a field shared by these two steps, so it is only
 * dismissed if onCreateLoader ran first on this object.
 */
package com.sankuai.meituan.merchant.verify;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.meituan.merchant.mylib.LoadingDialog;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.SuperVerifyLoader;
import unnamed.UiUtil;

class SuperConfirmActivity$1 implements LoaderManager.LoaderCallbacks<ApiResponse<SuperVerify>> {
    final SuperConfirmActivity activity;
    private ProgressDialog progressDialog;

    SuperConfirmActivity$1(SuperConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<ApiResponse<SuperVerify>> onCreateLoader(int id, Bundle bundle) {
        // The dialog is kept so handleResult can close it once the load finishes.
        this.progressDialog = LoadingDialog.showDialog(this.activity.instance, "正在验证...");
        // The bundle must carry "verifynum", as consume() in the activity puts it; getInt is
        // called on it directly.
        return new SuperVerifyLoader(this.activity.instance, UiUtil.getPoiId(), this.activity.couponCode, false, bundle.getInt("verifynum"));
    }

    @Override
    public void onLoadFinished(Loader<ApiResponse<SuperVerify>> loader, ApiResponse<SuperVerify> response) {
        handleResult(loader, response);
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<SuperVerify>> loader) {
        loader.stopLoading();
    }

    public void handleResult(Loader<ApiResponse<SuperVerify>> loader, ApiResponse<SuperVerify> response) {
        // Frees the loader whose id is the hash code of the activity's loaderCallback, which is
        // this object.
        this.activity.getSupportLoaderManager().destroyLoader(this.activity.loaderCallback.hashCode());
        if (this.progressDialog != null)
            this.progressDialog.dismiss();
        // On success the verified data and the activity's source go to the result screen;
        // otherwise the toast shows the response's error text, with the fallback string handed to
        // getErrorMsg.
        if (response.isSuccess()) {
            Intent intent = new Intent(this.activity, SuperResultActivity.class);
            intent.putExtra("coupon_verify", response.getData());
            intent.putExtra("coupon_source", this.activity.source);
            this.activity.startNewActivity(intent, true);
            return;
        }
        MTToast.error(this.activity.instance, response.getErrorMsg("验券失败")).show();
    }
}
