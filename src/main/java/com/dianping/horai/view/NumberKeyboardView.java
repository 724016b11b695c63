/*
 * A KeyboardView that only forwards the two XML-inflation constructors to the framework class and
 * adds no behaviour of its own.
 */
package com.dianping.horai.view;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class NumberKeyboardView extends KeyboardView {
    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
