/*
 * When the refund is confirmed, sends the prepared request and installs a new
 * RefundRequestListener on the row holder as its callback.
 */
package com.dianping.tuan.fragment;

import android.content.DialogInterface;

class RefundDialogListener implements DialogInterface.OnClickListener {

    public RefundClickListener subClass;

    public RefundDialogListener(RefundClickListener clickListener) {
        this.subClass = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        subClass.holder.refundRequest = new RefundRequestListener(this);
        subClass.fragment.mapiService().exec(subClass.request, subClass.holder.refundRequest);
    }
}
