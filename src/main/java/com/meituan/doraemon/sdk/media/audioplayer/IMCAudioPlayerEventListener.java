/*
 * Callback contract for audio playback, with one method per state change, a progress callback
 * giving current and total values, and an error callback giving a code and text. The STATE_
 * constants number each playback state from -1 (error) to 7 (completed), and PlayState lets lint
 * flag annotated ints outside those values.
 */
package com.meituan.doraemon.sdk.media.audioplayer;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IMCAudioPlayerEventListener {

    /**
     * 定义状态
     */
    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PREPARED = 2;
    int STATE_PLAYING = 3;
    int STATE_PAUSED = 4;
    int STATE_BUFFERING_PLAYING = 5;
    int STATE_BUFFERING_PAUSED = 6;
    int STATE_PLAYBACK_COMPLETED = 7;

    /**
     * Source retention means only lint sees this annotation, so it is absent at run time and
     * nothing checks the values while the app runs.
     */
    @IntDef({STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING,
            STATE_PAUSED, STATE_BUFFERING_PLAYING, STATE_BUFFERING_PAUSED, STATE_PLAYBACK_COMPLETED})
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayState {
    }

    /**
     * 播放开始
     */
    void onPlayPlaying();

    /**
     * 准备播放
     */
    void onPlayPreparing();

    /**
     * 播放错误
     *
     * @param what
     * @param extra
     */
    void onPlayError(int what, String extra);

    /**
     * 播放终止
     */
    void onPlayCompleted();

    /**
     * 播放暂停
     */
    void onPlayPaused();

    /**
     * 播放准备完成
     */
    void onPlayPrepared();

    /**
     * 播放进度变更[播放中] 此方法在audio被设置进度和第一次播放时候也会触发
     *
     * @param currentProgress
     * @param totalProgress
     */
    void onPlayProgressChange(int currentProgress, int totalProgress);

    /**
     * 初始状态
     */
    void onPlayIdle();

    /**
     * 缓存暂停
     */
    void onPlayBufferingWhenPaused();

    /**
     * 缓存播放
     */
    void onPlayBufferingWhenPlaying();

}
