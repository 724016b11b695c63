package com.sankuai.xm.pub;

/**
 * 音频消息内容
 */
public class PubAudioInfo {
    /** 音频编码 */
    public short codec;
    /** 音频时长 */
    public short duration;
    /** 音频下载url */
    public String url;

    /**
     * Local path of the audio file, kept apart from the download url.
     */
    public String filepath;

    /** 下载鉴权用的 token */
    public String token;
}
