/*
 * Holds the codes the IM layer shares for service and session kinds, query modes, message types
 * and states, file transfer states, read receipts, emotions, audio codecs, image and upload
 * options, push chat types and receive types. The nested classes carry only compile-time constants
 * and a static ChangeQuickRedirect field, with no methods. Several groups reuse the same small
 * numbers with unrelated meanings, so a value only has meaning together with the group it came
 * from.
 */
package com.sankuai.xm.im;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.Constant;

/**
 * Top-level constants sit beside the nested groups; LON_LAT_TO_INT scales a coordinate by 1000000
 * into an int, so a longitude of 116.397128 becomes 116397128, and the widest value, 180 degrees,
 * gives 180000000, well inside the int limit of 2147483647.
 */
public class IMConstant {

    /**
     * Static ChangeQuickRedirect slot, like the ones that PatchProxy.isSupport checks read in this
     * package's other classes; nothing in IMConstant reads or sets it, and each nested holder
     * declares a separate slot of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, when IMConstant is first initialized. Reading its constants, or those of the
        // nested classes, does not trigger it, because static final primitives and strings set
        // from constant expressions are inlined at each use; touching changeQuickRedirect does
        // trigger it.
        a.c(-712433443174641351L);
    }

    /**
     * Service is an inner class, not a static nested one, so new Service() needs an enclosing
     * IMConstant instance, but its constants are read as IMConstant.Service.X with no instance.
     * PEER 1, GRP 2 and PUB 3 carry the same numbers as Message.CATEGORY_PERSONAL, CATEGORY_GROUP
     * and CATEGORY_PUB.
     */
    public class Service {
        /**
         * 未知类型ID
         */
        public static final int UNKNOWN = -1;

        /**
         * P2P类型ID
         */
        public static final int PEER = 1;

        /**
         * 群组类型ID
         */
        public static final int GRP = 2;

        /**
         * PUB类型ID
         */
        public static final int PUB = 3;
    }

    /**
     * Query values are exclusive modes, not bit flags: 0, 1 and 2 each name one mode, and
     * REMOTE_ONLY | LOCAL_ONLY gives 3, which names no mode here.
     */
    public class Query {

        /**
         * 默认查询，先查本地再查远程
         */
        public static final int DEFAULT = 0;

        /**
         * 仅看服务端消息
         */
        public static final int REMOTE_ONLY = 1;

        /**
         * 仅看本地消息
         */
        public static final int LOCAL_ONLY = 2;

    }

    /**
     * 聊天会话有效性状态
     */
    public static class ChatValidStatus {
        /**
         * 聊天会话有效状态
         */
        public static final short VALID_STATUS = 1;
        /**
         * 聊天会话无效状态
         */
        public static final short INVALID_STATUS = 3;

        /**
         * Only 1 and 3 are defined, with no 2, so a status matches by equality with one of them; 0
         * or 2 matches neither.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 用戶类型
     *
     * @deprecated
     */
    @Deprecated
    public class UserType {
        /**
         * 用戶类型
         */
        public static final short MEITUAN = 1;
        /**
         * 用戶类型
         */
        public static final short DIANPING = 2;

    }

    /**
     * Message packs several code sets into one class, and their values overlap: 1 is TYPE_TEXT,
     * STATE_DRAFT, FILE_STATE_UPLOAD, OPPOSITE_STATE_READ, DIRECTION_OUT and CATEGORY_PERSONAL,
     * and PUB_CATEGORY_PUB 4 and PUB_CATEGORY_KF 5 repeat the numbers of CATEGORY_KF_BUSINESS and
     * CATEGORY_KF_CUSTOM. Message states climb from 1 to 17 with gaps; against the 900 threshold
     * given for STATE_SEND_FAIL_BEGIN, STATE_FORBIDDEN 1000 and STATE_STOP_SEND 2001 lie above it
     * while STATE_SEND_FAILED 4 lies below.
     */
    public static class Message {
        /**
         * 消息类型:
         */

