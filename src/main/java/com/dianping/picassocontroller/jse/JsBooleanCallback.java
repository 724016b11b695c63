/*
 * Callback that delivers one boolean result back to its caller.
 */
package com.dianping.picassocontroller.jse;

public interface JsBooleanCallback {

    public void onResult(boolean result);

}
