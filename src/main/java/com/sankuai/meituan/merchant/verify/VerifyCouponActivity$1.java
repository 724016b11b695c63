/*
 * Retry listener on the load view: each click calls loadCoupon with the current searchKey.
 */
package com.sankuai.meituan.merchant.verify;

import android.view.View;

class VerifyCouponActivity$1 implements View.OnClickListener {
    final VerifyCouponActivity activity;

    VerifyCouponActivity$1(VerifyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadCoupon();
    }
}
