package com.meituan.doraemon.api.media.audioplayer;

import android.support.annotation.FloatRange;

/**
 * Playback control for one audio source. The 0 to 6 speed bound on setPlaySpeed is a lint-checked
 * annotation that nothing enforces at runtime.
 */
public interface IMCAudioPlayerController {

    /**
     * 设置音频数据
     *
     * @param param 音频参数
     */
    void setDataSource(MCAudioPlayerParam param);

    MCAudioPlayerParam getDataSource();

    /**
     * 设备的音频通道是否会与其他应用混音
     *
     * @param mixWithOthers 是否混音
     */
    void setMixWithOther(boolean mixWithOthers);

    /**
     * 设置事件监听器
     *
     * @param listener 监听器
     */
    void setPlayEventListener(IMCAudioPlayerEventListener listener);

    IMCAudioPlayerEventListener getPlayEventListener();

    /**
     * 是否循环播放
     *
     * @param isLooping 是否循环播放
     */
    void setLooping(boolean isLooping);

    /**
     * 播放速度
     *
     * @param playSpeed 0 <= playSpeed <= 6;
     */
    void setPlaySpeed(@FloatRange(from = 0, to = 6F) float playSpeed);

    /**
     * 准备播放
     */
    void prepare();

    /**
     * 播放音频
     */
    void start();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 跳转到某个位置
     */
    void seekTo(int decodePosition);

    /**
     * An int argument always selects seekTo(int), so pass a float to reach this overload.
     */
    void seekTo(float position);

    /**
     * 重置
     */
    void reset();

    /**
     * 释放资源
     */
    void release();

    /**
     * 判断音频播放器是否正在播放
     *
     * @return true：音频播放器正在播放
     */
    boolean isPlaying();

    /**
     * 获取时长
     *
     * @return 时长
     */
    int getDuration();

    int getCurrentPosition();

    /**
     * The left and right channel volumes are set separately.
     */
    void setVolume(float left, float right);

    /**
     * 返回当前的播放状态
     *
     * @return 播放状态
     */
    int getCurrentPlayState();

}
