/*
 * Clears the selected state of the button that opened the date picker whenever the dialog closes,
 * by confirm, cancel or any other dismissal.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.DialogInterface;
import android.view.View;

class UnavailableDateAddActivity$5 implements DialogInterface.OnDismissListener {
    final UnavailableDateAddActivity activity;
    final View button;
    UnavailableDateAddActivity$5(UnavailableDateAddActivity activity, View button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        button.setSelected(false);
    }
}
