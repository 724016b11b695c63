/*
 * Callbacks from an IPlayer as items play, need TTS data, or fail.
 */
package com.dianping.horai.sound.broadcastplayer;

import java.util.List;

public interface OnPlayingListener<T> {
    void onPlaying(T t);

    void onNeedDownloadTTSFile(List<T> list);

    void onErrorWithMsg(String errorMsg);
}
