/*
 * Callback for a screenshot event; it passes no details about it.
 */
package com.meituan.doraemon.sdk.media.screenshot;

public interface ScreenShotListener {

    void onScreenshoted();
}
