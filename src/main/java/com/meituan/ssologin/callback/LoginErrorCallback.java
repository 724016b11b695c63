/*
 * Adds a third hook, onCodeFailure, taking an int type and an extra string.
 */
package com.meituan.ssologin.callback;

public interface LoginErrorCallback extends LoginCallback {
    void onCodeFailure(int type, String extra);
}
