/*
 * Callbacks through which HoraiMediaPlayer reports playback state changes to its owner.
 */
package com.dianping.horai.sound.broadcastplayer;

public interface OnMediaPlayerStateListener {
    // 播放状态改变
    void isPlaying(boolean playStatus);
    // 播放错误
    void onError();
    // 播放完成
    void onComplete();
    // 停止播放
    void onFinish();
}