        public static final int TYPE_UNKNOWN = 100;             // 未知类型
        /**
         * 消息类型: 文本
         */
        public static final int TYPE_TEXT = 1;
        /**
         * 消息类型: 音频
         */
        public static final int TYPE_AUDIO = 2;
        /**
         * 消息类型: 视频
         */
        public static final int TYPE_VIDEO = 3;
        /**
         * 消息类型: 图片
         */
        public static final int TYPE_IMAGE = 4;
        /**
         * 消息类型: 日历
         */
        public static final int TYPE_CALENDAR = 5;
        /**
         * 消息类型: 链接
         */
        public static final int TYPE_LINK = 6;
        /**
         * 消息类型: 多链接(图文链接)
         */
        public static final int TYPE_MULTI_LINK = 7;
        /**
         * 消息类型: 文件
         */
        public static final int TYPE_FILE = 8;
        /**
         * 消息类型: 位置
         */
        public static final int TYPE_GPS = 9;
        /**
         * 消息类型: 名片，联系人分享
         */
        public static final int TYPE_VCARD = 10;
        /**
         * 消息类型: 表情
         */
        public static final int TYPE_EMOTION = 11;
        /**
         * 消息类型: 事件
         */
        public static final int TYPE_EVENT = 12;
        /**
         * 消息类型: 开放平台自定义
         */
        public static final int TYPE_CUSTOM = 13;
        /**
         * 消息类型: 提示，通知
         */
        public static final int TYPE_NOTICE = 14;
        /**
         * 消息类型: 语音、视频通话
         */
        public static final int TYPE_CALL = 15;
        /**
         * 消息类型: 红包
         */
        public static final int TYPE_RED_PACKET = 16;
        /**
         * 消息类型: 通用类型
         */
        public static final int TYPE_GENERAL = 17;
        /**
         * 消息类型: 开放平台自定义名片
         */
        public static final int TYPE_GVCARD = 18;
        /**
         * 消息类型: 开放平台自定义表情
         */
        public static final int TYPE_CUSTOM_EMOTION = 19;
        /**
         * 动态详情
         */
        public static final int TYPE_DYNAMIC = 21;
        /**
         * 运营消息, 给内部使用
         */
        public static final int TYPE_QUOTE = 20;
        /**
         * 数据类消息, 不单独对用户展示, 作为消息的数据附加
         */
        public static final int TYPE_DATA = -2;
        /**
         * 本地类型，指定撤回发送中的消息
         **/
        public static final int TYPE_FORCE_CANCEL = -100;

        /**
         * Types span both signs: TYPE_FORCE_CANCEL -100, TYPE_DATA -2 and TYPE_TT -1, then content
         * types 1 to 21 (TYPE_DYNAMIC 21 is declared before TYPE_QUOTE 20) and TYPE_UNKNOWN 100,
         * so values 22 to 99 name no type. FORCE_CANCEL_MESSAGE below is a short with value 1, not
         * the -100 of TYPE_FORCE_CANCEL, so the two are not interchangeable.
         */
        public static final int TYPE_TT = -1;

        /**
         * 本地类型，指定撤回发送中的消息
         **/
        public static final short FORCE_CANCEL_MESSAGE = 0x0001;

        /**
         * 消息状态: 草稿
         */
        public static final int STATE_DRAFT = 1;
        /**
         * 消息状态: 发送中
         */
        public static final int STATE_SENDING = 3;
        /**
         * 消息状态: 发送失败
         */
        public static final int STATE_SEND_FAILED = 4;
        /**
         * 消息状态: 已发送
         */
        public static final int STATE_SENT = 5;
        /**
         * 消息状态: 已接收
         */
        public static final int STATE_RECEIVED = 7;
        /**
         * 消息状态: 已阅读
         */
        public static final int STATE_READ = 9;
        /**
         * 消息状态: 已经播放
         */
        public static final int STATE_PLAYED = 11;
        /**
         * 消息状态: 已删除
         */
        public static final int STATE_DELETE = 13;

