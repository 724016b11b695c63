/*
 * Lets a hosted fragment claim key presses; returning true skips the activity's handling.
 */
package com.meituan.android.edfu.cardscanner;

import android.view.KeyEvent;

public interface KeyEventHandler {

    boolean onKeyDown(int keyCode, KeyEvent event);

}
