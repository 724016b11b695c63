/*
 * Loads a coupon by searchKey and poi id and fills the detail screen from it. handleResult frees
 * the loader and shows the error state on failure. It then picks the icon, button text and button
 * listener from the coupon status. Finally it fills either the full info block or the invalid-code
 * message. The listener it sets drives the next step: verifyClickListener starts verification, and
 * retryClickListener calls back.
 */
package com.sankuai.meituan.merchant.verify;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.Coupon;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.CouponLoader;
import unnamed.UiUtil;

class VerifyCouponActivity$4 implements LoaderManager.LoaderCallbacks<ApiResponse<Coupon>> {
    final VerifyCouponActivity activity;

    VerifyCouponActivity$4(VerifyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<ApiResponse<Coupon>> onCreateLoader(int id, Bundle bundle) {
        return new CouponLoader(this.activity.instance, this.activity.searchKey, UiUtil.getPoiId());
    }

    @Override
    public void onLoadFinished(Loader<ApiResponse<Coupon>> loader, ApiResponse<Coupon> response) {
        handleResult(loader, response);
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<Coupon>> loader) {
        loader.stopLoading();
    }

    public void handleResult(Loader<ApiResponse<Coupon>> loader, ApiResponse<Coupon> response) {
        this.activity.getSupportLoaderManager().destroyLoader(this.activity.couponLoaderCallback.hashCode());
        // The load view's click listener, set in the activity, retries after this error state.
        if (!response.isSuccess()) {
            this.activity.loadView.showError();
            return;
        }
        Coupon coupon = response.getData();
        // Only status 0 offers verification. 128 also reveals the use-time and poi-name rows. Any
        // other value except -1 gets the same icon and button as 128 but without those rows.
        switch (coupon.getStatus()) {
            // -1 表示验证码无效
            case -1:
                this.activity.statusIcon.setImageResource(R.drawable.ic_warning_large);
                this.activity.actionButton.setText("重新输入");
                this.activity.actionButton.setOnClickListener(this.activity.retryClickListener);
                // Only the invalid case changes the root background.
                this.activity.rootView.setBackgroundResource(R.color.bg_theme2);
                break;
            case 0:
                this.activity.statusIcon.setImageResource(R.drawable.ic_info_large);
                this.activity.actionButton.setText("验证该券");
                this.activity.actionButton.setOnClickListener(this.activity.verifyClickListener);
                break;
            case 128:
                this.activity.statusIcon.setImageResource(R.drawable.ic_success_large);
                this.activity.useTimeText.setText(coupon.getUsetime());
                this.activity.poiNameText.setText(coupon.getPoiname());
                this.activity.useTimeLayout.setVisibility(View.VISIBLE);
                this.activity.poiNameLayout.setVisibility(View.VISIBLE);
                this.activity.actionButton.setText("继续搜索");
                this.activity.actionButton.setOnClickListener(this.activity.retryClickListener);
                break;
            default:
                this.activity.statusIcon.setImageResource(R.drawable.ic_success_large);
                this.activity.actionButton.setText("继续搜索");
                this.activity.actionButton.setOnClickListener(this.activity.retryClickListener);
                break;
        }
        // The status text follows a fixed prefix and is highlighted with text_stress.
        this.activity.statusText.setText(UiUtil.highlightText("团购券 - " + coupon.getStatusText(), coupon.getStatusText(), R.color.text_stress));
        // A usable code fills code, deal and price fields and shows status, info and button; -1
        // hides info and shows only status and button.
        if (coupon.getStatus() != -1) {
            this.activity.codeText.setText("验证码 " + UiUtil.formatPhoneNumber(coupon.getCode()));
            this.activity.dealTitleText.setText(coupon.getDealtitle());
            this.activity.couponPriceText.setText("￥" + coupon.getCouponprice());
            this.activity.priceText.setText("￥" + coupon.getPrice());
            this.activity.onlineDateText.setText(coupon.getOnlinedate());
            this.activity.loadView.showContent(this.activity.statusLayout, this.activity.infoLayout, this.activity.actionButton);
        } else {
            this.activity.infoLayout.setVisibility(View.GONE);
            this.activity.codeText.setText("请检查验证码 " + UiUtil.formatPhoneNumber(coupon.getCode()) + " 是否正确");
            ViewGroup.LayoutParams layoutParams = this.activity.actionButton.getLayoutParams();
            // The margin is only changed when the button's params support margins.
            if ((layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ((int) (displayMetrics.density * 45.0F));
                this.activity.actionButton.setLayoutParams(layoutParams);
            }
            this.activity.loadView.showContent(this.activity.statusLayout, this.activity.actionButton);
        }
    }
}
