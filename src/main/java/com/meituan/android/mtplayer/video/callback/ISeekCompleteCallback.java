package com.meituan.android.mtplayer.video.callback;

/** Hears that a seek of a video player has completed. */
public interface ISeekCompleteCallback {

    void onSeekComplete();
}
