package com.sankuai.xm.base.voicemail;

import com.sankuai.xm.base.service.AudioService;
import com.sankuai.xm.im.IAudioPlayListener;
import com.sankuai.xm.im.IRecordListener;

/**
 * The SDK's AudioService: voice messages recorded and played by one VoiceMailEngine, with the
 * longest recording from the audio config.
 */
public class AudioServiceImpl implements AudioService {

    private final VoiceMailEngine mEngine = new VoiceMailEngine(AudioConfig.DEFAULT_MAX_DUR);
    private AudioConfig mConfig = new AudioConfig();

    @Override
    public int init() {
        return 0;
    }

    @Override
    public void release() {
        mEngine.release();
    }

    @Override
    public void startRecordVoice(String path, IRecordListener listener) {
        mEngine.startRecordVoice(path, listener);
    }

    @Override
    public void stopRecordVoice() {
        mEngine.stopRecordVoice();
    }

    @Override
    public int getAmplitude() {
        return mEngine.getAmplitude();
    }

    @Override
    public void cancelRecordVoice() {
        mEngine.cancelRecordVoice();
    }

    @Override
    public void playVoiceMail(String filePath, IAudioPlayListener listener, int playDelay) {
        mEngine.playVoiceMail(filePath, listener, playDelay);
    }

    @Override
    public void stopPlayVoiceMail() {
        mEngine.stopPlayVoiceMail();
    }

    @Override
    public synchronized AudioConfig getAudioConfig() {
        return mConfig;
    }

    @Override
    public synchronized void setAudioConfig(AudioConfig config) {
        if (config == null) {
            return;
        }
        mConfig = config;
        if (config.maxRecordDur > 0) {
            mEngine.setMaxRecordDuration(config.maxRecordDur);
        }
    }

    /** Loudspeaker, unless a Bluetooth headset carries the call audio or the earpiece was chosen. */
    @Override
    public void speakPhoneModeChange(boolean isSpeakerPhone, boolean isBluethoothScoConnected) {
        mEngine.setSpeakerOn(isSpeakerPhone && !isBluethoothScoConnected);
    }
}
