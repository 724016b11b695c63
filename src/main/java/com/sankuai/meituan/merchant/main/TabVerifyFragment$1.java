/*
 * Long-press handler for the delete key that empties the coupon code field; returning false leaves
 * the long click unconsumed.
 */
package com.sankuai.meituan.merchant.main;

import android.view.View;

class TabVerifyFragment$1 implements View.OnLongClickListener {
    final TabVerifyFragment fragment;

    TabVerifyFragment$1(TabVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        this.fragment.couponCodeInput.setText(null);
        return false;
    }
}
