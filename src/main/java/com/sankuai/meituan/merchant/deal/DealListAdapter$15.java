/*
 * Network callback behind the share button: onCreate builds the share-info request for the deal,
 * and onLoadFinish turns the reply into a ShareBaseBean and opens CustomShareActivity with it.
 * shareDeal creates it right after making the share button unclickable, and this callback restores
 * clickability when the reply comes. The holder and deal are the ones captured when the button was
 * bound.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.Intent;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.meituan.merchant.model.DealDetail;
import com.sankuai.meituan.merchant.model.ShareInfo;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.network.BizCallback;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.component.share.CustomShareActivity;

import retrofit.Call;

import unnamed.ActivityUtils2;

class DealListAdapter$15 implements BizCallback<ShareInfo> {
    final DealListAdapter adapter;
    final DealDetail detail;
    final DealListAdapter$ViewHolder holder;

    DealListAdapter$15(DealListAdapter adapter, DealDetail dealDetail, DealListAdapter$ViewHolder viewHolder) {
        this.adapter = adapter;
        this.detail = dealDetail;
        this.holder = viewHolder;
    }

    @Override
    public Call<ApiResponse<ShareInfo>> onCreate(MerchantApiService merchantApiService) {
        // The share-info request is keyed by the deal id, not the product id that deletion uses.
        return merchantApiService.getShareInfo(detail.getDealId());
    }

    @Override
    public void onLoadFinish(ApiResponse<ShareInfo> response) {
        //恢復點擊
        holder.mDealShare.setClickable(true);
        // Clickability is restored before this check, so an unsuccessful reply also leaves the
        // button usable; in that case no share screen opens.
        if (response.isSuccess()) {
            ShareInfo shareData = response.getData();
            // The link is not taken from the reply: it is the same fixed deal page address that
            // openDealDetail builds, with the deal id in the path, e.g. id 42 gives a path ending
            // in 42.html.
            String shareUrl = "http://www.shop.example/deal/" + detail.getDealId() + ".html";
            // Title, introduction and image URL come from the server reply; only the link is built
            // locally.
            ShareBaseBean shareBaseBean = new ShareBaseBean(shareData.getTitle(), shareData.getIntroduction(), shareUrl, shareData.getImgUrl());
            Intent intent = new Intent(adapter.context, CustomShareActivity.class);
            intent.putExtra("extra_share_data", shareBaseBean);
            ActivityUtils2.startActivitySafely(adapter.context, intent);
        }
    }
}