        /**
         * 消息状态: 取消中
         */
        public static final int STATE_CANCELING = 14;
        /**
         * 消息状态: 取消成功
         */
        public static final int STATE_CANCEL_SUCCESS = 15;
        /**
         * 消息状态: 取消失败
         */
        public static final int STATE_CANCEL_FAILED = 16;
        /**
         * 消息状态: 已回执
         */
        public static final int STATE_RECEIPTED = 17;

        /**
         * 消息状态: 未知
         */
        public static final int STATE_UNKNOWN = 0;
        /**
         * 消息状态：发送中的消息才可能会终止发送
         */
        public static final int STATE_STOP_SEND = 2001;

        /**
         * 消息屏蔽状态
         */
        public static final int STATE_FORBIDDEN = 1000;

        /**
         * 消息发送状态大于 STATE_SEND_FAIL_BEGIN 就表示发送失败
         */
        public static final int STATE_SEND_FAIL_BEGIN = 900;

        /**
         * 消息已覆盖
         */
        public static final int MSG_OVERWIRTED = 1;

        /**
         * 文件状态: 初始状态
         */
        public static final int FILE_STATE_DEFAULT = 0;
        /**
         * 文件状态: 需要上传
         */
        public static final int FILE_STATE_UPLOAD = 1;
        /**
         * 文件状态: 正在上传
         */
        public static final int FILE_STATE_UPLOADING = 2;
        /**
         * 文件状态: 上传成功
         */
        public static final int FILE_STATE_UPLOAD_SUCCESS = 3;
        /**
         * 文件状态: 上传失败
         */
        public static final int FILE_STATE_UPLOAD_FAIL = 4;
        /**
         * 文件状态: 需要下载
         */
        public static final int FILE_STATE_DOWNLOAD = 5;
        /**
         * 文件状态: 正在下载
         */
        public static final int FILE_STATE_DOWNLOADING = 6;
        /**
         * 文件状态: 下载失败
         */
        public static final int FILE_STATE_DOWNLOAD_FAIL = 7;
        /**
         * 文件状态: 下载成功
         */
        public static final int FILE_STATE_DOWNLOAD_SUCCESS = 8;
        /**
         * 文件状态: 下载取消
         */
        public static final int FILE_STATE_DOWNLOAD_CANCEL = 9;
        /**
         * 文件状态: 压缩成功
         */
        public static final int FILE_STATE_COMPRESS_SUCCESS = 10;
        /**
         * 文件状态: 压缩失败
         */
        public static final int FILE_STATE_COMPRESS_FAIL = 11;
        /**
         * 文件状态: 正在压缩
         */
        public static final int FILE_STATE_COMPRESSING = 12;

        /**
         * 已读状态， 对方尚未阅读
         */
        public static final int OPPOSITE_STATE_UNREAD = 0;
        /**
         * 已读状态， 对方已经阅读
         */
        public static final int OPPOSITE_STATE_READ = 1;
        /**
         * 已读状态， 对方已读一部分（群消息）
         */
        public static final int OPPOSITE_STATE_READ_PART = 3;
        /**
         * 已读状态， 对方正在发消息
         */
        public static final int OPPOSITE_STATE_SENDING = 2;
        /**
         * 消息方向属性: 未知
         */
        public static final int DIRECTION_UNKNOWN = 0;
        /**
         * 消息方向属性: 发出
         */
        public static final int DIRECTION_OUT = 1;
        /**
         * 消息方向属性: 接收
         */
        public static final int DIRECTION_IN = 2;

