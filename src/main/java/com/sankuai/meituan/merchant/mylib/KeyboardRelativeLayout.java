package com.sankuai.meituan.merchant.mylib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform's keyboard-watching RelativeLayout, taking the listener kinds the older merchant
 * screens pass.
 */
public class KeyboardRelativeLayout extends com.sankuai.merchant.platform.fast.widget.KeyboardRelativeLayout {

    public KeyboardRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(final OnKbdStateListener listener) {
        setOnkbdStateListener(listener == null ? null : new KeyboardStateListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                listener.onKbdStateChanged(state);
            }
        });
    }

    public void setOnkbdStateListener(final OnKeyboardStateListener listener) {
        setOnkbdStateListener(listener == null ? null : new KeyboardStateListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                listener.onKeyboardStateChanged(state);
            }
        });
    }
}
