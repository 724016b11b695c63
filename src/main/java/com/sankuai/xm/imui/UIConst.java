/*
 * Groups constants for the chat UI layer into nested holder classes: error codes, broadcast action
 * strings and their status values, permission request codes, message display limits, recall time
 * windows and a settings key. Apart from the public static changeQuickRedirect field, nothing here
 * holds mutable state, and the static block runs once when UIConst is initialized.
 */
package com.sankuai.xm.imui;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.im.IMConstant;

public class UIConst {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once at class initialization, passing a fixed long value to a.c.
        a.c(4374436243369155912L);
    }

    /**
     * 标准错误码
     */
    @Deprecated
    public class ErroNo {
        /**
         * Success is 0 and generic failure is -1, while the specific causes start at 10001; the
         * values 10011 to 10016 and 10018 are not defined here.
         */
        public static final int ERR_OK = 0;
        public static final int ERR_FAIL = -1;
        public static final int ERR_TEXT_EMPTY = 10001;//文本内容为空
        public static final int ERR_TEXT_TOO_LONG = 10002;//文本内容太长
        public static final int ERR_LOCAL_FILE_NOT_EXISTS = 10003;//本地文件不存在
        public static final int ERR_SEND_TOO_FREQUENTLY = 10004;//发送过于频繁
        public static final int ERR_FILE_TOO_LARGE = 10005;//文件太大
        public static final int ERR_FILE_FORMAT = 10006; //文件格式不支持
        public static final int ERR_NOT_LOGIN = 10007; //未登陆
        public static final int ERR_NO_LOCAL_DATA = 10008; //未有本地数据
        public static final int ERR_DB_NOT_READY = 10009; //数据库未能创建
        public static final int ERR_UNSUPPORT_MSG_TYPE = 10010; //不支持的消息类型
        public static final int ERR_NO_PERMISSION = 10017; //无权限操作
        public static final int ERR_DB_ACTION_FAIL = 10019; //数据库操作失败
        public static final int ERR_TIME_OUT = 10020; //超时
        public static final int ERR_UNKNOW = 10100; //未知错误
    }

    /**
     * 消息广播
     */
    public class BroadcastType {
        /**
         * Each action string uses the same package-style prefix, so each broadcast can be matched
         * by its full string.
         */
        public static final String CONNECT_STATUS = "com.sankuai.xm.XM_CONNECT_STATUS";
        public static final String SESSION_LIST_CHANGE = "com.sankuai.xm.XM_SESSION_LIST_CHANGE";
        public static final String REMOTE_SYNC = "com.sankuai.xm.XM_REMOTE_SYNC";
    }

    /**
     * 会话列表变化广播
     */
    public class SessionBroadcast {
        /**
         * These short values say whether a session list entry was changed (0) or deleted (1).
         */
        public static final short STATUS_CHANGED = 0;
        public static final short STATUS_DELETED = 1;
    }

    public class SyncBroadcast {
        /**
         * These short values mark the start (0) and the finish (1) of a remote sync.
         */
        public static final short STATUS_START = 0;
        public static final short STATUS_FINISH = 1;
    }

    @Deprecated
    public class PermissionCode {
        /**
         * These are request codes for runtime permission prompts; the value 103 is not used.
         */
        public static final int REQUEST_CODE_VIDEO_PERMISSION = 100;
        public static final int REQUEST_CODE_CAMERA_PERMISSION = 101;
        public static final int REQUEST_CODE_AUDIO_PERMISSION = 102;
        public static final int REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSION = 104;
        public static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION = 105;
    }

    public class MsgView {
        public static final String TEXT_MSG_IS_CLICK_UNFOLD = "TEXT_MSG_IS_CLICK_UNFOLD";
        /**
         * The fold limit of 200 is smaller than the text limit of 500.
         */
        public static final int MAX_TEXT_LENGTH = 500;
        public static final int MAX_FOLD_LENGTH = 200;
        //cancel message re-edit prefix
        public static final String CANCEL_RE_EDIT_PREFIX = "Cancel_Re_Edit_";
        //message in chatview maxwidth
        public static final String TAG_CUSTOM_WIDTH = "XM_SDK_CUSTOM_MAX_WIDTH";
    }

    /**
     * Both windows are in milliseconds: 10 * 60 * 1000 = 600000 for the normal recall window, and
     * 7 * 24 * 3600000 = 604800000 for admins, which still fits in an int.
     */
    public class MsgMenu {
        //有效免责时间，10分钟(60*10s*1000ms),这里有两层语义 1.UI上，10分钟内可以撤回 2.10分钟内前台可以直接撤回
        public static final int CANCEL_TIME_SLOT = 10 * 60 * 1000;
        //管理员在一周内都可以撤回他人消息
        public static final int ADMIN_CANCEL_TIME_SLOT = 7 * 24 * 3600000;
    }

    public class CommonKey {
        /**
         * This is the key name under which the SDK environment setting is stored or looked up.
         */
        public static final String IM_ENVIROMENT = "xm_sdk_env";
    }

    /**
     * This empty subclass adds no members and only exposes IMConstant.ChatValidStatus under
     * UIConst.
     */
    @Deprecated
    public class ChatValidStatus extends IMConstant.ChatValidStatus {
    }

}
