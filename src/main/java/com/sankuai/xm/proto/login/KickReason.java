/*
 * Defines the short codes that name why a user was forced offline, in two numbered groups.
 */
package com.sankuai.xm.proto.login;

/**
 * 被踢下线的原因
 */
public class KickReason {

    /**
     * 被踢下线，多处登录
     */
    public static final short KICK_MULTI = (short) 0x0001;
    /**
     * 数据校验错误
     */
    public static final short KICK_HACK = (short) 0x0002;
    /**
     * 相同路由的用户被踢
     */
    public static final short KICK_MULTI_IN_SAME_ROUTE = (short) 0x0004;
    /**
     * 同一设备上的用户被踢，不允许同时登录
     */
    public static final short KICK_WITH_SAME_DEVICE = (short) 0x0008;


    /**
     * Each code above is a single bit (0x0001, 0x0002, 0x0004, 0x0008). This one and those after
     * it count up by one from 0x0200, so a new code should follow the scheme of the group it
     * joins.
     */
    public static final short KICK_FORCE_DISCONNECT = (short) 0x0200;
    /**
     * 公司离职
     */
    public static final short KICK_CORP_STOP = (short) 0x0201;
    /**
     * 公司入职
     */
    public static final short KICK_CORP_START = (short) 0x0202;
    /**
     * 忘记密码
     */
    public static final short KICK_FORGET_PWD = (short) 0x0203;
    /**
     * 修改密码
     */
    public static final short KICK_MODIFY_PWD = (short) 0x0204;

}
