package com.sankuai.titans.live.video.rtmp;

import android.os.Bundle;

/**
 * Hears a live player on behalf of the page that started it: the result of the start (0 is
 * success, anything else the error code), then the player's events and network status.
 */
public interface JsCallback {

    void onStartPlay(int state);

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle param);
}
