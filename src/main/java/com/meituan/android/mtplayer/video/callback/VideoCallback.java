/*
 * Parameterless callback used by the video player code for notifications.
 */
package com.meituan.android.mtplayer.video.callback;

public interface VideoCallback {
    void onCallback();
}
