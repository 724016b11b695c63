package com.meituan.android.mrn.component.video;

/**
 * 视频播放器状态变化, 及发给 JS 的事件名
 */
public enum MRNVideoPlayerEventType {
    STATE_ERROR("onError"),
    STATE_IDLE("onIdle"),
    STATE_PREPARING("onPreparing"),
    STATE_PREPARED("onPrepared"),
    STATE_PLAYING("onPlaying"),
    STATE_PAUSED("onPaused"),
    STATE_BUFFERING_PLAYING("onBufferingPlaying"),
    STATE_BUFFERING_PAUSED("onBufferingPaused"),
    STATE_PLAYBACK_COMPLETED("onPlaybackCompleted"),
    STATE_PROGRESS("onProgress");

    private final String jsEventName;

    MRNVideoPlayerEventType(String jsEventName) {
        this.jsEventName = jsEventName;
    }

    public String getJSEventName() {
        return jsEventName;
    }
}
