package com.sankuai.meituan.video.persona;

/**
 * The device's hardware-decode persona: what its codecs allow for on-demand (vod) and live play.
 * Uploaded as JSON and read back (from the server or the cache) in the same form.
 */
public class PersonaConfigHWDecodeModel {

    public Config config;

    public PersonaConfigHWDecodeModel() {
    }

    public PersonaConfigHWDecodeModel(VodHwPlayerConfig vodHwPlayerConfig, LiveHwPlayerConfig liveHwPlayerConfig) {
        this.config = new Config();
        this.config.vodHwPlayerConfig = vodHwPlayerConfig;
        this.config.liveHwPlayerConfig = liveHwPlayerConfig;
    }

    public static class Config {
        public VodHwPlayerConfig vodHwPlayerConfig;
        public LiveHwPlayerConfig liveHwPlayerConfig;
    }

    public static class VodHwPlayerConfig {
        public int vodMaxCnt;
        public int useVod264Hw;
        public int useHls264Hw;
        public int useVod265Hw;
        public int useHls265Hw;
        public int heightLimit264Hw;
        public int heightLimit265Hw;
        public int widthLimit264Hw;
        public int widthLimit265Hw;
    }

    public static class LiveHwPlayerConfig {
        public int hwMaxCnt;
        public int heightLimit264Hw;
        public int heightLimit265Hw;
        public int widthLimit264Hw;
        public int widthLimit265Hw;
    }
}
