/*
 * Supplies the develop-environment values for BaseDefaultSettings: a fixed fallback socket host
 * and port, fixed HTTP hosts, no DNS server, and LVS switched on.
 */
package com.sankuai.xm.network.setting;

import com.meituan.robust.ChangeQuickRedirect;

public class DefaultDevelopSettings extends BaseDefaultSettings{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SOCKET_HOST_FALLBACK_DEFAULT = "signal.dev-test.example";
    private static final short SOCKET_PORT_FALLBACK_DEFAULT = 80;

    @Override
    public EnvType getType() {
        return EnvType.ENV_DEVELOP;
    }

    /**
     * No DNS host is given here, and getDNSPort returns 0 to match.
     */
    @Override
    public String getDNS() {
        return null;
    }

    @Override
    public short getDNSPort() {
        return 0;
    }

    @Override
    public String getFallbackHost() {
        return SOCKET_HOST_FALLBACK_DEFAULT;
    }

    @Override
    public short getFallbackPort() {
        return SOCKET_PORT_FALLBACK_DEFAULT;
    }

    /**
     * The https flag is ignored, so both HTTP host getters return the same plain-http address.
     */
    @Override
    public String getHttpHost(boolean https) {
        return "http://api.dev-env.example";
    }

    @Override
    public String getHttpHost2() {
        return "http://api.dev-env.example";
    }

    @Override
    public boolean isOpenLVS() {
        return true;
    }
}
