/*
 * Defines the player operations that PlayerDelegate forwards one to one: attaching a listener,
 * render view and PlayerConfig, controlling playback, and querying state and options.
 */
package com.sankuai.meituan.mtlive.rtmp.pull;

import android.view.View;

/**
 * 播放能力
 */

public interface PlayerApi {

    //设置播放回调
    void setPlayListener(PlayListener playListener);

    //设置播放器的View
    void setRenderView(View playerView);

    int getIntOption(String key, int value);

    /**
     * Converts a boolean into an int flag as the implementing player defines it.
     */
    int getFlagValue(boolean b);

    //设置播放器的配置
    void setConfig(PlayerConfig config);

    boolean isPlaying();

    // 开始播放
    void play();

    // 结束播放
    void stop();

    void setMode(int i);

    void seek(int value);

    boolean setMirror(boolean enable);

    void setMute(boolean mute);

    int getDuration();
}
