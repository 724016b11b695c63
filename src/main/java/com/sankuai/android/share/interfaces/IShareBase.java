package com.sankuai.android.share.interfaces;

/**
 * The share module's common types.
 */
public interface IShareBase {

    /** Where a share goes. INVALID stands for none (e.g. the panel was closed). */
    enum ShareType {
        INVALID(0),
        WEIXIN_FRIEDN(128),
        WEIXIN_CIRCLE(256),
        WEIXIN_MINI_PROGRAM(131072),
        QQ(512),
        QZONE(2),
        SINA_WEIBO(1),
        SMS(32),
        EMAIL(64),
        COPY(2048),
        PASSWORD(4096),
        MORE_SHARE(1024),
        POSTER(8192),
        SCREENSHOT_DOWNLOAD(524288),
        MICAR(32768),
        CUSTOM(262144),
        REPORT(65536),
        FEEDBACK(16384);

        private final int channelId;

        ShareType(int channelId) {
            this.channelId = channelId;
        }

        /**
         * The channel's bit in the share panel's channel masks (128 for WeChat friends, ...).
         */
        public int getChannelId() {
            return channelId;
        }

        /**
         * The type whose channel bit is channelId; INVALID for any other value.
         */
        public static ShareType getShareType(int channelId) {
            for (ShareType type : values()) {
                if (type.channelId == channelId) {
                    return type;
                }
            }
            return INVALID;
        }
    }
}
