/*
 * Gathers the integer URIs that login packets pass to setUri. PDisconnect, PBatchDisconnect and
 * PExchangeReq each take their id from here.
 */
package com.sankuai.xm.proto.login;

/**
 * 只定义登录协议相关的uri
 */
public class LoginUris {

    public static final int URI_LOGIN_PLOGIN_BY_UID = 0x00030001;
    public static final int URI_LOGIN_PLOGIN_BY_UID_RES = 0x00030002;
    public static final int URI_LOGIN_PLOGIN_PING = 0x00030003;
    public static final int URI_LOGIN_PLOGOUT = 0x0003000a;
    public static final int URI_LOGIN_PLOGOUT_RES = 0x0003000F;
    public static final int URI_LOGIN_PVISITOR_LOGIN = 0x00030010;
    public static final int URI_LOGIN_PVISITOR_LOGIN_RES = 0x00030011;
    public static final int URI_PDETECT_CLIENT = 0x0003000D;
    public static final int URI_PDETECT_CLIENT_ACK = 0x0003000E;

    /**
     * Numbering in this block starts at 0x00030064 with the kickoff id, even though disconnect is
     * declared first. All values share the upper bits 0x0003, so a new id needs a low half not
     * already used.
     */
    public static final int URI_LOGIN_DISCONNECT = 0x00030065;
    public static final int URI_LOGIN_PLOGIN_KICKOFF = 0x00030064;

    public static final int URI_PEXCHANGREQ = 0x00030066;
    public static final int URI_PEXCHANGRES = 0x00030067;
    public static final int URI_PSET_KEEP_ALIVE_TIMEOUT = 0x00030068;
    public static final int URI_LOGIN_PBATCH_DISCONNECT = 0x00030069;
    public static final int URI_PKICKOFF_WITH_SAME_DEVICEID = 0x0003006A;
}
