/*
 * Forwards a click on a view to SuccessDialog.onPositiveClick, along with the dialog it was made
 * for. Instances come only from create, since the constructor is private.
 */
package com.meituan.android.uitool.biz.mock.view;

import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {
    public final SuccessDialog dialog;

    private PositiveClickListener(SuccessDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SuccessDialog dialog) {
        return new PositiveClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        SuccessDialog.onPositiveClick(dialog, v);
    }
}
