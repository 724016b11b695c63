/*
 * Callback through which the container's default back-press behaviour is run.
 */
package com.meituan.doraemon.sdk.container;

public interface IDefaultBackHandler {
    void invokeDefaultOnBackPressed();
}
