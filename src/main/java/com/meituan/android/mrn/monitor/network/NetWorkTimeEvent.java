/*
 * Groups the string keys that network-monitoring code uses to name request timing events and
 * metrics. Most values are lower-case underscore names starting with mrn_, while
 * REQUEST_UNIQUE_ID, MRN_SEND_TIME and MRN_BIZ_MAKE_PARAM_DURATION use camel-case values. The
 * class has only constants and a static initializer, so it is used purely for its fields.
 */
package com.meituan.android.mrn.monitor.network;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class NetWorkTimeEvent {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Code that reads these keys must match the string values exactly, not the constant names,
     * since the two differ in style.
     */
    public static final String REQUEST_UNIQUE_ID = "RequestUniqueId";
    public static final String MRN_REQUEST_NETWORK_TIME = "mrn_request_network_time";
    public static final String MRN_REQUEST_NETWORK_ALL_TIME = "mrn_request_network_all_time";
    public static final String MRN_REQUEST_IS_PREFETCH = "mrn_request_is_prefetch";
    public static final String MRN_REQUEST_RECEIVE_TIME = "mrn_request_receive_time";
    public static final String MRN_REQUEST_JS_RESPONSE_TIME = "mrn_request_js_response_time";
    public static final String MRN_REQUEST_PARAM_TIME = "mrn_request_param_time";
    public static final String MRN_REQUEST_PARSE_RESPONSE_TIME = "mrn_request_parse_response_time";
    public static final String MRN_REQUEST_START_TIME = "mrn_request_start_time";
    public static final String MRN_REQUEST_END_TIME = "mrn_request_end_time";
    public static final String MRN_REQUEST_CONVERT_TIME = "mrn_request_covert_time";
    public static final String MRN_REQUEST_NET_TASK_TIME = "mrn_request_net_task_time";
    public static final String MRN_BIZ_MAKE_PARAM_TIME = "mrn_biz_make_param_time";
    public static final String MRN_REQUEST_BIZ_URL_NET_WORK = "mrn_request_biz_url_net_work";
    public static final String MRN_SEND_TIME = "MRNSendTimestamp";
    public static final String MRN_BIZ_MAKE_PARAM_DURATION = "BizMakeParamDuration";
    public static final String MRN_REQUEST_INTERCEPTOR_TIME = "mrn_request_interceptor_time";

    static {
        // Runs once when the class is first initialized, for example on first access to a field
        // that is not a compile-time constant such as changeQuickRedirect.
        Paladin.record(2271009003658207573L);
    }
}
