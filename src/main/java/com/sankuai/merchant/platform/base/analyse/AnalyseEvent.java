package com.sankuai.merchant.platform.base.analyse;

import android.util.Log;

/**
 * The user actions the older merchant screens report (sign-in, shop creation, settle-in state,
 * account-manager chat, sharing, push). Each event has its id, the constant's name in lower case
 * (e.g. "more_checkversion"). The analytics service is not part of this build: an event is written
 * to the log under its id.
 */
public enum AnalyseEvent {
    ACCOUNT_HOME("account_home"),
    ACCOUNT_LOGIN("account_login"),
    ACCOUNT_RESETPWD("account_resetpwd"),
    COOPERATION_SKIP("cooperation_skip"),
    DEAL_SHARE_FRIEND("deal_share_friend"),
    DEAL_SHARE_QQ("deal_share_qq"),
    DEAL_SHARE_WEIXIN("deal_share_weixin"),
    LOGIN_REGISTER("login_register"),
    LOGIN_RESETPWD("login_resetpwd"),
    MORE_CHECKVERSION("more_checkversion"),
    MY_RECEIVE_PUSH("my_receive_push"),
    NEWS_AM_BUBBLE_DIA("news_am_bubble_dia"),
    NEWS_AM_BUBBLE_DIA_CANCLE("news_am_bubble_dia_cancle"),
    NEWS_AM_BUBBLE_DIA_CONFIRM("news_am_bubble_dia_confirm"),
    NEWS_AM_INFOCALL("news_am_infocall"),
    NEWS_AM_INFO_CALL_CONFIRM("news_am_info_call_confirm"),
    NEWS_AM_INFO_REMIND("news_am_info_remind"),
    NEWS_AM_INFO_SEND("news_am_info_send"),
    POIMANAGE_CREATE("poimanage_create"),
    POIMANAGE_LOCATEFAIL("poimanage_locatefail"),
    POIMANAGE_LOCATESUCCESS("poimanage_locatesuccess"),
    POIMANAGE_POIADDRESS("poimanage_poiaddress"),
    POIMANAGE_POICATEGORY("poimanage_poicategory"),
    POIMANAGE_POIINTRO("poimanage_poiintro"),
    POIMANAGE_POIMODIFYCONFIRM("poimanage_poimodifyconfirm"),
    POIMANAGE_POINAME("poimanage_poiname"),
    POIMANAGE_POISUBMIT("poimanage_poisubmit"),
    POIMANAGE_POITEL("poimanage_poitel"),
    POIMANAGE_POITIME("poimanage_poitime"),
    POIMANAGE_POIWIFI("poimanage_poiwifi"),
    POI_REG_CREATE("poi_reg_create"),
    POI_WEB_CREATE("poi_web_create"),
    PUSH_CHECK("push_check"),
    REGISTER_COMPLETE("register_complete"),
    REG_HELP("reg_help"),
    STATE_CLAIM_POI("state_claim_poi"),
    STATE_QUA_AUDIT("state_qua_audit"),
    STATE_QUCER_FAIL("state_qucer_fail"),
    STATE_QUCER_POI("state_qucer_poi"),
    STATE_QUIT("state_quit");

    private static final String TAG = "AnalyseEvent";

    private final String value;

    AnalyseEvent(String value) {
        this.value = value;
    }

    /** The event's id. */
    public String getValue() {
        return value;
    }

    /** The event's id, as the page-event calls take it. */
    public String getName() {
        return value;
    }

    /** A click or other action. */
    public static void logEvent(AnalyseEvent event) {
        write("event", event);
    }

    public static void onEvent(AnalyseEvent event) {
        write("event", event);
    }

    public static void trackEvent(AnalyseEvent event) {
        write("event", event);
    }

    /** A page, tab or step reached. */
    public static void track(AnalyseEvent event) {
        write("track", event);
    }

    /** An action in the account-manager chat. */
    public static void report(AnalyseEvent event) {
        write("report", event);
    }

    private static void write(String kind, AnalyseEvent event) {
        if (event != null) {
            Log.i(TAG, kind + " " + event.value);
        }
    }
}
