package com.sankuai.xm.network.setting;

/**
 * Built-in staging settings, used when neither IM.URL nor setSetting gives one. The hosts follow the
 * settings "xm.im.host" and "xm.im.port" (system properties), as the IM client does.
 */
public class DefaultStagingSettings extends BaseDefaultSettings {

    @Override
    public EnvType getType() {
        return EnvType.ENV_STAGING;
    }

    @Override
    public String getDNS() {
        return System.getProperty("xm.im.host", "localhost");
    }

    @Override
    public short getDNSPort() {
        return (short) (int) Integer.getInteger("xm.im.port", 8080);
    }

    @Override
    public String getFallbackHost() {
        return getDNS();
    }

    @Override
    public short getFallbackPort() {
        return getDNSPort();
    }

    @Override
    public String getHttpHost(boolean https) {
        return System.getProperty("xm.im.http", "http://" + getDNS() + ":" + getDNSPort());
    }

    @Override
    public String getHttpHost2() {
        return getHttpHost(false);
    }

    @Override
    public boolean isOpenLVS() {
        return false;
    }
}
