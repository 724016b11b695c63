/*
 * Lists the uri numbers that identify each protocol message, as int constants with no behaviour.
 * Related ids share their high 16 bits: the first block uses 0x0003, the URI_IM_ ids 0x0191, the
 * URI_PUB_ ids 0x019A and the data-send ids 0x044D. Some ids are built from another constant plus
 * or minus an offset, so changing a base value moves every id chained from it. As compile-time
 * constants, they are copied into the classes that use them, so those classes must be recompiled
 * after any value changes.
 */
package com.sankuai.xm.base.proto.protobase;

public class ProtoIds {

    // 登录退出相关
    public static final int URI_LOGIN_BY_PASSPORT_RES        = 196722; // 0x0003 0072 AuthenByTokenRes
    /**
     * These four login and logout ids are decimal forms of 0x0003 values: 196608 (0x30000) plus
     * the low half. For example, 196608 + 112 (0x70) = 196720, which puts them in the same range
     * as the hex login ids below.
     */
    public static final int URI_LOGIN_BY_UID_RES             = 196720; // 0x0003 0070 AuthenByTokenRes

    public static final int URI_LOGOUT                       = 196724; // 0x0003 0074 LogoutReq
    public static final int URI_LOGOUTRES                    = 196729; // 0x0003 0079 LogoutRes

    public static final int URI_LOGIN_BY_PASSPORT            = 196721; // 0x0003 0071 AuthenByTokenReq
    public static final int URI_LOGIN_BY_UID                 = 196719; // 0x0003 006f AuthenByTokenReq

    /**
     * Written with underscores so the high and low 16 bits read separately; 0x0003_0073 equals
     * 196723, which falls between the decimal login ids above.
     */
    public static final int URI_PING               = 0x0003_0073; // 0x0003 0073 PingReq

    public static final int URI_LOGIN_VISITOR         = 0x0003_007A;
    public static final int URI_LOGIN_VISITOR_RES     = 0x0003_007B;

    public static final int URI_LOGIN_QRYSRVTIMESTAMP    = 0x0003_0075;

    public static final int URI_LOGIN_QRYSRVTIMESTAMPRES = 0x0003_0076;

    public static final int URI_LOGIN_PBATCH_DISCONNECT  = 0x0003_0069;//新的c->s批量断开应答

    public static final int URI_LOGIN_DISCONNECT         = 0x0003_0065;//新的c->s单条断开应答req



    /**
     * 0x0003_0069 + 2 = 0x0003_006B, so this id is tied to URI_LOGIN_PBATCH_DISCONNECT and moves
     * whenever that id changes.
     */
    public static final int URI_PLOGIN_RECONNECT = ProtoIds.URI_LOGIN_PBATCH_DISCONNECT + 2; // 0x0003 006b 断线广播，通知长连接重连

    public static final int URI_DETECT             = 0x0003_0077; // 0x0003 0077 PexDetect

    public static final int URI_DETECTRES          = 0x0003_0078; // 0x0003 0078 PexDetectRes

    /**
     * Uses an uppercase 0X prefix, which Java reads the same as 0x; URI_DATA_SEND_CLIENT_RES does
     * the same.
     */
    public static final int URI_CLOSE_OTHER_CLIENTS = 0X0003_006C;

    public static final int URI_CLOSE_OTHER_CLIENTS_ACK = 0x0003_006D;

    public static final int URI_PEXCHANGREQ        = 0x0003_007C;

    public static final int URI_PEXCHANGRES        = 0x0003_007D;

    /**
     * This id and the next two each add one to the line before, so changing URI_PEXCHANGRES shifts
     * all three together.
     */
    public static final int URI_KICK = ProtoIds.URI_PEXCHANGRES + 1;//0x0003 007e  收到登录KICK

    public static final int URI_PKICKOFF_WITH_SAME_DEVICEID = ProtoIds.URI_KICK + 1;//0x0003_007f  相同设备Id登录踢出

    public static final int URI_PSET_KEEP_ALIVE_TIMEOUT = ProtoIds.URI_PKICKOFF_WITH_SAME_DEVICEID + 1;//0x0003_0080 设置

