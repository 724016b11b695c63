/*
 * Callback interface with one hook for finishing and one for an error.
 */
package com.dianping.horai.sound;

public interface OnMediaListener {
    void onFinish();

    void onError();
}
