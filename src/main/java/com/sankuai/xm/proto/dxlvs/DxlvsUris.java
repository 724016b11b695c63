/*
 * Holds the integer URIs that the packet classes in this package pass to setUri inside marshall,
 * so each encoded packet is tagged with the kind of payload that follows.
 */
package com.sankuai.xm.proto.dxlvs;

public class DxlvsUris {

    public static final int URI_DXLVS_PLVS = 0x20001;
    public static final int URI_DXLVS_PLVS_RES = 0x20002;
    public static final int URI_DXLVS_PLVS_WITH_APPKEY = 0x20012;
    public static final int URI_DXLVS_PLVS_WITH_APPKEY_RES = 0x20013;
    public static final int URI_DXLVS_PLVS_REG = 0x20007;
    public static final int URI_DXLVS_PLVS_REG_RES = 0x20008;
    public static final int URI_DXLVS_PLVS_PING = 0x20009;
    public static final int URI_DXLVS_PLVS_PONG = 0x2000A;
    public static final int URI_DXLVS_PLVS_CLUSTER_ADDR = 0x2000B;
    /**
     * The upper-case 0X prefix is read by Java exactly like 0x, so this is an ordinary hex
     * constant.
     */
    public static final int URI_DXLVS_PLVS_CHECKER_REG = 0X2000C;
    public static final int URI_DXLVS_PLVS_CHECKER_REG_RES = 0x2000D;
    /**
     * PLvsCheckerPing.marshall uses this constant, and references must match its spelling as it
     * stands.
     */
    public static final int URI_DXLVS_PLVS_CHEKCER_PING = 0x2000E;
    public static final int URI_DXLVS_PLVS_CHECKER_PONG = 0x2000F;
    public static final int URI_DXLVS_PLVS_LOGIN_ADDR = 0x20010;
    public static final int URI_DXLVS_PLVS_INTERN = 0x20011;
}