    // 配置项
    public final static int URI_LVS_REQ                      = 0x0002_0015; // 0x0002 0015 LVSReq
    //单播上下消息
    public static final int URI_UNI_TRANSUP                  = 0x7530_001A;
    /**
     * Each ack in this group is its request id plus one: 0x7530_001A pairs with 0x7530_001B, and
     * 0x7530_001C with 0x7530_001D below.
     */
    public static final int URI_UNI_TRANSUP_ACK              = 0x7530_001B;
    public static final int URI_UNI_TRANSDOWN                = 0x7530_001C;
    public static final int URI_UNI_TRANSDOWN_ACK            = 0x7530_001D;
    //返回给c的
    public final static int URI_DATA_SEND_REQ = 0x044D_0001; // 0x044D 0001

    //返回给server的
    public final static int URI_DATA_SEND_CLIENT_REQ = 0x044D_000A; // 0x044D 000a

    public final static int URI_DATA_SEND_CLIENT_RES = 0X044D_000B;

    /**
     * Tied to URI_DATA_SEND_CLIENT_RES by a fixed offset of 10, so it moves if that id changes.
     */
    public static final int URI_DATA_ACK = ProtoIds.URI_DATA_SEND_CLIENT_RES + 10;//0x044D_0015

    /**
     * 0x044D_0015 + 79 (0x4F) = 0x044D_0064, i.e. 100 in the low half. The offset is written in
     * decimal even though the base is written in hex.
     */
    public static final int URI_DATA_TRANSFER_REQ = ProtoIds.URI_DATA_ACK + 79;

    //单聊消息
    public static final int URI_IM_SEND_MSG = 0x0191_0001;
    /**
     * Most responses are their request plus one (0x0001, then 0x0002), but receipts are not:
     * URI_IM_RECEIPT_MSG is 0x001f and its response is 0x0021, with the group receipt 0x0020 in
     * between.
     */
    public static final int URI_IM_SEND_MSG_RES = 0x0191_0002;
    public static final int URI_IM_RECEIPT_MSG = 0x0191_001f;
    public static final int URI_IM_RECEIPT_MSG_RES = 0x0191_0021;
    public static final int URI_IM_RECEIPT_GROUP_MSG = 0x0191_0020;
    public static final int URI_IM_RECEIPT_GROUP_MSG_RES = 0x0191_0022;

    // 群聊消息
    public static final int URI_IM_SEND_GROUP_MSG = 0x0191_0003;                 // 发送群消息的请求 ，对应请求SENDGROUPMSGReq
    public static final int URI_IM_SEND_GROUP_MSG_RES = 0x0191_0004;                 // 发送群消息的应答， 对应请求SENDGROUPMSGRes
    public static final int URI_IM_ACK_MSG = 0x0191_0005;

    public static final int URI_IM_DELETE_MSG = 0x0191_0007;
    public static final int URI_IM_DELETE_MSG_RES = 0x0191_0008;

    public static final int URI_IM_ACK_GROUP_MSGS = 0x0191_0015;
    public static final int URI_IM_ACK_MSGS = 0x0191_0016;

    public static final int URI_IM_SYNC_READ_ITEM = 0x0191_0017;
    public static final int URI_IM_ACK_SYNC_GROUP_MSGS = 0x0191_001a;
    public static final int URI_IM_ACK_SYNC_MSGS = 0x0191_001b;
    public static final int URI_IM_SYNC_READ = 0x0191_0018;
    public static final int URI_IM_SYNC_READ_GET = 0x0191_0019;
    public static final int URI_IM_MARK_READ = 0x0191_0023;
    public static final int URI_IM_MARK_READS = 0x0191_0024;

    /**
     * Low half 0x0030 sits just before the group read ids that start at 0x0031, and several later
     * ids are counted from it.
     */
    public static final int URI_IM_SYNC_READ_RES = 0x0191_0030;

    /**
     * Chain from URI_IM_SYNC_READ_RES (0x0191_0030): +9 gives 0x0191_0039 here, URI_IM_SEND_MSG2
     * sits one below at 0x0038, and each following line adds one, up to URI_IM_GROUP_ADDITION_MSG
     * at 0x0191_003D. Editing a base anywhere in this chain moves every later value.
     */
    public static final int URI_IM_SYNC_READ2 = ProtoIds.URI_IM_SYNC_READ_RES + 9;
    /**
     * Built from the line above but numerically one below it, so declaration order here is not
     * numeric order.
     */
    public static final int URI_IM_SEND_MSG2 = ProtoIds.URI_IM_SYNC_READ2 - 1;
    public static final int URI_IM_SYNC_READ_ITEM2 = ProtoIds.URI_IM_SYNC_READ2 + 1;
    public static final int URI_IM_CANCEL_MSG2 = ProtoIds.URI_IM_SYNC_READ_ITEM2 + 1;
    public static final int URI_IM_ADDITION_MSG = ProtoIds.URI_IM_CANCEL_MSG2 + 1;
    public static final int URI_IM_GROUP_ADDITION_MSG = ProtoIds.URI_IM_ADDITION_MSG + 1;

