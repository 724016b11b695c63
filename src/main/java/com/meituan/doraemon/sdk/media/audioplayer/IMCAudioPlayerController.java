/*
 * Declares audio player control: the data source and event listener are set and read back,
 * prepare, start, pause and seeks drive playback, seek takes float progress or an int position,
 * and reset and release end it.
 */
package com.meituan.doraemon.sdk.media.audioplayer;

import android.support.annotation.FloatRange;

public interface IMCAudioPlayerController {
    void setDataSource(MCAudioPlayerParam dataSource);
    MCAudioPlayerParam getDataSource();

    void setPlayEventListener(IMCAudioPlayerEventListener listener);
    IMCAudioPlayerEventListener getPlayEventListener();

    void prepare();
    void start();
    void pause();
    void seekTo(float progress);
    void seekTo(int position);
    void setLooping(boolean looping);
    int getCurrentPosition();
    int getDuration();
    boolean isPlaying();
    void reset();
    void release();
    void setPlaySpeed(@FloatRange(from = 0.0,to = 6.0) float speed);
    void setVolume(float leftVolume, float rightVolume);
    void setMixWithOther(boolean mixWithOther);
}
