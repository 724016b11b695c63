/*
 * Receives video events as an int type plus an untyped payload.
 */
package com.meituan.android.msi_video;

public interface VideoEventListener {

    void onEvent(int type, Object object);
}
