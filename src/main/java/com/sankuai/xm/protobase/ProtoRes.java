/*
 * Lists the short result codes carried in protocol responses. 0 is success, 1 to 27 name protocol
 * failures, 99 to 102 cover SQL error, network broken, no response and canceling, 200 and 404 use
 * the same numbers as HTTP's OK and Not Found, and 996 to 1000 cover forbidden and congestion
 * results. Constants are not declared in numeric order.
 */
package com.sankuai.xm.protobase;

public class ProtoRes
{
    /**
     * Every code is a short, so a new value must stay within -32768 to 32767.
     */
    public static final short RES_SUCCESS            = 0;  ///<成功
    public static final short RES_FAIL               = 1;  ///<失败
    public static final short RES_OVERLOAD           = 2;  ///<overload
    public static final short RES_INVAID_ISP         = 3;  ///< invalid isp
    public static final short RES_NO_GROUP           = 4;  ///<no group
    public static final short RES_NO_SESSION         = 5;  ///<no session
    public static final short RES_NO_USER            = 6;  ///<no user
    public static final short RES_INVALID_PASSWORD   = 7;  ///< 密码不正确
    public static final short RES_SESSION_OVERFLOW   = 8;  ///< 超过session 最大容量
    public static final short RES_BUSY               = 9;  ///< busy
    public static final short RES_REJECT             = 10; ///<  以后走restful接口
    public static final short RES_INVALID_STREAM     = 11; ///<  此用户未开过流媒体
    public static final short RES_STREAM_EXIST       = 12; ///<  此用户已开过流媒体
    public static final short RES_EXISTS             = 13; ///<record existed
    public static final short RES_SERVER_NOT_READY   = 14; ///<server_not_ready
    public static final short RES_NO_UID             = 15; ///< set_extera时候没有uid
    public static final short RES_DUPLICATION        = 16; ///< already sent something

    public static final short RES_INVALID_PARAMS     = 17; ///<  参数不对,mobile需要自己做一些措施
    public static final short RES_INVALID_CODE       = 18; ///<  验证码错误
    public static final short RES_INVALID_COOKIE     = 19; ///<  cookie错误
    public static final short RES_EXPIRE_COOKIE      = 20; ///<  cookie过期 需要重新登陆
    public static final short RES_NO_PASSPORT        = 21; ///<  用户名不存在
    public static final short RES_NO_PASSWORD        = 22; ///<  密码错误... mobile要做一件事情也就是提示用户再次输入(用户名密码)!!!
    public static final short RES_NO_DEVICE_ID       = 23; ///<  无deviceid/错误的deviceid
    public static final short RES_NO_COOKIE          = 24; ///<  无cookie
    public static final short RES_AUTH_TIMEOUT       = 25;  ///< 登录超时, 不支持默认值, 需要采网络检测
    /**
     * 27 follows 25 here; 26 is declared further down as RES_ONLINE_SYNC_TIMEOUT, so a new number
     * must be checked against the whole class.
     */
    public static final short RES_NOT_ENCRYPTED      = 27;  ///< 消息内容没有加密

    /**
     * 102 sits in value next to RES_NET_BROKEN 100 and RES_NO_RESPONSE 101, which are declared
     * further down.
     */
    public static final short RES_CANCELING          = 102;  ///<内部错误

    ///////////////////////////////////////////////////////////
    public static final short RES_HTTP_SUCCESS       = 200;

    /**
     * This group runs from 1000 down to 996 in declaration order.
     */
    public static final short RES_FORBIDDEN          = 1000;
    public static final short RES_FORBIDDEN_FROM     = 999;
    public static final short RES_FORBIDDEN_TO       = 998;
    public static final short RES_FORBIDDEN_BLACK    = 997;
    public static final short RES_IM_SPEED_LIMIT     = 996;  ///< IM消息congest

    ///////////////////////////////////////////////////////////
    public static final short RES_NET_BROKEN         = 100;  ///< 网络断开
    /**
     * 100 and 101 fall between RES_SQL_ERROR 99 and RES_CANCELING 102.
     */
    public static final short RES_NO_RESPONSE        = 101;  ///< 请求超时

    ///////////////////////////////////////////////////////////
    public static final short RES_NOT_FOUND          = 404;  ///< 404

    /**
     * Fills the gap between RES_AUTH_TIMEOUT 25 and RES_NOT_ENCRYPTED 27.
     */
    public static final short RES_ONLINE_SYNC_TIMEOUT= 26;  //同步超时

    ///////////////////////////////////////////////////////////
    public static final short RES_SQL_ERROR          = 99;

}
