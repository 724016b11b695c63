package com.meituan.android.mtplayer.video.player.netstatus;

/**
 * Hears a video player's network status. Android's media player reports none, so a player here
 * never calls it; a listener is only kept.
 */
public interface NetStatusListener {
}
