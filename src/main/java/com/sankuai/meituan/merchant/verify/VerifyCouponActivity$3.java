/*
 * Fetches the verify data for the searched code before the confirm step. onCreateLoader shows a
 * progress dialog and builds a SuperVerifyLoader with the poi id, searchKey, true and a count of
 * 0. handleResult frees the loader and closes the dialog. On success it opens SuperConfirmActivity
 * with the data and the code; otherwise it shows an error toast.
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

class VerifyCouponActivity$3 implements LoaderManager.LoaderCallbacks<ApiResponse<SuperVerify>> {
    final VerifyCouponActivity activity;
    private ProgressDialog progressDialog;

    VerifyCouponActivity$3(VerifyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<ApiResponse<SuperVerify>> onCreateLoader(int id, Bundle bundle) {
        this.progressDialog = LoadingDialog.showDialog(this.activity.instance, "正在验证...");
        // The confirm screen's callback passes false and the chosen count here instead.
        return new SuperVerifyLoader(this.activity.instance, UiUtil.getPoiId(), this.activity.searchKey, true, 0);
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
        // Frees the loader whose id is the hash code of the activity's verifyLoaderCallback.
        this.activity.getSupportLoaderManager().destroyLoader(this.activity.verifyLoaderCallback.hashCode());
        if (this.progressDialog != null)
            this.progressDialog.dismiss();
        if (response.isSuccess()) {
            // No coupon_source extra is added, so SuperConfirmActivity reads its default of 0;
            // this uses plain startActivity rather than startNewActivity.
            Intent intent = new Intent(this.activity.instance, SuperConfirmActivity.class);
            intent.putExtra("coupon_verify", response.getData());
            intent.putExtra("coupon_code", this.activity.searchKey);
            this.activity.startActivity(intent);
            return;
        }
        MTToast.error(this.activity.instance, response.getErrorMsg("验券失败")).show();
    }
}
