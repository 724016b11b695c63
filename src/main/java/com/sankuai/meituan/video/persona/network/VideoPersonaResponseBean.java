package com.sankuai.meituan.video.persona.network;

/**
 * The persona server's answer; {@code data.b.a} is the device's config as a JSON string.
 */
public class VideoPersonaResponseBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public Config b;
    }

    public static class Config {
        public String a;
    }
}