        /**
         * 消息分类, 负数留给系统消息 -1 保留
         */
        public static final int CATEGORY_DATA = -2;
        /**
         * individual chat msg
         */
        public static final int CATEGORY_PERSONAL = 1;
        /**
         * group chat msg
         */
        public static final int CATEGORY_GROUP = 2;
        /**
         * public chat msg in old logic, 服务消息
         */
        public static final int CATEGORY_PUB = 3;
        /**
         * 客服消息
         */
        public static final int CATEGORY_KF_BUSINESS = 4;
        /**
         * 自己定制的客服消息
         */
        public static final int CATEGORY_KF_CUSTOM = 5;

        /**
         * 无上游公众号，客户端自己定义的同一个公众号appkey之间的相互用户的聊天，通常是公众号里面的功能提供者都要使用imserver的同步数据，需要公众号的消息可以在这些终端之间同步
         */
        public static final int CATEGORY_CUSTOM_PERSONAL = 9;
        /**
         * 无上游公众号，客户端自己定义的两个公众号appkey之间的聊天
         */
        public static final int CATEGORY_CUSTOM_PUB_PUB = 10;
        /**
         * 无上游公众号，客户端自己定义的公众号和客服之间的聊天，通常可能没有客服这个角色，只是公众号自己的账号相互之间的聊天
         */
        public static final int CATEGORY_CUSTOM_PUB_KF = 11;

        /**
         * public消息分类, 公众号消息
         */
        public static final int PUB_CATEGORY_PUB = 4;
        /**
         * public消息分类, 客服消息
         */
        public static final int PUB_CATEGORY_KF = 5;
        /**
         * public消息分类, 广播消息
         */
        public static final int PUB_CATEGORY_BC = 6;
        /**
         * 历史消息分类, 广播消息
         */
        @Deprecated
        public static final int PUB_CATEGORY_BC_NOTIFY = 7;


        /**
         * 会话消息拉取方向:拉取自己发出的消息
         */
        public static final short QUERY_OWNER = 0;
        /**
         * 会话消息拉取方向: 拉取别人发的消息
         */
        public static final short QUERY_OTHER = 1;
        /**
         * 会话消息拉取方向: 拉取自己和别人的所有消息
         */
        public static final short QUERY_BOTH = 2;

        /**
         * 消息顺序 ： 向上翻页， 获取旧消息
         */
        public static final short PULL_DIRECTION_UP = 0;
        /**
         * 消息顺序 ： 向下翻页， 拉取当前会话增量消息
         */
        public static final short PULL_DIRECTION_DOWN = 1;

        /**
         * properties:
         * 上传大图和缩略图操作，无所谓发送失败
         */
        public static final int OPERATION_NONE = 0;
        /**
         * 转发所有东西操作
         */
        public static final int OPERATION_FORWARD_DX = 1;
        /**
         * 使用rhino转发某个属性操作
         */
        public static final int OPERATION_FORWARD_RHINO = 2;
        /**
         * 不是本地消息，直接借用rhino的地址
         */
        public static final int OPERATION_FORWARD_RHINO_SHARE = 3;
        /**
         * 上传大图操作，无其他业务操作
         */
        public static final int OPERATION_UPLOAD = 4;
        /**
         * 压缩大图操作，无其他业务操作
         */
        public static final int OPERATION_COMPRESS = 5;

        /**
         * 消息按流拉取，此字段表示数据是否连续
         */
        public static final long MSG_FLAG_CONTINUITY = 1;
        /**
         * MSG_FLAG_DEFAULT 0 means no flag; MSG_FLAG_CONTINUITY 1 occupies the lowest bit of the
         * long flag value.
         */
        public static final long MSG_FLAG_DEFAULT = 0;

