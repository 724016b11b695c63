/*
 * Callback that receives an exception when an error occurs.
 */
package com.meituan.mmp.lib.web;

public interface ErrorCallback {
    void onError(Exception e);
}
