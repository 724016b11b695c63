/*
 * Verifies a coupon code off the main thread. doInBackground sends the current POI id and the code
 * to BillsApi.verifyCoupon. onPostExecute runs on the main thread, closes the progress dialog that
 * verifyCoupon opened, and then either opens SuperConfirmActivity with the result or shows the
 * server's error message.
 */
package com.sankuai.meituan.merchant.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.meituan.merchant.verify.SuperConfirmActivity;

import unnamed.AppUtils;
import unnamed.BillsApi;

class TabVerifyFragment$2 extends AsyncTask<Void, Void, JSONResult<SuperVerify>> {
    final TabVerifyFragment fragment;
    final String couponCode;

    TabVerifyFragment$2(TabVerifyFragment fragment, String couponCode) {
        this.fragment = fragment;
        this.couponCode = couponCode;
    }

    @Override
    protected JSONResult<SuperVerify> doInBackground(Void... params) {
        return requestVerify(params);
    }

    @Override
    protected void onPostExecute(JSONResult<SuperVerify> result) {
        handleResult(result);
    }

    protected JSONResult<SuperVerify> requestVerify(Void[] params) {
        return BillsApi.verifyCoupon(AppUtils.getPoiId(), this.couponCode, true, 0);
    }

    protected void handleResult(JSONResult<SuperVerify> result) {
        // The dialog is hidden before the activity check so that it closes even when the fragment
        // has lost its activity; without an activity, no intent or toast can be built.
        this.fragment.hideProgressDialog();
        if (this.fragment.getActivity() == null) {
            return;
        }
        // The confirm screen gets both the server's verify object and the code the user entered.
        if (result.isSuccess()) {
            Intent intent = new Intent(this.fragment.getActivity(), SuperConfirmActivity.class);
            intent.putExtra("coupon_verify", result.getObject());
            intent.putExtra("coupon_code", this.couponCode);
            fragment.startActivity(intent);
        } else if (!TextUtils.isEmpty(result.getErrorMsg())) {
            AppUtils.showToast(fragment.getActivity(), result.getErrorMsg());
        }
    }
}
