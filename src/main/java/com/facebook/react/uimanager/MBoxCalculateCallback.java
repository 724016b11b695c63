/*
 * Callback that receives the measured width and height once a box calculation has finished.
 */
package com.facebook.react.uimanager;

public interface MBoxCalculateCallback {
    /**
     * 计算完成回调
     */
    public void onFinishCalculation(float width, float height);
}
