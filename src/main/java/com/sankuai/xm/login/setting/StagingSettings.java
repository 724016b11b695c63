/*
 * Fixed connection settings for the staging environment: one direct server on port 8500, a staging
 * DNS host on 8200, an LVS fallback and plain-HTTP hosts. No method looks at the app id.
 * getFallBackIp converts the single "ip:port" entry in fallback_ips into a PAddr through ipToInt.
 */
package com.sankuai.xm.login.setting;

import com.sankuai.xm.login.proto.PAddr;

import java.util.ArrayList;

public class StagingSettings implements Setting {
    private static final String FALLBACK_IP_DX_2 = "10.32.77.129:8500";
    private static final String[] fallback_ips = {FALLBACK_IP_DX_2};
    /**
     * Same value as the release settings' default LVS fallback.
     */
    private static final String LVS_IP_FALLBACK_STAGING = "203.0.113.18";

    public StagingSettings() {
    }

    // Packs a dotted IPv4 address into an int, first octet in the lowest byte.
    public static int ipToInt(String ip) {
        String[] items = ip.split("\\.");
        int result = 0;
        for (int i = 0; i < items.length; ++i) {
            // Octet i goes into byte i after masking to 0–255, so octets 1,2,3,4 give 0x04030201.
            // A fifth part would shift by 32, which Java reduces to 0, so it adds into the lowest
            // byte.
            int item = (Integer.parseInt(items[i]) & 255) << (8 * i);
            result += item;
        }
        return result;
    }

    @Override
    public String getIp() {
        return "10.32.77.129";
    }

    @Override
    public short getPort() {
        return 8500;
    }

    @Override
    public String getHttpHost(boolean useHttp) {
        // useHttp is ignored; staging always returns the plain-HTTP host.
        return "http://api.st.im-service.example";
    }

    @Override
    public String getHttpHostName() {
        return "api.st.im-service.example";
    }

    @Override
    public String getHttpHost2() {
        return "http://web.st.corp.example";
    }

    @Override
    public String getDNS() {
        return "lc.st.corp.example";
    }

    @Override
    public short getDNSPort() {
        return 8200;
    }

    @Override
    public String getLVSFallbackIp() {
        return LVS_IP_FALLBACK_STAGING;
    }

    @Override
    public EnvType getType() {
        return EnvType.ENV_STAGING;
    }

    @Override
    public ArrayList<PAddr> getFallBackIp() {
        ArrayList<PAddr> pAddrs = new ArrayList<>();
        for (String ip : fallback_ips) {
            String[] items = ip.split(":");
            PAddr addr = new PAddr();
            addr.ip = ipToInt(items[0]);
            addr.port = Short.parseShort(items[1]);
            pAddrs.add(addr);
        }

        return pAddrs;
    }
}
