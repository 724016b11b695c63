/*
 * Action1 that casts each emitted value to boolean and passes it to setEnabled on the held Button;
 * a null value fails on unboxing and any non-Boolean value fails on the cast.
 */
package com.meituan.epassport.manage.modifyaccount;

import android.widget.Button;

import rx.functions.Action1;

/**
 * Enables or disables the button according to the emitted Boolean.
 */
public final class ButtonEnableAction implements rx.functions.Action1 {

    public final Button button;

    private ButtonEnableAction(Button button) {
        this.button = button;
    }

    public static Action1 forButton(Button button) {
        return new ButtonEnableAction(button);
    }

    @Override
    public void call(Object o) {
        button.setEnabled((boolean) o);
    }
}
