package com.meituan.epassport.base.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands touches on the form field to the field itself.
 */
final class FormEditTextTouchListener implements View.OnTouchListener {
    private final EPassportFormEditText field;

    FormEditTextTouchListener(EPassportFormEditText field) {
        this.field = field;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return field.onTouch(v, event);
    }
}
