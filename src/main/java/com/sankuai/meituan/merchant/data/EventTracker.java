package com.sankuai.meituan.merchant.data;

import android.util.Log;

/**
 * The events and pages the merchant screens report. The analytics service is not part of this
 * build: each report is written to the log. An event's key is its constant's name in lower case.
 */
public final class EventTracker {
    public static final String BUSSINESS_GUIDE_HOT = "bussiness_guide_hot";
    public static final String BUSSINESS_GUIDE_PREHOT = "bussiness_guide_prehot";
    public static final String BUSSINESS_GUIDE_SUGGUEST = "bussiness_guide_sugguest";
    public static final String COUPONS_NOTICE_CLICK = "coupons_notice_click";
    public static final String COUPON_NODEAL = "coupon_nodeal";
    public static final String COUPON_QRCODE = "coupon_qrcode";
    public static final String COUPON_SELECT_POI = "coupon_select_poi";
    public static final String COUPON_VERIFY = "coupon_verify";
    public static final String DATACENTER_BUSINESS_DATESLIDE = "datacenter_business_dateslide";
    public static final String DATACENTER_BUSINESS_DATETAB = "datacenter_business_datetab";
    public static final String DATACENTER_BUSINESS_DEAL = "datacenter_business_deal";
    public static final String DATACENTER_BUSINESS_POI = "datacenter_business_poi";
    public static final String DATACENTER_BUSINESS_TAB_CONSUME = "datacenter_business_tab_consume";
    public static final String DATACENTER_BUSINESS_TAB_PV = "datacenter_business_tab_pv";
    public static final String DATACENTER_BUSINESS_TAB_SALES = "datacenter_business_tab_sales";
    public static final String FEEDBACKS_ANALYSE = "feedbacks_analyse";
    public static final String FEEDBACKS_NOTICE_CLICK = "feedbacks_notice_click";
    public static final String FEEDBACKS_RANK_DEAL = "feedbacks_rank_deal";
    public static final String FEEDBACKS_RANK_POI = "feedbacks_rank_poi";
    public static final String GUIDE_LOGIN = "guide_login";
    public static final String GUIDE_REGISTER = "guide_register";
    public static final String MORE_CALL400 = "more_call400";
    public static final String MORE_CHECKVERSION = "more_checkversion";
    public static final String MORE_SETTING = "more_setting";
    public static final String MORE_SHARE = "more_share";
    public static final String MORE_SUGGESTION = "more_suggestion";
    public static final String MY_EXCHANGE = "my_exchange";
    public static final String MY_HELP = "my_help";
    public static final String NEWS_AM_BUBBLEINFO = "news_am_bubbleinfo";
    public static final String NEWS_AM_INFOCALL = "news_am_infocall";
    public static final String NEWS_AM_INFO_CALL_CONFIRM = "news_am_info_call_confirm";
    public static final String NEWS_AM_INFO_REMIND = "news_am_info_remind";
    public static final String NEWS_AM_INFO_SEND = "news_am_info_send";
    public static final String NOTICE_CLICK = "notice_click";
    public static final String NOTICE_SHOW = "notice_show";
    public static final String PAY_BILLS_NEXT = "pay_bills_next";
    public static final String PHONEBUY_QR = "phonebuy_qr";
    public static final String POIMANAGE_POIADDRESS = "poimanage_poiaddress";
    public static final String POIMANAGE_POICATEGORY = "poimanage_poicategory";
    public static final String POIMANAGE_POIINTRO = "poimanage_poiintro";
    public static final String POIMANAGE_POIMODIFYCONFIRM = "poimanage_poimodifyconfirm";
    public static final String POIMANAGE_POINAME = "poimanage_poiname";
    public static final String POIMANAGE_POISUBMIT = "poimanage_poisubmit";
    public static final String POIMANAGE_POITEL = "poimanage_poitel";
    public static final String POIMANAGE_POITIME = "poimanage_poitime";
    public static final String POIMANAGE_POIWIFI = "poimanage_poiwifi";
    public static final String POI_REG_CREATE = "poi_reg_create";
    public static final String POI_WEB_CREATE = "poi_web_create";
    public static final String REGISTER_COMPLETE = "register_complete";
    public static final String REG_HELP = "reg_help";
    public static final String SERVICE_NOTICE_CLICK = "service_notice_click";
    public static final String STATE_CLAIM_POI = "state_claim_poi";
    public static final String STATE_QUA_AUDIT = "state_qua_audit";
    public static final String STATE_QUCER_FAIL = "state_qucer_fail";
    public static final String STATE_QUCER_POI = "state_qucer_poi";
    public static final String STATE_QUIT = "state_quit";
    public static final String VERIFY_HISTORY = "verify_history";

    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void logEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    public static void onEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    /** A click or change on a screen. */
    public static void track(String event) {
        Log.i(TAG, "track " + event);
    }

    public static void trackEvent(String event) {
        Log.i(TAG, "track " + event);
    }

    /** A page shown, with its extra label if any. */
    public static void trackPage(String page, String label) {
        Log.i(TAG, "page " + page + (label == null ? "" : " " + label));
    }

    public static void trackPageView(String page, String label) {
        trackPage(page, label);
    }
}
