/*
 * Holds the login layer's shared constants: numeric codes for disconnect reasons, for server-list
 * (LVS) results and for reported results, plus relative URL paths, string keys, and time and
 * memory-size limits. Nested static classes keep equal names apart, so callers must qualify them:
 * LvsResultCode.RESULT_FAILED is -1 while ReportCodeNew.RESULT_FAILED is 1. No instance or mutable
 * state is kept, except the non-final strings in MatrixConifg.
 */
package com.sankuai.xm.login;

public class LoginConst {
    public static final int MEITUAN_CID = 1;

    public static final String CORP_ID_KEY = "CORP_ID_KEY";

    //明文登录最长tokenCache的时效时间, 默认是12小时
    public static final long LOGIN_IP_VALID_TIME = 12 * 60 * 60 * 1000;//单位毫秒

    public static final String LOGIN_DEVICE_ID = "DX_SDK_DEVICE_ID";

    //增加AL tokne的延长周期
    public static final String ALTOKEN_EXTEND_TIME = "ALTOKEN_EXTEND_TIME";
    /**
     * The paths start with a slash and carry no host, so each must be joined to a base address
     * before a request is made.
     */
    public static final String URL_HTTP_LVS = "/dxlvs/open/v1/lgservers";
    public static final String URL_VISITOR_FETCH_LOGIN_INFO="/crinfo/api/v1/registerTourist";
    /** token管理的url */
    public static final String URL_TOKEN_SET = "/token/api/v1/set";
    public static final String URL_TOKEN_DEL = "/token/api/v1/del";
    /**延长alToken口令的接口*/
    public static final String URL_EXTEND_ALTOKEN = "/account/api/v3/login/extend";
    /**
     * 计算当前网络抖动的阈值
     */
    public static final long NET_JITTER_THRESHOLD = 60 * 1000;

    /** 内存池初始大小 */
    public static final int MEMORY_PAGE_SIZE = 4 * 1024;
    /** 内存池最大大小 */
    public static final int MAX_MEMORY_POOL_SIZE = 3 * 1024 * 1024;

    /**
     * The main reasons run from 0 to 16 without gaps. The SUB_ codes sit apart at 111 to 114, so
     * no sub code can equal a main reason.
     */
    public static class DisconnectReason {
        /** 创建Socket失败 */
        public static final int SOCKET_CREATE = 0;
        /** Socket超时 */
        public static final int SOCKET_TIMEOUT = 1;
        /** 交换密钥超时 */
        public static final int EXCHANGE_TIMEOUT = 2;
        /** 交换密钥出错 */
        public static final int EXCHANGE_ERROR = 3;
        /** 登录超时 */
        public static final int LOGIN_TIMEOUT = 4;
        /** 登录出错 */
        public static final int LOGIN_ERROR = 5;
        /** Socket关闭 */
        public static final int SOCKET_DISCONNECT_UNKNOWN = 6;
        public static final int SOCKET_DISCONNECT_WRITE = 7;
        public static final int SOCKET_DISCONNECT_READ = 8;
        public static final int SOCKET_DISCONNECT_CONNECT = 9;
        public static final int SOCKET_DISCONNECT_SEND = 10;
        /** 心跳 */
        public static final int HEART_DETECT_OFFLINE = 11;
        /** 本地无网络 */
        public static final int NO_NET = 12;
        /** 主动退出 */
        public static final int LOGOFF = 13;
        /** 服务器限制 */
        public static final int KICKOUT = 14;

        public static final int SOCKET_DISCONNECT_ACTIVE = 15;

        public static final int SOCKET_DISCONNECT_CREATE = 16;

        public static final int SOCKET_DISCONNECT_SUB_TIME_OUT = 111;

        public static final int SOCKET_DISCONNECT_SUB_NO_NET = 112;

        public static final int SOCKET_DISCONNECT_SUB_OTHER = 113;

        public static final int SOCKET_DISCONNECT_SUB_INIT_FAIL = 114;
    }

    /**
     * Success is 0 and every failure is negative, so a check for < 0 catches all failures. Each
     * HTTP code is its TCP counterpart minus 3: -2 and -5, -3 and -6, -4 and -7.
     */
    public static class LvsResultCode {

        public static final int RESULT_SUCCESS = 0;

        public static final int RESULT_FAILED = -1;

        /**
         * TCP请求的错误码
         */
        public static final int LVS_TCP_UNKNOWN_ERROR = -2;
        public static final int LVS_TCP_EXCEPTION = -3;
        public static final int LVS_TCP_EMPTY_LIST = -4;

        /**
         * HTTP请求的错误码
         */
        public static final int LVS_HTTP_UNKNOWN_ERROR = -5;
        public static final int LVS_HTTP_EXCEPTION = -6;
        public static final int LVS_HTTP_EMPTY_LIST = -7;
    }

    /**
     * Unlike LvsResultCode, success is 0 and failures are positive. The failures are 1, timeouts
     * 10 to 15, 650 to 653 above RESULT_CONNECT_BASE (600), 750 to 753 above RESULT_MESSAGE_BASE
     * (700), and 999.
     */
    public static class ReportCodeNew {
        //日志上报失败Code
        public static final int RESULT_FAILED = 1; //未知错误，无规律
        public static final int RESULT_SOCKET_TIMEOUT = 10; //握手前Socket建连超时
        public static final int RESULT_EXCHANGE_TIMEOUT = 11;//握手前发包超时
        public static final int RESULT_LOGIN_TIMEOUT = 12;//登录超时
        public static final int RESULT_LVS_TCP_TIMEOUT = 13;//Tcp超时
        public static final int RESULT_LVS_HTTP_TIMEOUT = 14;//Http超时
        public static final int RESULT_MESSAGE_TIMEOUT = 15;//MessageSvr请求超时
        //网络异常
        public static final int RESULT_LVS_TCP_EMPTY_LIST = 650;
        public static final int RESULT_LVS_HTTP_EMPTY_LIST = 651;
        public static final int RESULT_LVS_TCP_EXCEPTION = 652;
        public static final int RESULT_LVS_HTTP_EXCEPTION = 653;
        public static final int RESULT_OTHER_NET_ERROR = 750;
        public static final int RESULT_OTHER_PACKET_PARSE_ERROR = 751;
        public static final int RESULT_OTHER_PACKET_DECRYPT_ERROR = 752;
        public static final int RESULT_OTHER_PACKET_CRC32_ERROR = 753;
        //日志上报成功Code
        public static final int RESULT_SUCCESS = 0;
        public static final int RESULT_UNKNOWN_ERROR = 999; //未知错误，无规律
        public static final int RESULT_CONNECT_BASE = 600;
        public static final int RESULT_MESSAGE_BASE = 700;
    }

    /**
     * Deprecated, so the compiler warns at each use. UNKNOWN is -1, and the two other states are 0
     * and 1.
     */
    @Deprecated
    public static class AppState {
        public static final int UNKNOWN = -1;
        public static final int FOREGROUND = 0;
        public static final int BACKGROUND = 1;
    }

    /**
     * These fields are static but not final, so they can be reassigned at runtime. They are not
     * compile-time constants, so unlike every other field in LoginConst they cannot serve as
     * switch case labels.
     */
    public static class MatrixConifg {

        /***** matrix远程可控开关 ******/
        //ud、ldb、个推连接下发开关
        public static String LINK_SPEED_LIMIT = "link_speed_limit";
        public static String DB_CLEAN_CONFIG = "db_clean_config";
        //IP测速配置
        public static String IP_SPEED_TEST = "ip_speed_test";

    }
}
