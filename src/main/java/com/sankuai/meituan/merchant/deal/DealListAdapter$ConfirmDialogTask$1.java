/*
 * Confirm-button handler of the delete dialog. It calls deleteDeal with the holder and deal stored
 * in its task and then dismisses the dialog; given a null dialog, it does neither.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.DialogInterface;

class DealListAdapter$ConfirmDialogTask$1 implements DialogInterface.OnClickListener {
    final DealListAdapter$ConfirmDialogTask outer;

    DealListAdapter$ConfirmDialogTask$1(DealListAdapter$ConfirmDialogTask confirmDialogTask) {
        this.outer = confirmDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            outer.adapter.deleteDeal(outer.holder, outer.detail);
            dialogInterface.dismiss();
        }
    }
}
