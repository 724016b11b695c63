/*
 * Signals only success or failure of an operation, carrying no data.
 */
package com.meituan.shadowsong.mss;

public interface ResultCallback {

    void onSuccess();

    void onFailure();
}
