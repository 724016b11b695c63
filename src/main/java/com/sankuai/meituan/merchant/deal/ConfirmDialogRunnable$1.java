/*
 * Positive-button listener for the dialog ConfirmDialogRunnable shows; it takes the adapter, row
 * holder and deal from that runnable.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.DialogInterface;

    class ConfirmDialogRunnable$1 implements DialogInterface.OnClickListener {

    final ConfirmDialogRunnable run;

    ConfirmDialogRunnable$1(ConfirmDialogRunnable runnable) {
        run = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            // The deal is deleted before the dialog closes, and neither step runs when the dialog
            // is null.
            run.adapter.deleteDeal(run.holder, run.detail);
            dialog.dismiss();
        }
    }
}
