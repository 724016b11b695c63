/*
 * Cancel-button handler of the delete dialog that only dismisses it, skipping a null dialog. No
 * request is sent, and the deal is left as it was.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.DialogInterface;

class DealListAdapter$ConfirmDialogTask$2 implements DialogInterface.OnClickListener {
    final DealListAdapter$ConfirmDialogTask outer;

    DealListAdapter$ConfirmDialogTask$2(DealListAdapter$ConfirmDialogTask confirmDialogTask) {
        this.outer = confirmDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