    // 回执协议
    public static final int URI_GROUP_OPPOSITE_READ = 0x0191_0031;                 // 群聊已读
    public static final int URI_GROUP_OPPOSITE_READ_ITEM = 0x0191_0032;                 // 群已读
    public static final int URI_GROUP_OPPOSITE_READ_RES = 0x0191_0033;                       // 群已读应答

    /**
     * 0x0191_0033 + 1 = 0x0191_0034, one past the group read response.
     */
    public static final int URI_GROUP_OPPOSITE_READ_RECV = ProtoIds.URI_GROUP_OPPOSITE_READ_RES + 1;

    public static final int URI_IM_OPPOSITE_SYNC2_READ = 0x0191_002c;                 // 已读
    public static final int URI_IM_OPPOSITE_SYNC2_READ_ITEM = 0x0191_002d;                 // 已读
    public static final int URI_IM_OPPOSITE_SYNC2_READ_RES = 0x0191_002e;                       // 已读应答

    /**
     * 0x0191_002e + 8 = 0x0191_0036, and the item id below is 0x0191_0037; both sit just after
     * URI_IM_DYNAMIC_INFO at 0x0035.
     */
    public static final int URI_IM_OPPOSITE_SYNC2_READ2 = ProtoIds.URI_IM_OPPOSITE_SYNC2_READ_RES + 8;                 // 已读
    public static final int URI_IM_OPPOSITE_SYNC2_READ_ITEM2 = ProtoIds.URI_IM_OPPOSITE_SYNC2_READ2 + 1;                 // 已读
    public static final int URI_IM_DYNAMIC_INFO = 0x0191_0035;

    //send请求消息发送消息格式
    public static final int URI_IM_TEXT_INFO        = 0x0191_0009;//1
    /**
     * The trailing numbers rise by one with the low half from 0x0009 (1) to 0x000d (5) but skip
     * later on: 0x0010 is marked 8 and 0x0027 is marked 19, so they can't be computed from the id.
     */
    public static final int URI_IM_AUDIO_INFO       = 0x0191_000a;//2
    public static final int URI_IM_VIDEO_INFO       = 0x0191_000b;//3
    public static final int URI_IM_IMAGE_INFO       = 0x0191_000c;//4
    public static final int URI_IM_CALENDAR_INFO    = 0x0191_000d;//5
    public static final int URI_IM_LINK_INFO        = 0x0191_000e;
    public static final int URI_IM_MULTI_LINK_INFO  = 0x0191_000f;
    public static final int URI_IM_FILE_INFO        = 0x0191_0010; //8
    public static final int URI_IM_GPS_INFO         = 0x0191_0011; //9
    public static final int URI_IM_VCARD_INFO       = 0x0191_0012; //10
    public static final int URI_IM_EMOTION_INFO    = 0x0191_0013; //11
    public static final int URI_IM_EVENT_INFO       = 0x0191_0014; //12
    public static final int URI_IM_CUSTOM_INFO      = 0x0191_001d; //13
    public static final int URI_IM_GVCARD_INFO      = 0x0191_0027; //19
    public static final int URI_IM_PCALL_INFO       = 0x0191_0028; //20
    public static final int URI_IM_NEWEMOTION_INFO  = 0x0191_0029;//21
    public static final int URI_IM_REFERENCE_INFO   = 0x0191_002f;

    //扩展的send请求消息发送格式
    public static final int URL_IM_GENERAL_INFO = 0x0191_0026; //18
    /**
     * Declared after URL_IM_GENERAL_INFO but one lower (0x0025 against 0x0026), and it uses the
     * URL_ prefix where most neighbours use URI_.
     */
    public static final int URL_IM_REDPACKET_INFO = 0x0191_0025;// 17

