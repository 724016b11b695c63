/*
 * Callback told whether a start kept the mounted app and reused its content.
 */
package com.meituan.doraemon.sdk.prerender;

public interface OnRunningJSBundleListener {
    void onRunJSBundle(boolean success, boolean reused);
}
