package com.sankuai.xm.network.setting;

import com.sankuai.xm.base.proto.protosingal.PAddr;

import java.util.List;

/**
 * The server addresses of one environment: HTTP hosts, the LVS (DNS) entry and the socket
 * fallback. HostManager keeps the one in use.
 */
public interface Setting {

    EnvType getType();

    String getHttpHost(boolean https);

    String getHttpHost2();

    String getDNS();

    short getDNSPort();

    short getFallbackPort();

    boolean isOpenLVS();

    List<PAddr> getFallBackIP();

    void updateFallbackIP(List<PAddr> list);

    String getMockHost();

    /**
     * The socket fallback host; a setting overrides this one or {@link #getFallbackHost(int)}.
     */
    default String getFallbackHost() {
        return getFallbackHost(0);
    }

    /**
     * The socket fallback host for a scene (1 is live); settings with one host for every scene
     * override {@link #getFallbackHost()} only.
     */
    default String getFallbackHost(int status) {
        return getFallbackHost();
    }
}