    /**
     * This format list parallels the URI_IM_ one but with different low halves: text is
     * 0x019A_0015 here and 0x0191_0009 there, so an IM format id can't be turned into this one by
     * changing only the high half.
     */
    public static final int URI_PUB_TEXT_INFO = 0x019A_0015;  //  1
    public static final int URI_PUB_AUDIO_INFO = 0x019A_0016;  //  2
    public static final int URI_PUB_VIDEO_INFO = 0x019A_0017;  //  3
    public static final int URI_PUB_IMAGE_INFO = 0x019A_0018;  //  4
    public static final int URI_PUB_CALENDAR_INFO = 0x019A_0019;  //  5
    public static final int URI_PUB_LINK_INFO = 0x019A_001a;  //  6
    public static final int URI_PUB_MULTI_LINK_INFO = 0x019A_001b;  //  7
    public static final int URI_PUB_FILE_INFO = 0x019A_001c;  //  8
    public static final int URI_PUB_GPS_INFO = 0x019A_001d;  //  9
    public static final int URI_PUB_VCARD_INFO = 0x019A_001e;  //  10
    public static final int URI_PUB_EMOTION_INFO = 0x019A_001f;  //  11
    public static final int URI_PUB_EVENT_INFO = 0x019A_0020;  //  12
    public static final int URI_PUB_CUSTOM_INFO = 0x019A_0021;  //  13
    public static final int URL_PUB_GENERAL_INFO = 0x019A_0023;  //  14
    public static final int URL_PUB_GVCARD_INFO = 0x019A_0024;  //  15
    /**
     * Jumps from 0x0024 on the line above to 0x0033, outside the run of the other format ids.
     */
    public static final int URI_PUB_NEWEMOTION_INFO = 0x019A_0033;

    public static final int URI_IM_NOTICE = 0x0191_001e;
    public static final int URI_IM_GROUP_NOTICE = 0x0191_001c;

    /**
     * The cancel ids jump to low half 0x012D, far past the other URI_IM_ ids, and each response is
     * one above its request.
     */
    public static final int URI_IM_CANCEL_MSG = 0x0191_012D;                            //消息撤回
    public static final int URI_IM_CANCEL_MSG_RES = 0x0191_012e;                            //消息撤回应答

    public static final int URI_IM_CANCEL_GROUP_MSG = 0x0191_012F;                            //针对群聊的消息撤回
    public static final int URI_IM_CANCEL_GROUP_MSG_RES = 0x0191_0130;                            //针对群聊的消息撤回应答

    /*---------------------------------------------------规划部分---------------------------------------------------------*/
    public static final int URI_PUB_SEND_MSG_KF_REQ         = 0x019A_0011; //发送公众号客服消息,发送端
    /**
     * Requests and responses in this block mostly pair as an odd request with the next even
     * response, such as 0x0011 and 0x0012, or 0x000b and 0x000c.
     */
    public static final int URI_PUB_SEND_MSG_KF_RES         = 0x019A_0012; //发送公众号客服消息,发送应答端
    public static final int URI_PUB_SEND_MSG_S2US_REQ       = 0x019A_000b; //动态桥使用，发给用户的消息发送
    public static final int URI_PUB_SEND_MSG_S2US_RES       = 0x019A_000c; //动态桥使用，发给用户的消息发送, 应答
    public static final int URI_PUB_SEND_TT_REQ             = 0x019A_0009; // 动态桥透传消息接口
    public static final int URI_PUB_SEND_TT_RES             = 0x019A_000a; // 动态桥透传消息接口

