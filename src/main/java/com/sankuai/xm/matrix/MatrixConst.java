/*
 * Holds shared values for the remote configuration files: two timer intervals in milliseconds,
 * project id and file id pairs, a request address and key name strings.
 */
package com.sankuai.xm.matrix;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class MatrixConst {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("7c959720747adbddc9e25bc036ca7a5b");
    }

    /**
     * 86400000 ms is 24 hours and 10000 ms is 10 seconds. Both fields are public and not final, so
     * other code can change them at run time.
     */
    public static long TIMER_REQUEST_FILE_TIME = 86400000;              //request file timer time
    public static long TIMER_REQUEST_KEYS_TIME = 10000;                 //request getAllKeys timer time

    /**
     * Each project id goes with the file id of the same suffix, and together they form one file
     * key in MatrixFiles; for example "93" gives a key starting "93_".
     */
    public static final String PROD_PROJECT_ID_93 = "93";
    public static final String PROD_FILE_ID_93_1 = "c55e7cc0-7b56-40fa-9922-c862e8cc1cc6";     //线上文件


    public static final String ST_PROJECT_ID_92 = "92";
    public static final String ST_FILE_ID_92_1 = "dbc049f0-8254-4e4a-af50-00fafe12f5d4";

    public static final String TEST_PROJECT_ID_91 = "91";
    public static final String TEST_FILE_ID_91_1 = "94c063a5-8c4a-4a43-90fd-dc84d32c8657";

    public static final String PROJECT_ID = "79";
    public static final String FILE_ID = "d70aa05a-dd3b-4328-a96e-d9127877365f";
    public static final String ADDRESS = "https://config-portal.example/matrix/api/filter";

    public static String KEY_NET_RTT_SWITCH = "net_rtt_switch";
    public static String KEY_NET_CHECK_NET_AVAILABLE_SWITCH = "net_check_net_available_switch";

    public static String KEY_FILE_URL_WHITE_LIST = "url_white_list";
    public static String KEY_SHARK_SWITCH = "shark_switch_";
    public static String KEY_CHAT_LIST = "appid_";
    public static String KEY_HTTP_ENGINE = "http_engine";

}
