/*
 * Declares a two-method callback, one for finishing and one for error.
 */
package com.dianping.horai.impl;

public interface OnMediaListener {
    void onFinish();
    void onError();
}
