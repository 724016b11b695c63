package com.meituan.android.mtplayer.video;

/**
 * The decoder behind a video player view: Android's own MediaPlayer, or the app's XPlayer.
 */
public enum PlayerType {
    TYPE_ANDROID,
    TYPE_XPLAYER
}
