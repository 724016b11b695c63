package com.meituan.epassport.base.widgets;

import android.view.View;

/**
 * Hands the input's focus changes to its form field.
 */
final class FormEditTextFocusListener implements View.OnFocusChangeListener {
    private final EPassportFormEditText field;

    FormEditTextFocusListener(EPassportFormEditText field) {
        this.field = field;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        field.onFocusChanged(v, hasFocus);
    }
}
