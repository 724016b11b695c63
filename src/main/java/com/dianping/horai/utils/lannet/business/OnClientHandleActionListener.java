/*
 * Client callbacks for server-driven events: queue change, logout, broadcast playback and audio
 * URLs.
 */
package com.dianping.horai.utils.lannet.business;

public interface OnClientHandleActionListener {
    void onQueueInfoChanged();
    void onServerLogout();
    void onPlayBroadcast(BroadcastOption option);
    void onPlayAudio(String url);


}
