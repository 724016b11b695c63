/*
 * Integer URI codes for the instant-messaging protocol, one public static final constant per
 * packet or message-body kind, with no state or methods. Every value shares the high half 0x0191
 * and every value in the class is distinct, so only the low 16 bits tell the codes apart.
 */
package com.sankuai.xm.proto.im;

public class ProtoIMIds {

    /**
     * A reply code here is the request code plus one: 0x01910001 is answered by 0x01910002, and
     * group send 0x01910003 by 0x01910004.
     */
    public static final int URI_IM_SEND_MSG = 0x01910001;   //发送消息
    public static final int URI_IM_SEND_MSG_RES = 0x01910002;//回复消息
    public static final int URI_IM_SEND_GROUP_MSG = 0x01910003;//发送群消息
    public static final int URI_IM_SEND_GROUP_MSG_RES = 0x01910004;//回复群消息

    public static final int URI_IM_ACK_MSG = 0x01910005;    //确认消息
    public static final int URI_IM_DELETE_MSG = 0x01910007;  //删除消息
    public static final int URI_IM_DELETE_MSG_RES = 0x01910008;   //回复删除消息
    
    /**
     * Message-body types take the contiguous run 0x01910009 through 0x01910014, right after the
     * delete pair.
     */
    public static final int URI_IM_TEXT_INFO = 0x01910009;  //消息类型：text
    public static final int URI_IM_AUDIO_INFO = 0x0191000A;  //消息类型：audio
    public static final int URI_IM_VIDEO_INFO = 0x0191000B;  //消息类型：video
    public static final int URI_IM_IMAGE_INFO = 0x0191000C;  //消息类型：image
    public static final int URI_IM_CALENDAR_INFO = 0x0191000D;  //消息类型：calendar
    public static final int URI_IM_LINK_INFO = 0x0191000E;   //消息类型：link
    public static final int URI_IM_MULTI_LINK_INFO = 0x0191000F;  //消息类型：multi link
    public static final int URI_IM_FILE_INFO = 0x01910010;  //消息类型：file
    public static final int URI_IM_GPS_INFO = 0x01910011;  //消息类型：gps
    public static final int URI_IM_VCARD_INFO = 0x01910012;  //消息类型：vcard
    public static final int URI_IM_EMOTION_INFO = 0x01910013;  //消息类型：emotion
    public static final int URI_IM_EVENT_INFO = 0x01910014;  //消息类型：event
    public static final int URI_IM_ACK_MSGS = 0x01910016;  //确认多条消息

    /**
     * Declaration order does not follow numeric order: 0x0191001A and 0x0191001B come before
     * 0x01910015, so check the whole class before picking a new value.
     */
    public static final int URI_IM_ACK_SYNC_GROUP_MSGS = 0x0191001A;  //群确认多条同步消息
    public static final int URI_IM_ACK_SYNC_MSGS = 0x0191001B;  //确认多条同步消息
    public static final int URI_IM_ACK_GROUP_MSGS = 0x01910015;  //群确认多条消息

    public static final int URI_IM_NOTICE = 0x0191001E;   //通知消息体
    public static final int URI_IM_RECEIPT_MSG = 0x0191001F;  //点对点阅读消息
    /**
     * The two receipt requests sit on adjacent numbers 0x0191001F and 0x01910020, so each reply
     * lands two higher, at 0x01910021 and 0x01910022, not one higher.
     */
    public static final int URI_IM_RECEIPT_MSG_RES = 0x01910021;  //点对点阅读消息返回
    public static final int URI_IM_RECEIPT_GROUP_MSG = 0x01910020; //群阅读消息
    public static final int URI_IM_RECEIPT_GROUP_MSG_RES = 0x01910022; //群阅读消息返回
    public static final int URI_IM_MARK_READ = 0x01910023; //标记已读
    public static final int URI_IM_MARK_READS = 0x01910024; //标记多条已读

    public static final int URI_IM_GROUP_NOTICE = 0x0191001C;

    public static final int URI_IM_XM_MSG_REQ = 0x01910067;
    public static final int URI_IM_XM_MSG_RES = 0x01910068;

    public static final int URI_IM_PROTO_ACK = 0x019100C8;

    /**
     * Cancel codes start at 0x0191012D, apart from the low range, and again pair request with
     * reply at plus one, e.g. 0x0191012F with 0x01910130.
     */
    public static final int URI_IM_CANCEL_MSG = 0x0191012D; //取消消息
    public static final int URI_IM_CANCEL_MSG_RES = 0x0191012E; //取消消息返回
    public static final int URI_IM_CANCEL_GROUP_MSG = 0x0191012F; //群取消消息
    public static final int URI_IM_CANCEL_GROUP_MSG_RES = 0x01910130; //群取消消息返回

    /**
     * These carry the URL_ prefix but sit in the same 0x0191 range as the URI_ constants.
     */
    public static final int URL_IM_REDPACKET_INFO = 0x01910025;
    public static final int URL_IM_GENERAL_INFO = 0x01910026;

    //同步消息状态
    public static final int URI_IM_SYNC_READ = 0x01910018;  //同步已读状态
    public static final int URI_IM_SYNC_READ_GET = 0x01910019;  //同步已读拉取
    public static final int URI_IM_SYNC_READ_ITEM = 0x01910017;   //同步已读条目

    public static final int URI_IM_GVCARD_INFO = 0x01910027;  //消息类型：gvCard

    //群通知属性
    public static final int URI_IM_CUSTOM_INFO = 0x0191001D;    //通知自定义属性

    public static final int URI_IM_PCALL_INFO = 0x01910028;
}
