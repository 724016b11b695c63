/*
 * Holds shared constants for the data channel: message type codes, a log data-fetch type, relative
 * service paths for log upload and its callbacks, and debug instruction type codes.
 */
package com.sankuai.xm.coredata.util;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class DataConstant {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1832970408747026884L);
    }

    /**
     * In decimal, 0x71 is 113 and 0x98 is 152.
     */
    public static final int TYPE_USER_INFO = 0x71;
    public static final int TYPE_SESSION_INFO = 0x98;
    public static final int GET_DATA_TYPE_LOG = 2;
    /**
     * These are relative paths that start with a slash, not full URLs.
     */
    public static final String URL_UPLOAD_LOG_FILE = "/xs/file/v1";
    public static final String URL_DATA_SET_LOG_NOTIFY = "/clientInst/v1/api/callback/logSettingResult";
    public static final String URL_DATA_UPLOAD_LOG_NOTIFY = "/clientInst/v1/api/callback/extractResult";

    /**
     * 调试指令类型
     */
    public static class DataType {

        public static ChangeQuickRedirect changeQuickRedirect;

        public static final int INS_TYPE_CLEAR = 1;
        public static final int INS_TYPE_LOG_LEVEL = 2;
        public static final int INS_TYPE_DATA = 4;
        public static final int INS_TYPE_CDN_CONFIG = 5;
    }
}
