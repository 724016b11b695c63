/*
 * Fixed connection settings for the develop environment: one direct server address and port, the
 * same plain-HTTP host for both HTTP getters, and no DNS, DNS port or LVS fallback (null or 0).
 * getFallBackIp turns each "ip:port" entry of fallback_ips into a PAddr, packing the address with
 * ipToInt.
 */
package com.sankuai.xm.login.setting;

import com.sankuai.xm.login.proto.PAddr;

import java.util.ArrayList;

public class DevelopSettings implements Setting {
    private static final String FALLBACK_IP_1 = "10.4.237.204:8500";
    /**
     * Each entry must be "dotted-ip:port", because getFallBackIp splits on the colon and reads
     * exactly parts 0 and 1.
     */
    private static final String[] fallback_ips = {FALLBACK_IP_1};

    public DevelopSettings() {
    }

    // Packs a dotted IPv4 address into an int, first octet in the lowest byte.
    public static int ipToInt(String ip) {
        String[] items = ip.split("\\.");
        int result = 0;
        for (int i = 0; i < items.length; ++i) {
            // Masking keeps each octet in one byte, and the shift puts octet i into byte i, so
            // octets 1,2,3,4 give 0x04030201. A last octet of 128 or more makes the int negative,
            // but the bits stay the same.
            int item = (Integer.parseInt(items[i]) & 255) << (8 * i);
            result += item;
        }
        return result;
    }

    @Override
    public String getIp() {
        return "10.4.237.204";
    }

    @Override
    public short getPort() {
        return 8500;
    }

    @Override
    public String getHttpHost(boolean useHttp) {
        return "http://api.dev.im-service.example";
    }

    @Override
    public String getHttpHostName() {
        return null;
    }

    @Override
    public String getHttpHost2() {
        return "http://api.dev.im-service.example";
    }

    @Override
    public String getDNS() {
        return null;
    }

    @Override
    public short getDNSPort() {
        return 0;
    }

    @Override
    public String getLVSFallbackIp() {
        return null;
    }

    @Override
    public EnvType getType() {
        return EnvType.ENV_DEVELOP;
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
