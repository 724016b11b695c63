/*
 * Groups the SDK's fixed numbers and strings by concern: audio codecs, string keys for version and
 * timestamp values, message direction, error codes, file transfer states, image sizes, message
 * states, message categories and read-sync types. Nothing here holds state or runs logic; callers
 * read each value as PubConst.Group.NAME.
 */
package com.sankuai.xm.pub;

public class PubConst {

    /**
     * Short values, matching the short codec field of PubAudioInfo; like every group here this is
     * an inner class whose static constants are read without any instance.
     */
    public class AudioCodec {
        /** Android Arm */
        public static final short ARM = 1;
        /** 苹果Mp3 */
        public static final short MP3 = 2;
        /** PC Silk */
        public static final short SILK = 3;
    }

    public class ConstKey {
        /**
         * 订阅列表版本号
         */
        public static final String SUBSCRIBE_LIST_VERSION = "subscribe_list_version";
        /**
         * 系统公众号列表版本号
         */
        public static final String SYS_PUB_LIST_VERSION = "sys_pub_list_version";

        /**
         * 公众号菜单设置版本号
         */
        public static final String PUB_MENU_VERSION = "pub_menu_version";
        /**
         * 上一次尝试查询菜单的时间
         */
        public static final String PUB_MENU_QUERY_STAMP = "pub_menu_query_stamp";

        /**
         * 公众号已读对齐时间
         */
        public static final String SYNC_READ_STAMP = "pub_sync_read_stamp";
    }

    public class Direction {
        public static final int OUT = 0;
        public static final int IN = 1;
    }

    /**
     * Codes are not in declaration order and jump from 14 to 100. Each number appears once, so
     * compare against the named constant rather than relying on order or ranges.
     */
    public class ErroNo {
        /** ok */
        public static final int ERR_OK = 0;
        /** fail */
        public static final int ERR_FAIL = 11;
        /** 文本内容过长 */
        public static final int ERR_TEXT_TOO_LONG = 2;
        /** 文本为空 */
        public static final int ERR_TEXT_EMPTY = 1;

        /** 未知错误 */
        public static final int ERR_UNKNOW = 100;

        /** 本地文件不存在 */
        public static final int ERR_LOCAL_FILE_NOT_EXISTS = 3;
        /** 音频/视频/图片/礼物 文件过大 */
        public static final int ERR_FILE_TOO_LARGE = 5;

        /** 发送语音消息过小 */
        public static final int ERR_VOICE_MAIL_TOO_SMALL = 12;

        /** 发送消息太过于频繁 */
        public static final int ERR_SEND_TOO_FREQUENTLY = 4;

        /** 上传文件格式不合法，比如发送图片时文件后缀不为规定的后缀 */
        public static final int ERR_FILE_FORMAT = 6;

        /** 未登录，请先调用login登录 */
        public  static final int ERR_NOT_LOGIN = 7;
        /** 没有本地原始数据 */
        public  static final int ERR_NO_LOCAL_DATA = 8;
        /** DB未准备好 */
        public  static final int ERR_DB_NOT_READY = 9;
        /** 不支持的消息类型 */
        public  static final int ERR_UNSUPPORT_MSG_TYPE = 10;
        /** 发送者id为0 */
        public  static final int ERR_UID_ZERO = 13;
        /** 本地文件路径为空 */
        public  static final int ERR_LOCAL_FILE_PATH_IS_NULL = 14;
    }

    /**
     * Upload stages sit at 1 to 4 and download stages at 11 to 14, so one int tells both the
     * transfer direction and the stage, with 0 as neither.
     */
    public class FileStatus {
        public static final int STATUS_DEFAULT = 0;
        public static final int STATUS_UPLOAD = 1;
        public static final int STATUS_UPLOADING = 2;
        public static final int STATUS_UPLOAD_FAIL = 3;
        public static final int STATUS_UPLOAD_SUCCESS = 4;

        public static final int STATUS_DOWNLOAD = 11;
        public static final int STATUS_DOWNLOADING = 12;
        public static final int STATUS_DOWNLOAD_FAIL = 13;
        public static final int STATUS_DOWNLOAD_SUCCESS = 14;
    }

    /**
     * Ordered by size, from thumbnail (1) to original (3).
     */
    public class ImageSizeType {
        /** 缩略图 */
        public static final short THUMBNAIL = 1;
        /** 预览图 */
        public static final short NORMAL = 2;
        /** 原图 */
        public static final short ORIGINAL = 3;
    }

    /**
     * Values rise through the listed lifecycle from draft (1) through sending, sent, received,
     * read and played to deleted (13), leaving 2, 6, 8, 10 and 12 unused; SEND_FORBIDDEN stands
     * apart at 1000.
     */
    public class MsgStatus {
        /** 消息状态未知 */
        public static final int PUB_MSG_STATUS_UNKNOWN = 0;     // 默认
        /** 草稿 */
        public static final int PUB_MSG_STATUS_DRAFT = 1;
        /** 正在发送 */
        public static final int PUB_MSG_STATUS_SENDING = 3;
        /** 发送失败 */
        public static final int PUB_MSG_STATUS_SENDFAIL = 4;
        /** 已经发送 */
        public static final int PUB_MSG_STATUS_SENDED = 5;
        /** 被对方接收*/
        public static final int PUB_MSG_STATUS_RECEIVED = 7;
        /** 已读， */
        public static final int PUB_MSG_STATUS_READ = 9;
        /** 已播放 语音/视频  */
        public static final int PUB_MSG_STATUS_PLAYED = 11;     // 语音/视频
        /** 删除 */
        public static final int PUB_MSG_STATUS_DELETE = 13;     // 消息被删除

        /** 消息不可发送 */
        public static final int PUB_MSG_STATUS_SEND_FORBIDDEN = 1000;
    }

    public class PubMsgCategory {
        public static final int KF = 1;// 客服消息，用户之间会话
        public static final int PUB = 2;// 订阅关注公众号, 公众号和用户之间的会话
        public static final int BC = 3;// 发送对象为id+category
        //不触发消息落地，只用于客户端进行通知，比如对话框内需要显示的通知
        public static final int BCNotify = 4;
    }

    /**
     * Byte-typed, unlike the int categories above, and the numbers are swapped: PUB is 1 here but
     * 2 in PubMsgCategory, and KF is 2 here but 1 there.
     */
    public class PubSyncReadType {
        /**
         * 公众号和订阅号消息
         */
        public static final byte PUB = 1;
        /**
         * 客服消息
         */
        public static final byte KF = 2;
    }
}
