package com.meituan.android.mtplayer.video.error;

/** A video player's error: the media player's error code (what) and its extra code. */
public class PlayerError {
    public final int what;
    public final int extra;

    public PlayerError(int what, int extra) {
        this.what = what;
        this.extra = extra;
    }
}
