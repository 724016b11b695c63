package com.meituan.epassport.base.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands touches on the screen-wide mask to the field, which ends editing when the touch is outside it.
 */
final class FormEditTextTouchHandler implements View.OnTouchListener {
    private final EPassportFormEditText field;

    FormEditTextTouchHandler(EPassportFormEditText field) {
        this.field = field;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return field.clearFocusOnTouchOutside(v, event);
    }
}
