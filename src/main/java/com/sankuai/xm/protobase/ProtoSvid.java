package com.sankuai.xm.protobase;

/// protocol business svid defines
public class ProtoSvid
{
    public static final short SVID_BASE = 30000;


    /**
     * Service ids are not listed in numeric order. Check the whole list before adding one; for
     * example, 101 is taken by SVID_VLIVE further down.
     */
    public static final short SVID_DEAMON       = 1;    ///掌柜的服务进程agent
    public static final short SVID_LVS          = 2;    ///< loadbalance(agent之间)
    public static final short SVID_LOGIN           = 3;    ///<登陆服务(mobile 在登录掌柜的之后 可能会用来进行重置)
    public static final short SVID_ROUTER          = 4;    ///<智能路由服务(mobile间为了选择最快的节点做转发使用)
    public static final short SVID_BRIDGE          = 5;    ///<桥接
    public static final short SVID_ONLINE_W        = 6;    ///<发短信 
    public static final short SVID_STATE           = 9;    ///<用户状态变更通知


    public static final short SVID_UAUTH           = 99;   ///<swift登陆验证


    public static final short SVID_MSG          = 201;  ///<feed service
    public static final short SVID_MSG_LOGIC       = 202;  ///< 消息逻辑


    public static final short SVID_ZNYJ            = 601;  ///<智能硬件
    public static final short SVID_ZNYJ_MANAGER    = 602;  ///<智能硬件管理服务

    public static final short SVID_IM              = 401;  ///<即时通信(chat/group chat)
    public static final short SVID_PUB             = 410;  ///<即时通信(chat/grpchat) for Http


    public static final short SVID_PUSH            = 301;  ///<苹果推送
    public static final short SVID_PUSH_PROXY      = 302;  ///<推送代理


    public static final short SVID_MONITOR         = 701;  ///<监控服务
    public static final short SVID_VLIVE           = 101;  ///< 流媒体服务

    ///支持大规模路由寻址svid
    public static final short SVID_DATA_SVC   = 1101; ///<数据服务
    public static final short SVID_MEITUAN_PUSH =1201; ///<美团推送
    public static final short SVID_MEITUAN_PUSH_SVC =1202; ///<美团推送代理服务

    public static final short SVID_MPROXY          = 1001; ///<用户代理服务
    public static final short SVID_MSESSION        = 1002; ///<会话服务
    public static final short SVID_MGROUP          = 1003; ///<群服务
}
