/*
 * Gathers the integer and string codes shared across the file module. These cover task kinds, task
 * result codes, transfer directions and states, upload and owner types, block sizes and
 * environment names.
 */
package com.sankuai.xm.file;

import com.meituan.android.paladin.a;

public class FileConstants {
    static {
        a.c(-743021331910729620L);
    }

    /**
     * Task kinds run from 0 to 9, and values 2 to 9 are the common-type tasks.
     */
    public static final int     TASK_TYPE_DEFAULT = 0;
    public static final int     TASK_TYPE_CORE = 1;     //核心

    public static final int     TASK_TYPE_COMMON_IMAGE = 2;
    public static final int     TASK_TYPE_COMMON_FILE = 3;
    public static final int     TASK_TYPE_COMMON_AUDIO = 4;
    public static final int     TASK_TYPE_COMMON_VIDEO = 5;
    public static final int     TASK_TYPE_COMMON_THIRDPARTY_IMAGE = 6; // 第三方图文
    public static final int     TASK_TYPE_COMMON_THIRDPARTY_FILE = 7; // 第三方文件
    public static final int     TASK_TYPE_COMMON_EMOTION = 8; // 表情
    public static final int     TASK_TYPE_COMMON_LOG = 9; // 日志文件

    public static final String  CACHE_PATH = ".cache/";

    /**
     * Zero means success and each failure is a distinct negative value, so comparing against zero
     * separates success from failure.
     */
    public static final int     TASK_OK = 0;
    public static final int     TASK_CONFLICT = -1;
    public static final int     TASK_INVALID_PARAM = -2;
    public static final int     TASK_INVALID_STATE = -3;
    public static final int     TASK_NOT_FOUND = -4;
    public static final int     TASK_FILE_TOO_LARGE = -5;

    public static final int     TYPE_DOWNLOAD = 1;
    public static final int     TYPE_UPLOAD = 2;

    /**
     * The numbering does not follow lifecycle order: INIT is 3, which comes after STARTED at 1 and
     * RESUMED at 2.
     */
    public static final int     STATE_STARTED = 1;
    public static final int     STATE_RESUMED = 2;
    public static final int     STATE_INIT = 3;
    public static final int     STATE_SUSPENDED = 4;
    public static final int     STATE_STOPPED = 5;
    public static final int     STATE_ERROR = 6;
    public static final int     STATE_FINISHED = 7;

    public static final String  UPLOAD_TYPE_CHAT = "CHAT";
    public static final String  UPLOAD_TYPE_APPS_OPEN = "APPS_OPEN";
    /**
     * The string value is NORMAL, which differs from the constant's name.
     */
    public static final String  UPLOAD_TYPE_RHINO = "NORMAL";

    /**
     * No owner type uses 5 or 6, and -1 marks the default.
     */
    public static final int OWNER_TYPE_DEFAULT = -1;
    public static final int OWNER_TYPE_SPACE_PERSONAL = 0;
    public static final int OWNER_TYPE_SPACE_GROUP = 1;
    public static final int OWNER_TYPE_CHAT_SINGLE = 2; //适用于单聊
    public static final int OWNER_TYPE_CHAT_GROUP = 3; //适用于群聊
    public static final int OWNER_TYPE_CHAT_PUB = 4; //适用于公众号
    public static final int OWNER_TYPE_SPACE_COMPANY = 7; // 适用于企业网盘
    public static final int OWNER_TYPE_SPACE_MICRO_APP = 100; // 适用于小程序

    /**
     * This value is negative, so it can never equal a real file length.
     */
    public static final long  DEFAULT_FILE_SIZE = -1;
    public static final String LOG_TAG = "filesdk";
    /**
     * 20 x 1048576 bytes, which is 20 MiB or 20971520 bytes. The IM file block below is 1 MiB and
     * the IM block is 30 MiB, or 31457280 bytes.
     */
    public static final int UPLOAD_BLOCK_SIZE = 1048576 * 20;
    public static final int UPLOAD_IM_FILE_BLOCK_SIZE = 1048576;
    public static final int UPLOAD_IM_BLOCK_SIZE = 1048576 * 30;

    public static final int NO_ID = -1;

      public static final int APP_ID_ELEPHANT = 1;

    public static final String ENVIRONMENT_DEVELOP = "develop"; // 开发环境
    public static final String ENVIRONMENT_TEST = "test";       // 测试环境
    public static final String ENVIRONMENT_STAGING = "staging"; // 预发布环境
    public static final String ENVIRONMENT_RELEASE = "release"; // 线上环境
}
