package com.sankuai.xm.base.service;

import com.sankuai.xm.base.voicemail.AudioConfig;
import com.sankuai.xm.im.IAudioPlayListener;
import com.sankuai.xm.im.IRecordListener;

/**
 * Recording and playback share this service. The listener given to startRecordVoice is notified
 * after stopRecordVoice, not at start. playVoiceMail delays playback by playDelay, whose unit the
 * signature does not fix.
 */
public interface AudioService extends IService {
    /**
     * 开始录音
     *
     * @param path     音频输出文件路径
     * @param listener {@link #stopRecordVoice()}调用后的回调
     */
    void startRecordVoice(String path, IRecordListener listener);

    /**
     * 结束录制
     */
    void stopRecordVoice();


    /**
     * 获取音频文件的振幅大小
     * @return
     */
    int getAmplitude();

    /**
     * 取消录音
     */
    void cancelRecordVoice();

    /**
     * 功能：播放语音信息
     *
     * @param filePath  文件路径
     * @param listener   播放结束回调
     * @param playDelay 延迟多长时间播放
     */
    void playVoiceMail(String filePath, IAudioPlayListener listener, int playDelay);

    /**
     * 功能：停止播放
     */
    void stopPlayVoiceMail();

    /**
     * 功能：获取播放配置
     */
    AudioConfig getAudioConfig();

    /**
     * 功能：设置播放配置
     *
     * @param config
     */
    void setAudioConfig(AudioConfig config);


    /**
     * 功能：扬声器模式切换
     *
     * @param isSpeakerPhone
     */
    void speakPhoneModeChange(boolean isSpeakerPhone, boolean isBluethoothScoConnected);
}
