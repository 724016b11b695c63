/*
 * Forwards each prepared callback to the static WayneVodMediaPlayer._onPrepared, passing the
 * owning player it was built with and the prepared IMediaPlayer.
 */
package com.kwai.video.ksmediaplayerkit.init;

import com.kwai.video.player.IMediaPlayer;

class PreparedListener implements IMediaPlayer.OnPreparedListener {

    private final WayneVodMediaPlayer owner;

    public PreparedListener(WayneVodMediaPlayer player) {
        owner = player;
    }

    @Override
    public void onPrepared(IMediaPlayer p) {
        WayneVodMediaPlayer._onPrepared(owner, p);
    }
}
