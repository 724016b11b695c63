package com.sankuai.titans.live.video.rtmp;

import android.view.View;

/**
 * Where a live player shows its video.
 */
public interface PlayerView {

    void showPlayerView(View playerView);
}
