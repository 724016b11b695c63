/*
 * Two no-argument callbacks, one for start and one for stop.
 */
package com.meituan.poi.video.callback;

public interface VideoCallback {

    void onStart();

    void onStop();
}
