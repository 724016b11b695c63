/*
 * Callback for an init check, ending in success, timeout or failure.
 */
package com.meituan.android.mrn.engine;

public interface IMRNInitCheckCallBack {
    void onSuccess();

    void onTimeout();

    void onFail();
}
