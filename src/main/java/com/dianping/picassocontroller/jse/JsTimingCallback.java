/*
 * Receives the measured duration for the timer with the given id.
 */
package com.dianping.picassocontroller.jse;

public interface JsTimingCallback {

    public void onTiming(int timerId, long duration);

}
