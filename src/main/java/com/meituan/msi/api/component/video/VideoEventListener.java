/*
 * Callback that receives a video event as an int type plus payload.
 */
package com.meituan.msi.api.component.video;

public interface VideoEventListener {
    void onEvent(int stateHudType, Object message);
}
