/*
 * OK-button handler of the message dialog; it only dismisses the dialog it is given.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.DialogInterface;

class DealListAdapter$MessageDialogTask$1 implements DialogInterface.OnClickListener {
    final DealListAdapter$MessageDialogTask outer;

    DealListAdapter$MessageDialogTask$1(DealListAdapter$MessageDialogTask messageDialogTask) {
        this.outer = messageDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
