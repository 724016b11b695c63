/*
 * Network callback that deletes one unavailable date range. It builds the request from the
 * adapter's deal id and the dates captured for the clicked row, then reports the outcome. On
 * success it shows the server's message, or a fixed fallback text when that message is empty, and
 * removes the row. On failure it shows the error text and returns before touching the list.
 */
package com.sankuai.meituan.merchant.deal;

import android.text.TextUtils;

import com.sankuai.merchant.deal.data.DelUnavaiResult;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.network.BizCallback;
import com.sankuai.meituan.merchant.network.MerchantApiService;

import retrofit.Call;

class DisableDateAdapter$1$1$1 implements BizCallback<DelUnavaiResult> {
    final DisableDateAdapter$1$1 confirmListener;
    DisableDateAdapter$1$1$1(DisableDateAdapter$1$1 confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public Call<ApiResponse<DelUnavaiResult>> onCreate(MerchantApiService service) {
        return service.deleteDisableDate(confirmListener.clickListener.adapter.dealId,
                confirmListener.clickListener.startDate, confirmListener.clickListener.endDate);
    }

    @Override
    public void onLoadFinish(ApiResponse<DelUnavaiResult> result) {
        DisableDateAdapter adapter = confirmListener.clickListener.adapter;
        // The shared loading dialog is dismissed first, so it closes in both the success and
        // failure branches.
        adapter.progressDialog.dismiss();
        if (result.isSuccess()) {
            if (!TextUtils.isEmpty(result.getData().getMsg())) {
                MTToast.success(adapter.context, result.getData().getMsg()).show();
            } else {
                MTToast.success(adapter.context, "删除成功").show();
            }
        } else {
            MTToast.error(adapter.context, result.getErrorMsg("删除失败")).show();
            return;
        }
        adapter.remove(adapter.getItem(confirmListener.clickListener.position));
        adapter.notifyDataSetChanged();
    }
}
