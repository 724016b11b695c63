/*
 * Holds the fixed string constants used for remote config lookups: the names of two config files,
 * the parameter names sent with a lookup query, and the keys read from the returned config.
 * Nothing here is computed, so changing a value changes what is requested or read.
 */
package com.sankuai.xm.base.hornconfig;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class HornConst {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The common file's value names both ios and android, while the next one names only android.
     */
    public static final String HORN_FILE_COMMON = "mtdx_sdk_config_ios_android";
    public static final String HORN_FILE_ANDROID = "mtdx_sdk_config_android";


    static {
        a.c(631351667755116603L);
    }
    /**
     * hornquery key: appid sv svc uid env
     */
    public static final String HORN_QUERY_KEY_APPID = "appid";
    public static final String HORN_QUERY_KEY_SV = "sv";
    public static final String HORN_QUERY_KEY_SVC = "svc";
    public static final String HORN_QUERY_KEY_UID = "uid";
    public static final String HORN_QUERY_KEY_ENV = "env";



    // 配置通用的key
    public static final String KEY_DB_USE_MEMORY = "db_use_memory"; // 是否使用内存数据库
    public static final String KEY_CLOSE_MESSAGE_REPAIR = "close_message_repair";   // 是否关闭消息修复
    public static final String KEY_OPEN_SESSION_LIST_REPAIR = "open_session_list_repair";   // 是否打开会话修复
    public static final String KEY_SHARK_SWITCH = "shark_switch_";
    public static final String KEY_CLEAN_CONFIG = "session_clean";
    public static final String KEY_FILE_URL_WHITE_LIST = "url_white_list";
    public static final String KEY_KNB_NATIVE_REPORT_WHITELIST = "knb_native_report_whitelist";
    public static final String KEY_ENABLE_CONN_CRYPT_DOWNGRADE = "enable_conn_downgrade";
    public static final String KEY_TRACE_CONFIG = "trace_rule";
    public static final String KEY_ENABLE_PRE_REMOTE_SYNC = "enable_pre_remote_sync";   // 预同步开关
    public static final String KEY_HTTP_ENGINE = "http_engine"; // HTTP 引擎
}
