/*
 * Negative button of the category dialog. It only dismisses the dialog, and skips that when the
 * dialog is null.
 */
package com.sankuai.meituan.merchant.bussettle;

import android.content.DialogInterface;

class NewCategorySelectActivity$3 implements DialogInterface.OnClickListener {
    final NewCategorySelectActivity activity;

    NewCategorySelectActivity$3(NewCategorySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
