/*
 * Contract for a broadcast player over items of type T, covering loop or single playback, pause,
 * resume and stop, with progress and problems reported through OnPlayingListener.
 */
package com.dianping.horai.sound.broadcastplayer;

import java.util.List;

public interface IPlayer<T> {

    void playBroadCastLoop(List<T> list, int playTime, int sourceId, OnPlayingListener<T> callback);

    void playBroadCastLoop(List<T> list, OnPlayingListener<T> callback);

    void playSingleOne(T src, OnPlayingListener<T> callback);

    void pauseBro(boolean exeCallBack);

    void stopAll();

    void resume();

    boolean isPlaying();

    boolean isLoopPlay();

    void setOnPlayListener(OnPlayingListener<T> callback);

    T getCurrentPlaying();
}
