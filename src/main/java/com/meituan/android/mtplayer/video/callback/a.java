package com.meituan.android.mtplayer.video.callback;

import android.view.View;

/**
 * A cover laid over a video player (obfuscated name kept as its callers use it): the view it shows, told of the
 * player's state and progress, and handed the controller of the player it covers.
 */
public interface a extends IPlayerStateCallback {

    View getView();

    void setPlayerController(b playerController);
}