    public static final int URI_PUB_ACK_MSGS                = 0x019A_0007; //获取离线收件箱消息消息,接收到消息的应答包
    public static final int URI_PUB_ACK_SYNC_MSGS           = 0x019A_0029; //酒旅离线消息同步
    public static final int URI_PUB_MARK_READ               = 0x019A_002f; //标记公众号离线消息未已读
    public static final int URI_PUB_MARK_READS              = 0x019A_0030; //批量标记公众号离线消息未已读
    public static final int URI_PUB_SYNC_READ               = 0x019A_002b; //多端多终端已读
    public static final int URI_PUB_SYNC_READ_GET           = 0x019A_002c; //同步已读应答
    public static final int URI_PUB_SYNC_READ_MSGS          = 0x019A_002d; //拉取未读消息
    public static final int URI_PUB_CANCEL_MSG              = 0x019A_0031; //公众号消息撤回
    public static final int URI_PUB_CANCEL_MSG_RES          = 0x019A_0032; //公众号消息撤回
    public static final int URI_PUB_SYNC_READ_ITEM          = 0x019A_002a; //多端多终端已读应答
    /**
     * Values in this block range from 0x019A_0007 to 0x019A_004a in no sorted order, so check
     * every line before reusing or adding a number.
     */
    public static final int URI_PUB_SYNC_READ_RES           = 0x019A_003c;
    public static final int URI_PUB_OPPOSITE_READ_TS_ITEM = 0x019A_0039; //公众号标记已读应答
    public static final int URI_PUB_OPPOSITE_READ_RES = 0x019A_003a; //公众号已读应答
    public static final int URI_PUB_OPPOSITE_READ_TS_ITEM2 = 0x019A_0042;
    public static final int URI_PUB_OPPOSITE_READ2 = 0x019A_0041;
    public static final int URI_PUB_OPPOSITE_READ = 0x019A_0038; //发送公众号已读请求
    public static final int URI_PUB_REFERENCE_INFO          = 0x019A_0036; //引用消息
    public static final int URI_PUB_ADDITION_MSG            = 0x019A_004a; //带外消息
    public static final int URI_PUB_CANCEL_KF_MSG           = 0x019A_0047; //明文的客服消息撤回
    public static final int URI_PUB_CANCEL_KF_MSG_RES       = 0x019A_0048; //明文的客服消息撤回应答
    public static final int URI_PUB_SEND_MSG_KF_REQ2 = 0x019A_003f;                 // 客服消息
    public static final int URI_PUB_SEND_MSG_REQ2 = 0x019A_003e;                       // 公众号消息包
    /**
     * Chain from URI_PUB_OPPOSITE_READ_TS_ITEM2 (0x019A_0042): 0x0043 here, 0x0044 for the item id
     * and 0x0045 for URI_PUB_CANCEL_MSG2.
     */
    public static final int URI_PUB_SYNC_READ2 = ProtoIds.URI_PUB_OPPOSITE_READ_TS_ITEM2 + 1;                      // 公众号已读
    public static final int URI_PUB_SYNC_READ_ITEM2 = ProtoIds.URI_PUB_SYNC_READ2 + 1;                        // 公众号已读
    public static final int URI_PUB_CANCEL_MSG2 = ProtoIds.URI_PUB_SYNC_READ_ITEM2 + 1;
    /**
     * 0x019A_0048 + 1 = 0x019A_0049, one below URI_PUB_ADDITION_MSG at 0x019A_004a.
     */
    public static final int URI_PUB_CANCEL_KF_MSG2 = ProtoIds.URI_PUB_CANCEL_KF_MSG_RES + 1;

    // 最新的公众号动态桥
    public static final int URI_PUB_BC_MSG_REQ            = 0x019A_000d; //动态桥使用，发给用户的消息发送
    public static final int URI_PUB_BC_MSG_RES            = 0x019A_000e; //动态桥使用，发给用户的消息发送, 应答
    /**
     * Skips 0x019A_000f, which is URI_PUB_BC_NOTIFY further down.
     */
    public static final int URI_PUB_BC_GET_MSG            = 0x019A_0010; //动态桥使用，发给用户的消息发送, 应答

    //公众号requestId
    public static final int URI_PUB_SEND_MSG_REQ          = 0x019A_0001; //发送公众号消息,发送端
    public static final int URI_PUB_SEND_MSG_RES          = 0x019A_0002; //发送公众号消息,发送应答端

    public static final int URI_PUB_BC_NOTIFY             = 0x019A_000f; //动态桥使用，通知用户拉取消息的通知

    public static final int URI_PUB_NOTICE                = 0x019A_002e; //在请求消息接口失败时候，获取消息失败，需要通过长链方式将获取消息失败包告知sdk端
    /*---------------------------------------------------规划部分---------------------------------------------------------*/
    //<<<<<<<<<<<<<<<<<<<<通用协议以及应答<<<<<<<<<<<<<<<<<<<<
    //公众号菜单按钮头源列表获取
    public static final int URI_PUB_MENU_LIST_REQ = 0x019A_0003;//菜单列表获取,客户端请求
    /**
     * The menu list and menu action ids fill the low halves 0x0003 to 0x0006, between
     * URI_PUB_SEND_MSG_RES (0x0002) and URI_PUB_ACK_MSGS (0x0007).
     */
    public static final int URI_PUB_MENU_LIST_RES = 0x019A_0004;//菜单列表获取,服务端应答

    //公众号菜单点击响应
    public static final int URI_PUB_MENU_ACTION_REQ = 0x019A_0005;//菜单点击,客户端请求
    public static final int URI_PUB_MENU_ACTION_RES = 0x019A_0006;//菜单点击,服务端应答

    // url请求
    public static final int URI_PUB_DYNAMIC_INFO = 0x019A_003d; //  20

    // 客服会话信息
    public static final int URI_PUB_NOTICE_INFO = 0x019A_0022; //  1
}
