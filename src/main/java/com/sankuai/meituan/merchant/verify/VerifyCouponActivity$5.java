package com.sankuai.meituan.merchant.verify;

import android.view.View;

/**
 * Used by the retype and continue-search buttons. Both leave this page through back.
 */
class VerifyCouponActivity$5 implements View.OnClickListener {
    final VerifyCouponActivity activity;

    VerifyCouponActivity$5(VerifyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.back(view);
    }
}
