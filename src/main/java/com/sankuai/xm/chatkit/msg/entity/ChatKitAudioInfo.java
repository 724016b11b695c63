package com.sankuai.xm.chatkit.msg.entity;

/**
 * Body of a ChatKitMessage for an audio (voice) message: codec, duration in seconds, local file path and remote url.
 */
public class ChatKitAudioInfo {
    public short codec;
    public int duration;
    public String filepath;
    public String url;

    @Override
    public String toString() {
        return "ChatKitAudioInfo{" + "codec=" + codec + ", " + "duration=" + duration + ", " + "filepath=" + filepath + ", " + "url=" + url + "}";
    }
}
