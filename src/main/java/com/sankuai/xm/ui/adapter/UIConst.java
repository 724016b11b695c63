/*
 * Groups the integer and short codes the UI adapter layer shares: error results, audio codecs,
 * image sizes, message types and states, chat kinds and validity, file transfer states,
 * group-update flags and message direction. Each group is a nested class of static final
 * constants, read as UIConst.Group.NAME, and holds no state or logic.
 */
package com.sankuai.xm.ui.adapter;

public class UIConst {
    /**
     * 错误码定义
     */
    public class ErroNo {
        /**
         * 0 means success, 1 to 11 name specific failures, and the catch-all unknown code sits
         * apart at 100.
         */
        public static final int ERR_OK = 0; /* 成功 */
        public static final int ERR_TEXT_EMPTY = 1; /* 文本消息不能为空 */
        public static final int ERR_TEXT_TOO_LONG = 2; /* 文本消息超过最大限制长度 */
        public static final int ERR_LOCAL_FILE_NOT_EXISTS = 3; /* 文件不存在 */
        public static final int ERR_SEND_TOO_FREQUENTLY = 4; /* 发送过于频繁 */
        public static final int ERR_FILE_TOO_LARGE = 5; /* 文件过大 */
        public static final int ERR_FILE_FORMAT = 6; /* 文件类型错误 */        
        public static final int ERR_NOT_LOGIN = 7; /* 当前未登陆 */
        public static final int ERR_NO_LOCAL_DATA = 8; /* 本地没有要搜索的数据 */
        public static final int ERR_DB_NOT_READY = 9; /* 本地数据库未准备好 */
        public static final int ERR_UNSUPPORT_MSG_TYPE = 10; /* 消息类型错误 */
        
        public static final int ERR_UNKNOW = 100; /* 未知错误 */
        public static final int ERR_FAIL = 11; /* 失败 */
        
    }; 

    public class AudioCodec {
        /**
         * Declared short to match the short codec field of UIAudioInfo.
         */
        public static final short ARM = 1;
        public static final short MP3 = 2;
        public static final short SILK = 3;
    };

    public class ImageSizeType {
        /**
         * Levels run from thumbnail (1) to full original (3), in parallel with the thumbnailUrl,
         * normalUrl and originUrl fields of UIImageInfo.
         */
        public static final short THUMBNAIL = 1;
        public static final short NORMAL = 2;
        public static final short ORIGINAL = 3;
    };

    public class IMMsgType {
        public static final int IM_MSG_TYPE_TEXT = 1; // 文本
        public static final int IM_MSG_TYPE_AUDIO = 2; // 音频
        public static final int IM_MSG_TYPE_VIDEO = 3; // 视频
        public static final int IM_MSG_TYPE_IMAGE = 4; // 图片
        public static final int IM_MSG_TYPE_CALENDAR = 5; // 日历
        public static final int IM_MSG_TYPE_LINK = 6; // 链接
        public static final int IM_MSG_TYPE_MULTI_LINK = 7; // 多链接
        public static final int IM_MSG_TYPE_FILE = 8; // 文件
        public static final int IM_MSG_TYPE_GPS = 9; // 位置
        public static final int IM_MSG_TYPE_VCARD = 10; // 名片
        public static final int IM_MSG_TYPE_EMOTION = 11; // 表情
        public static final int IM_MSG_TYPE_EVENT = 12; // 系统提示消息
    };

    /**
     * 消息状态
     */
    public class MsgStatus {
        /**
         * Real states step by two from 1 to 13, with 0 for unknown and 1000 for a forbidden send,
         * so compare against the named constants rather than neighbouring numbers.
         */
        public static final int IM_MSG_STATUS_UNKNOWN = 0;
        public static final int IM_MSG_STATUS_DRAFT = 1; // 草稿
        public static final int IM_MSG_STATUS_SENDING = 3; // 正在发送中
        public static final int IM_MSG_STATUS_SENDFAIL = 4; // 发送失败
        public static final int IM_MSG_STATUS_SENDED = 5; // 已发送
        public static final int IM_MSG_STATUS_RECEIVED = 7; // 接收到
        public static final int IM_MSG_STATUS_READ = 9; // 已阅读
        public static final int IM_MSG_STATUS_PLAYED = 11; // 已播放
        public static final int IM_MSG_STATUS_DELETE = 13; // 逻辑删除
        public static final int IM_MSG_STATUS_SEND_FORBIDDEN = 1000; // 禁止发送
    };

    /* 对话查找条件--仅仅针对消息状态的组合 */
    public class IMMsgStatus {
        /**
         * These are lookup filters, not message states: 0 and 1 also occur in MsgStatus with other
         * meanings, so the two sets must not be mixed.
         */
        public static final int ALL = 0; // 全部消息
        public static final int UNACK = 1; // 未上报给服务器
    };

    /**
     * 对话类型
     */
    public class MsgCategory {
        public static final int PERSONAL = 1; // 个人对话
        public static final int GROUP = 2; // 群组对话
    };

    /**
     * 公众号对话有效状态
     */
    public class PubChatValidStatus {
        /**
         * Public-account chats use 0 and 1 here, while ChatValidStatus below uses 1 and 3, so
         * valid is 1 in both but invalid differs.
         */
        public static final short INVALID_STATUS = 0;
        public static final short VALID_STATUS = 1;
    };

    /**
     * 对话有效状态
     */
    public class ChatValidStatus {
        public static final short VALID_STATUS = 1;
        public static final short INVALID_STATUS = 3;
    };

    /**
     * 消息文件状态
     */
    public class FileStatus {
        public static final int STATUS_DEFAULT = 0; //原始状态
        public static final int STATUS_UPLOAD = 1; //准备上传
        public static final int STATUS_UPLOADING = 2; //正在上传
        public static final int STATUS_UPLOAD_FAIL = 3; //上传失败
        public static final int STATUS_UPLOAD_SUCCESS = 4; //上传成功

        /**
         * Download states mirror the upload ones offset by ten: 11 to 14 against 1 to 4.
         */
        public static final int STATUS_DOWNLOAD = 11; //准备下载
        public static final int STATUS_DOWNLOADING = 12; //正在下载
        public static final int STATUS_DOWNLOAD_FAIL = 13; //下载失败
        public static final int STATUS_DOWNLOAD_SUCCESS = 14; //下载成功
    }

    /**
     * 群修改信息,标志位
     */
    public class GInfoSetFlag {
        /**
         * Each flag is its own bit, so they combine by OR: name plus info is 0x01 | 0x04 = 0x05,
         * and a flag is tested with (flags & UPDATE_FLAG_INFO) != 0.
         */
        public static final int UPDATE_FLAG_NAME = 0x01;
        public static final int UPDATE_FLAG_AVATAR = 0x02;
        public static final int UPDATE_FLAG_INFO = 0x04;
    }

    /**
     * 消息方向
     */
    public class Direction {
        /**
         * IN is 1 like UIMessage.STYLE_LEFT, but OUT is 0 while STYLE_RIGHT is 2, so one cannot
         * stand in for the other.
         */
        public static final int OUT = 0;  // 用户自己发送的
        public static final int IN = 1; // 接收到的
    };
}
