/*
 * Defines the per-request context values: page, token, city, user, version, device, user agent,
 * campaign, channel, platform, network type, session and free-form extras. It also provides a
 * shared EMPTY instance that returns neutral defaults.
 */
package com.sankuai.meituan.kernel.net.base;

/**
 * 公共能力
 */
public interface NetRequestContext {
    String pageName();

    String token();

    long cityId();

    long userId();

    String getAppVersion();

    String getDeviceId();

    String getUserAgent();

    String utmCampaign();

    String channel();

    int getPlatform();

    int getNetworkType();

    String getSessionId();

    Object getExtras();

    /**
     * Null-object default: every String getter returns an empty string, every numeric getter
     * returns -1 and getExtras returns null. Callers reading it must still null-check extras and
     * treat -1 as unset.
     */
    NetRequestContext EMPTY = new NetRequestContext() {
        @Override
        public String pageName() {
            return "";
        }

        @Override
        public String token() {
            return "";
        }

        @Override
        public long cityId() {
            return -1;
        }

        @Override
        public long userId() {
            return -1;
        }

        @Override
        public String getAppVersion() {
            return "";
        }

        @Override
        public String getDeviceId() {
            return "";
        }

        @Override
        public String getUserAgent() {
            return "";
        }

        @Override
        public String utmCampaign() {
            return "";
        }

        @Override
        public String channel() {
            return "";
        }

        @Override
        public int getPlatform() {
            return -1;
        }

        @Override
        public int getNetworkType() {
            return -1;
        }

        @Override
        public String getSessionId() {
            return "";
        }

        @Override
        public Object getExtras() {
            return null;
        }
    };
}
