/*
 * Holds app id constants and maps an external app id to one of them through one switch. Input ids
 * use a separate numbering from the constants: appid 1 gives 41 (MT_APPID_XMPP), not
 * MT_APPID_DIANPING. Any id the switch does not list falls back to MT_APPID_ELEPHANT_SDK.
 */
package com.sankuai.xm.base;

public class MTConst {
    public static final int MT_APPID_DIANPING = 1;
    public static final int MT_APPID_MEITUAN = 10;
    public static final int MT_APPID_WAIMAI = 11;
    public static final int MT_APPID_BANMA = 16;
    public static final int MT_APPID_BANMA_ZHONGBAO = 17;
    public static final int MT_APPID_DIANPING_BIZ = 18;
    public static final int MT_APPID_DIANPING_SHOUYIREN = 28;
    public static final int MT_APPID_WAIMAI_BIZ = 15;
    public static final int MT_APPID_MEITUAN_BIZ = 43;
    /**
     * 团好货商家版
     */
    public static final int MT_APPID_TUAN_HAO_HUO_SHANG_JIA = 363;

    public static final int MT_APPID_ELEPHANT_SDK = 91;

    public static final int MT_APPID_XMPP = 41;

    public static final int MT_APPID_HOTEL = 61;
    public static final int MT_APPID_HOTEL_BIZ = 22;
    public static final int MT_APPID_HOTEL_TRIP_BIZ = 59;

    public static final int MT_APPID_HOTEL_MINSU = 64;
    public static final int MT_APPID_DACHE_USER = 76;

    // 外部应用id和mtAppId的映射
    public static short getMTAppidByAppid(short appid) {
        // Every returned value fits in a short, so the int constants narrow without a cast; for
        // example, appid 7 returns 10 (MT_APPID_MEITUAN).
        switch (appid) {
            case 1:
            case 2:
                return MT_APPID_XMPP;
            // Three inputs, 24, 28 and 29, all yield MT_APPID_DACHE_USER (76).
            case 28:
            case 29:
                return MT_APPID_DACHE_USER;
            case 22:
                return MT_APPID_HOTEL_TRIP_BIZ;
            case 23:
                return MT_APPID_HOTEL_MINSU;
            case 53:
                // 363 equals MT_APPID_TUAN_HAO_HUO_SHANG_JIA.
                return 363;
            case 7:
                return MT_APPID_MEITUAN;
            case 3:
                return MT_APPID_WAIMAI;
            case 6:
                return MT_APPID_HOTEL_BIZ;
            case 5:
                return MT_APPID_HOTEL;
            case 14:
                return MT_APPID_BANMA;
            case 17:
                return MT_APPID_BANMA_ZHONGBAO;
            case 18:
                return MT_APPID_DIANPING_BIZ;
            case 19:
                return MT_APPID_DIANPING_SHOUYIREN;
            case 8:
                return MT_APPID_MEITUAN_BIZ;
            case 21:
                return MT_APPID_DIANPING;
            case 4:
                return MT_APPID_WAIMAI_BIZ;
            case 24:
                return MT_APPID_DACHE_USER;
            // Any unlisted id, including 0 and negatives, yields 91.
            default:
                return MT_APPID_ELEPHANT_SDK;

        }
    }
}
