/*
 * Handler for the verify button: a searchKey that UiUtil.isPhoneNumber rejects gets a short toast;
 * otherwise it starts the verify loader from VerifyCouponActivity$3.
 */
package com.sankuai.meituan.merchant.verify;

import android.view.View;

import unnamed.UiUtil;

class VerifyCouponActivity$2 implements View.OnClickListener {
    final VerifyCouponActivity activity;

    VerifyCouponActivity$2(VerifyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!UiUtil.isPhoneNumber(this.activity.searchKey)) {
            UiUtil.showShortToast(this.activity.instance, "目测您输入的不是团购券验证码～");
            return;
        }
        this.activity.startLoader(this.activity.verifyLoaderCallback);
    }
}
