package com.sankuai.meituan.merchant.mylib;

/**
 * Told by KeyboardRelativeLayout how the soft keyboard stands: -1 first layout, -3 shown, -2
 * hidden again.
 */
public interface OnKbdStateListener {
    public void onKbdStateChanged(int state);
}
