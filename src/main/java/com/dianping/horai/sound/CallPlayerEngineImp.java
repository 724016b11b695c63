/*
 * Methods a call-voice player exposes, including speed and voice-package selection.
 */
package com.dianping.horai.sound;

public interface CallPlayerEngineImp {

    void setPlayCallback(VoicePlayCallback callback);

    void playVoice(String value);

    void stopVoice();

    boolean isPlaying();

    void release();

    void setSpeed(float r);

    void setVoicePackageId(long id, int from, int type);

    long getVoicePackageId();

}
