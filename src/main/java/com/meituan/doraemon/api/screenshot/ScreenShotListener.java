/*
 * Callback for a screenshot event; it passes no details about it.
 */
package com.meituan.doraemon.api.screenshot;

public interface ScreenShotListener {

    void onScreenshoted();
}
