/*
 * Wraps one ConstantWidthButton, fixed by create, in a Runnable. run hands that button to the
 * static ConstantWidthButton.fixLayoutWidthOf, so the call can be deferred anywhere a Runnable is
 * accepted.
 */
package com.meituan.android.yoda.widget.view;

public final class ConstantWidthButtonRunnable implements Runnable   {

    public final ConstantWidthButton button;

    private ConstantWidthButtonRunnable(ConstantWidthButton button) {
        this.button = button;
    }

    public static Runnable create(ConstantWidthButton button) {
        return new ConstantWidthButtonRunnable(button);
    }

    @Override
    public void run() {
        ConstantWidthButton.fixLayoutWidthOf(button);
    }
}
