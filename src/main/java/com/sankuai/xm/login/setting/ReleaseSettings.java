/*
 * Production connection settings, mostly chosen by the app id AccountManager holds when each
 * method is called. App ids 7, 21 and 18 form one group, and 3, 14 and 17 another. Both groups use
 * port 80 for the server and the DNS, and they share one LVS fallback, but each group has its own
 * host and a single fallback address. Any other app id gets the default host on 8500, the other
 * DNS host on 8400, and a four-entry fallback list. getFallBackIp packs each "ip:port" string into
 * a PAddr through ipToInt.
 */
package com.sankuai.xm.login.setting;

import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.login.proto.PAddr;

import java.util.ArrayList;

public class ReleaseSettings implements Setting {
    private static final String FALLBACK_IP_DX_1 = "203.0.113.10:8500";
    private static final String FALLBACK_IP_DX_2 = "203.0.113.10:80";
    private static final String FALLBACK_IP_DX_3 = "203.0.113.18:8500";
    private static final String FALLBACK_IP_DX_4 = "203.0.113.18:80";
    /**
     * Both port-80 entries come first, then the port-8500 entries for the same two hosts;
     * getFallBackIp returns them in this array order.
     */
    private static final String[] fallback_ips = {FALLBACK_IP_DX_2, FALLBACK_IP_DX_4, FALLBACK_IP_DX_1, FALLBACK_IP_DX_3};
    private static final String LVS_IP_FALLBACK_DX = "203.0.113.18";
    private static final String LVS_IP_FALLBACK_LIVE_WM = "203.0.113.85";
    private static final String FALLBACK_IP_WAIMAI = "203.0.113.96:80";
    private static final String FALLBACK_IP_LIVE = "203.0.113.86:80";

    public ReleaseSettings() {
    }

    // Packs a dotted IPv4 address into an int, first octet in the lowest byte.
    public static int ipToInt(String ip) {
        String[] items = ip.split("\\.");
        int result = 0;
        for (int i = 0; i < items.length; ++i) {
            // Octet i lands in byte i after masking to 0–255, so octets 1,2,3,4 give 0x04030201; a
            // fifth part would shift by 32, which Java reduces to 0.
            int item = (Integer.parseInt(items[i]) & 255) << (8 * i);
            result += item;
        }
        return result;
    }

    @Override
    public String getIp() {
        // getAppId is called again for each comparison. The first group gets a dotted address, the
        // second a host name instead of an address, and everyone else the default address.
        if (AccountManager.getInstance().getAppId() == 7
                || AccountManager.getInstance().getAppId() == 21
                || AccountManager.getInstance().getAppId() == 18) {
            return "203.0.113.86";
        } else if (AccountManager.getInstance().getAppId() == 3
                || AccountManager.getInstance().getAppId() == 14
                || AccountManager.getInstance().getAppId() == 17) {
            return "food.lc.company.example";
        } else {
            return "203.0.113.10";
        }
    }

    @Override
    public short getPort() {
        if (AccountManager.getInstance().getAppId() == 7
                || AccountManager.getInstance().getAppId() == 21
                || AccountManager.getInstance().getAppId() == 18
                || AccountManager.getInstance().getAppId() == 3
                || AccountManager.getInstance().getAppId() == 14
                || AccountManager.getInstance().getAppId() == 17) {
            return 80;
        } else {
            return 8500;
        }
    }

    @Override
    public String getHttpHost(boolean useHttp) {
        // The flag picks only the scheme; the host is the same either way.
        if (useHttp) {
            return "http://api.im-service.example";
        } else {
            return "https://api.im-service.example";
        }
    }

    @Override
    public String getHttpHostName() {
        return "api.im-service.example";
    }

    @Override
    public String getHttpHost2() {
        return "https://chatroom.company.example";
    }

    @Override
    public String getDNS() {
        if (AccountManager.getInstance().getAppId() == 7
                || AccountManager.getInstance().getAppId() == 21
                || AccountManager.getInstance().getAppId() == 18
                || AccountManager.getInstance().getAppId() == 3
                || AccountManager.getInstance().getAppId() == 14
                || AccountManager.getInstance().getAppId() == 17) {
            return "lvs.company.example";
        } else {
            return "lc.corp.example";
        }
    }

    @Override
    public short getDNSPort() {
        // Pairs with getDNS: port 80 for the group host, 8400 for the default host.
        if (AccountManager.getInstance().getAppId() == 7
                || AccountManager.getInstance().getAppId() == 21
                || AccountManager.getInstance().getAppId() == 18
                || AccountManager.getInstance().getAppId() == 3
                || AccountManager.getInstance().getAppId() == 14
                || AccountManager.getInstance().getAppId() == 17) {
            return 80;
        } else {
            return 8400;
        }
    }

    @Override
    public String getLVSFallbackIp() {
        if (AccountManager.getInstance().getAppId() == 7
                || AccountManager.getInstance().getAppId() == 21
                || AccountManager.getInstance().getAppId() == 18
                || AccountManager.getInstance().getAppId() == 3
                || AccountManager.getInstance().getAppId() == 14
                || AccountManager.getInstance().getAppId() == 17) {
            // Both app-id groups share this LVS fallback; only the default case uses the other
            // constant.
            return LVS_IP_FALLBACK_LIVE_WM;
        } else {
            return LVS_IP_FALLBACK_DX;
        }
    }

    @Override
    public EnvType getType() {
        return EnvType.ENV_RELEASE;
    }

    @Override
    public ArrayList<PAddr> getFallBackIp() {
        ArrayList<PAddr> pAddrs = new ArrayList<>();
        // Each group branch returns a one-element list; only the default branch returns all four
        // entries of fallback_ips.
        if (AccountManager.getInstance().getAppId() == 7
                || AccountManager.getInstance().getAppId() == 21
                || AccountManager.getInstance().getAppId() == 18) {
            String[] items = FALLBACK_IP_LIVE.split(":");
            PAddr addr = new PAddr();
            addr.ip = ipToInt(items[0]);
            // Short.parseShort accepts ports up to 32767; a larger port string would throw
            // NumberFormatException.
            addr.port = Short.parseShort(items[1]);
            pAddrs.add(addr);
        } else if (AccountManager.getInstance().getAppId() == 3
                || AccountManager.getInstance().getAppId() == 14
                || AccountManager.getInstance().getAppId() == 17) {
            String[] items = FALLBACK_IP_WAIMAI.split(":");
            PAddr addr = new PAddr();
            addr.ip = ipToInt(items[0]);
            addr.port = Short.parseShort(items[1]);
            pAddrs.add(addr);
        } else {
            for (String ip : fallback_ips) {
                String[] items = ip.split(":");
                PAddr addr = new PAddr();
                addr.ip = ipToInt(items[0]);
                addr.port = Short.parseShort(items[1]);
                pAddrs.add(addr);
            }
        }

        return pAddrs;
    }
}
