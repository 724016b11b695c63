package com.sankuai.xm.im.message.bean;

/**
 * Voice message.
 */
public class AudioMessage extends MediaMessage {

    private short codec;
    private int duration;
    private String stt;

    public AudioMessage() {
        setMsgType(2);
    }

    public short getCodec() {
        return codec;
    }

    public void setCodec(short codec) {
        this.codec = codec;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getStt() {
        return stt;
    }

    public void setStt(String stt) {
        this.stt = stt;
    }
}