        /**
         * 消息按流拉取，此字段为双向流起止位置相差值
         */
        public static final long MSG_SEQID_CONTINUITY_DIFFERENCE = 1;
        /**
         * MSG_SEQID_DEFAULT 0 stands for no seqId. Adjacent seqIds differ by
         * MSG_SEQID_CONTINUITY_DIFFERENCE, so 41 and 42 are continuous while 41 and 43 are not.
         * MSG_SEQID_MAX_VALUE below equals Long.MAX_VALUE, 2^63 - 1, so it is at least every long,
         * and adding even 1 to it wraps to Long.MIN_VALUE.
         */
        public static final long MSG_SEQID_DEFAULT = 0;
        /**
         * 消息按流拉取，seqId没有获取到的最大值代表比当前最新消息的sedId还要大
         */
        public static final long MSG_SEQID_MAX_VALUE = 9223372036854775807L;

        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * 已读回执类型
     */
    public static class SyncReadType {
        /**
         * IM类型, 即单聊和群聊已读回执 对应sessionType 1
         */
        public static final byte IM = 1;
        /**
         * 公众号回执,即用户在公众号直接的已读回执 对应sessionType 2
         */
        public static final byte PUB = 2;

        /**
         * 新版单聊已读回执
         */
        public static final byte IM_PEER_2 = 5;

        /**
         * 新版公众号回执
         */
        public static final byte PUB_2 = 6;

        /**
         * IM 1 and PUB 2 share their numbers with SessionType.IM and SessionType.PUB, which their
         * comments tie to sessionType 1 and 2; the newer IM_PEER_2 5 and PUB_2 6 leave 3 and 4
         * undefined here.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 已读回执内部类型
     */
    public static class PubSyncReadType {
        /**
         * 用户与公众号的同步类型
         */
        public static final byte PUB = 1;

        /**
         * 用户与客服的同步类型
         */
        public static final byte KF = 2;

        /**
         * PubSyncReadType reuses 1 and 2 with another meaning: byte 1 is PUB here but IM in
         * SyncReadType, and byte 2 is KF here but PUB there, so values from the two sets are not
         * interchangeable.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 表情类别
     */
    public static class EmotionCategory {
        /**
         * 默认类型
         */
        public static final String DEFAULT = "default";
        /**
         * 市场表情
         */
        public static final String MARKET = "market";
        /**
         * 自定义表情
         */
        public static final String CUSTOM = "custom";

        /**
         * These category strings are lower case and string comparison is case-sensitive, so
         * "Market" does not equal MARKET; equals is needed, since == only holds for the same
         * object.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * Unlike EmotionCategory, these values are upper case and spelled like their field names, so
     * BIG.equals("big") is false.
     */
    public static class EmotionGetType {
        /**
         * 缩略图
         */
        public static final String THUMB = "THUMB";
        /**
         * 大图
         */
        public static final String BIG = "BIG";
        /**
         * 静态图
         */
        public static final String STATIC = "STATIC";

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 会话类型
     */
    public static class SessionType {
        /**
         * 私聊、群聊的sessionType
         */
        public static final byte IM = 1;
        /**
         * 公众号的sessionType
         */
        public static final byte PUB = 2;

        /**
         * IM 1 covers both peer and group chats, so this is a separate code set from Service,
         * where 2 means GRP; here 2 means PUB.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 渠道,用于区分不同业务
     */
    public static class Channel extends Constant.Channel {
        /**
         * Channel adds no constants of its own; any static fields of Constant.Channel are also
         * reachable as IMConstant.Channel.X through inheritance of static members.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 仍在撤回中的消息的来源
     */
    public static class CancelMsgSource {
        /**
         * 未指定，实际不会存在！消息
         */
        public static final int MESSAGE = 0;
        /**
         * 会话列表
         */
        public static final int SESSION_LIST = 1;
        /**
         * 最新消息
         */
        public static final int NEW_MSG = 2;
        /**
         * 历史消息
         */
        public static final int HISTORY_MESSAGE = 3;

        /**
         * An int field that is never assigned defaults to 0, which reads as MESSAGE here, the
         * value its comment says does not really occur.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 音频编码
     */
    public static class AudioCodec {
        /**
         * 音频编码ARM
         */
        public static final short ARM = 1;
        /**
         * 音频编码MP3
         */
        public static final short MP3 = 2;
        /**
         * 音频编码SILK
         */
        public static final short SILK = 3;

