/*
 * Network callback used by modifyDeal when a deal cannot be edited directly: onCreate fetches
 * salesperson info for the deal id, and onLoadFinish shows a dialog built from it. With a usable
 * phone number the dialog offers a dial button handled by DealListAdapter$7$1; otherwise it shows
 * the server's info text with a single confirm button. An unsuccessful reply shows nothing.
 */
package com.sankuai.meituan.merchant.deal;

import android.support.v4.app.FragmentActivity;

import com.sankuai.meituan.merchant.model.BDInfo;
import com.sankuai.meituan.merchant.model.DealDetail;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.network.BizCallback;
import com.sankuai.meituan.merchant.network.MerchantApiService;

import retrofit.Call;

import unnamed.StringUtils;

class DealListAdapter$7 implements BizCallback<BDInfo> {
    final DealListAdapter adapter;
    final DealDetail detail;

    DealListAdapter$7(DealListAdapter adapter, DealDetail dealDetail) {
        this.adapter = adapter;
        this.detail = dealDetail;
    }

    @Override
    public Call<ApiResponse<BDInfo>> onCreate(MerchantApiService merchantApiService) {
        return merchantApiService.getBDInfo(detail.getDealId());
    }

    @Override
    public void onLoadFinish(ApiResponse<BDInfo> bdInfoApiResponse) {
        if (bdInfoApiResponse.isSuccess()) {
            final BDInfo info = bdInfoApiResponse.getData();
            // The cast requires the adapter's context to be a FragmentActivity.
            DialogBuilder dialogBuilder = new DialogBuilder((FragmentActivity) adapter.context);
            // A number counts as usable when it is non-empty and not the literal "0", so a reply
            // with mobile "0" falls to the info-only branch.
            if (StringUtils.isNotEmpty(info.getBdMobile()) && !info.getBdMobile().equals("0")) {
                dialogBuilder.setTitle("该功能敬请期待...");
                // The message tells the user to contact the salesperson, shown by name and number,
                // or to make the change in the merchant back office.
                dialogBuilder.setMessage("当前需联系业务员" + info.getBdName() + "(" + info.getBdMobile() + ")" + "或到商家后台修改");
                dialogBuilder.setPositiveButton("拨打", new DealListAdapter$7$1(this, info));
                dialogBuilder.setNegativeButton("取消", null);
            } else {
                dialogBuilder.setMessage(info.getInfo());
                dialogBuilder.setPositiveButton("确定", null);
            }
            dialogBuilder.show();
        }
    }
}
