package com.meituan.android.mtplayer.video.callback;

import android.os.Bundle;

/**
 * Hears a video player's info events: the event is the media player's info code (3 the first
 * video frame rendered, 701/702 buffering start/end), the bundle carries "extra".
 */
public interface IPlayerEventCallBack {

    void onEvent(int event, Bundle data);
}
