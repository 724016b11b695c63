package com.sankuai.xm.ui.adapter;

/**
 * Body of a MSG_TYPE_AUDIO message. createVoiceUIMessage leaves url unset.
 */
public class UIAudioInfo {
    public String filepath; // 语音文件路径
    public short codec; // 语音编码
    public short duration; // 语音时长
    public String url; // 语音下载url
}