        /**
         * Codec codes are shorts 1 to 3; 0, the default of an unassigned short field, is none of
         * them.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 图片原图上传方式
     */
    public static class Image {

        /// 不上传原图
        public static final byte NOT_UPLOAD_ORIGIN = 0x01;
        /// 上传原图
        public static final byte UPLOAD_ORIGIN = 0x02;
        /// 使用默认方案
        public static final byte UPLOAD_ORIGIN_DEFAULT = 0;

        /**
         * UPLOAD_ORIGIN_DEFAULT 0 is also what an unassigned byte field holds, so an unset option
         * falls to the default scheme, while 1 and 2 explicitly skip or request the original
         * upload.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Rhino上传类型
     */
    @Deprecated
    public static class RhinoUploadType {
        /**
         * RhinoUploadType Image图片类型
         */
        public static final int TYPE_IMAGE = 0x01;
        /**
         * RhinoUploadType video视频类型
         */
        public static final int TYPE_VIDEO = 0x02;
        /**
         * RhinoUploadType audio音频类型
         */
        public static final int TYPE_AUDIO = 0x03;
        /**
         * RhinoUploadType 文件类型
         */
        public static final int TYPE_FILE = 0x04;
        /**
         * RhinoUploadType 未知类型，默认为文件类型处理
         */
        public static final int TYPE_UNKNOWN = 100;

        /**
         * Numbers here differ from Message types for the same media, so a Message type cannot be
         * used as an upload type directly: Message.TYPE_IMAGE 4 is 1 here, TYPE_VIDEO 3 is 2,
         * TYPE_AUDIO 2 is 3 and TYPE_FILE 8 is 4; only TYPE_UNKNOWN 100 coincides.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * PushChatType
     */
    public static class PushChatType {
        /**
         * im push
         */
        public static final String IM_PEER = "im-peer";
        /**
         * group push
         */
        public static final String IM_GROUP = "im-group";
        /**
         * private app push
         */
        public static final String IM_PEER_CUSTOM = "im-peer-custom";

        /**
         * pub push
         */
        public static final String PUB_PROXY = "pub-proxy";
        /**
         * pub inner push
         */
        public static final String PUB_PROXY_CUSTOM = "pub-proxy-custom";
        /**
         * custom push
         */
        public static final String PUB_SERVICE = "pub-service";
        /**
         * kefu push
         */
        public static final String PUB_SERVICE_CUSTOM = "pub-service-custom";

        /**
         * Push chat types are lower-case hyphenated strings; im-peer, pub-proxy and pub-service
         * each have a variant formed by appending -custom, while im-group has none.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 1 附加原消息全部
     */
    public static final short REMOTE_DATA_INCLUDE_V2 = 1;

    /**
     * 经纬度转整型的计算因子
     */
    public static final int LON_LAT_TO_INT = 1000000;

    /**
     * Receive types run 0 to 4, then 6 and 7; no constant here takes 5, so these are distinct
     * codes rather than a contiguous range to test with bounds.
     */
    public static final int RECEIVE_TYPE_ONLINE = 0;                              // 在线信息
    public static final int RECEIVE_TYPE_NEW_MSG = 1;                             // 新拉取到的消息
    public static final int RECEIVE_TYPE_HISTORY = 2;                             // 历史消息
    public static final int RECEIVE_TYPE_NOT_SAVE_DB = 3;                         // 不被保存到数据库中的消息（如译文等）
    public static final int RECEIVE_TYPE_HISTORY_WITHOUT_DUPLICATE = 4;  //拉取的历史消息，但是desc和session中的消息存在重复，因此判定内容不一致
    public static final int RECEIVE_TYPE_SESSION_LIST= 6;                  // 会话列表中的消息
    public static final int RECEIVE_TYPE_INSERT_BY_USER = 7;                  //用户主动插入的消息，将会进行缓存

}
