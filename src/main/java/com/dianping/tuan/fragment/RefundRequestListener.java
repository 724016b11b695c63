/*
 * Receives the outcome of a confirmed refund and reports it through the owning fragment. The
 * fragment is reached through the dialog listener and then the click listener.
 */
package com.dianping.tuan.fragment;

import com.dianping.archive.DPObject;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.RequestProgressListener;

class RefundRequestListener implements RequestProgressListener<CacheableResource, MsgResponse> {
    private RefundDialogListener subClass;

    public RefundRequestListener(RefundDialogListener refundDialogListener) {
        this.subClass = refundDialogListener;
    }

    @Override
    public void onRequestStart(CacheableResource request) {
    }

    @Override
    public void onRequestProgress(CacheableResource resource, int i, int i2) {
    }

    /**
     * Acts only when the resource is the same object the click listener sent; a failure is shown
     * as a toast with the server message.
     */
    @Override
    public void onRequestFailed(CacheableResource refundReq, MsgResponse msgResponse) {
        if (refundReq == subClass.subClass.request) {
            subClass.subClass.fragment.showToast(msgResponse.message().content());
        }
    }

    @Override
    public void onRequestFinish(CacheableResource refundReq, MsgResponse msgResponse) {
        if (refundReq == subClass.subClass.request) {
            DPObject result = (DPObject) msgResponse.result();
            subClass.subClass.fragment.showAlertDialog(result.getString("Content"));
            subClass.subClass.fragment.onPullToRefresh();
        }
    }
}
