/*
 * Callbacks reporting the start, end or failure of playing voice text.
 */
package com.dianping.horai.sound;

public interface VoicePlayCallback {

    void onPlayStart(String text);

    void onPlayEnd(String data);

    void onPlayError(PlayErrorInfo info, String data);

}
