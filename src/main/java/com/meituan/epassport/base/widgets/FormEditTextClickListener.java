package com.meituan.epassport.base.widgets;

import android.view.View;

/**
 * Hands clicks on the clear button to its form field.
 */
final class FormEditTextClickListener implements View.OnClickListener {
    private final EPassportFormEditText field;

    FormEditTextClickListener(EPassportFormEditText field) {
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        field.onClearClick(v);
    }
}
