/*
 * Handles a tap on a row's refund button by showing a confirm dialog. Confirming passes this
 * listener to RefundDialogListener, which reads its fragment, holder and prepared request to send
 * the refund.
 */
package com.dianping.tuan.fragment;

import android.view.View;

import unnamed.CacheableResource;

class RefundClickListener implements View.OnClickListener {

    final CouponVerifiedRecordFragment fragment;
    final CouponVerifiedRecordFragment.VerifiedRecordAdapter.ViewHolder2 holder;
    /**
     * Built per bind with that row's receipt id.
     */
    final CacheableResource request;

    public RefundClickListener(CouponVerifiedRecordFragment fragment, CouponVerifiedRecordFragment.VerifiedRecordAdapter.ViewHolder2 holder, CacheableResource refundReq) {
        this.fragment = fragment;
        this.holder = holder;
        this.request = refundReq;
    }

    @Override
    public void onClick(View v) {
        fragment.showSimpleAlertDialog("退款提示", "确认要进行退款操作吗？", "确定", new RefundDialogListener(this), "取消", null);
    }
}
