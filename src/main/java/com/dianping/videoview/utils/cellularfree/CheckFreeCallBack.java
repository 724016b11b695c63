/*
 * Callback that delivers the boolean outcome of a checkFree request.
 */
package com.dianping.videoview.utils.cellularfree;

public interface CheckFreeCallBack {
    public void onCheckCallback(boolean result);
}
