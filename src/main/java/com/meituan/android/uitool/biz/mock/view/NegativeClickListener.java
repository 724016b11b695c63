/*
 * Forwards a click on a view to SuccessDialog.onNegativeClick, along with the dialog it was made
 * for. Instances come only from create, since the constructor is private.
 */
package com.meituan.android.uitool.biz.mock.view;

import android.view.View;

public final class NegativeClickListener implements View.OnClickListener {
    public final SuccessDialog dialog;

    private NegativeClickListener(SuccessDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SuccessDialog dialog) {
        return new NegativeClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        SuccessDialog.onNegativeClick(dialog, v);
    }
}
