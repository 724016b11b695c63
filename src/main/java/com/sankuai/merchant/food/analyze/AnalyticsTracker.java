package com.sankuai.merchant.food.analyze;

import com.sankuai.meituan.merchant.data.Analytics;

/**
 * The food screens' event names and their event log: each name is the event written, in lower
 * case, as in the older screens' {@link Analytics}, where the events are written.
 */
public final class AnalyticsTracker {

    public static final String BUSSINESS_GUIDE_HOT = "bussiness_guide_hot";
    public static final String BUSSINESS_GUIDE_PREHOT = "bussiness_guide_prehot";
    public static final String BUSSINESS_GUIDE_SUGGUEST = "bussiness_guide_sugguest";
    public static final String COMPETITOR_ACIVITY_CHOSE_CATEGORY = "competitor_acivity_chose_category";
    public static final String COMPETITOR_ACIVITY_CHOSE_DISTRICT = "competitor_acivity_chose_district";
    public static final String COMPETITOR_ACIVITY_CHOSE_POI = "competitor_acivity_chose_poi";
    public static final String COMPETITOR_ACIVITY_SORT_BY_COMMENT = "competitor_acivity_sort_by_comment";
    public static final String COMPETITOR_ACIVITY_SORT_BY_PV = "competitor_acivity_sort_by_pv";
    public static final String COMPETITOR_ACIVITY_SORT_BY_SELLNUM = "competitor_acivity_sort_by_sellnum";
    public static final String CONSUME_CLICK_GUIDE = "consume_click_guide";
    public static final String CONSUME_SHOW_GUIDE = "consume_show_guide";
    public static final String COUPONS_NOTICE_CLICK = "coupons_notice_click";
    public static final String COUPON_BACK_INDEX = "coupon_back_index";
    public static final String COUPON_HISTORY_TIMESELECT = "coupon_history_timeselect";
    public static final String COUPON_QRCODE = "coupon_qrcode";
    public static final String COUPON_QRCODE_SCAN = "coupon_qrcode_scan";
    public static final String COUPON_QRCODE_SUCCESS = "coupon_qrcode_success";
    public static final String COUPON_QUERY = "coupon_query";
    public static final String COUPON_VERIFY_CONFIRM_CANCEL = "coupon_verify_confirm_cancel";
    public static final String COUPON_VERIFY_CONFIRM_CONSUME = "coupon_verify_confirm_consume";
    public static final String COUPON_VERIFY_CONFIRM_PLUS = "coupon_verify_confirm_plus";
    public static final String COUPON_VERIFY_CONFIRM_REDUCE = "coupon_verify_confirm_reduce";
    public static final String COUPON_VERIFY_CONTINUE = "coupon_verify_continue";
    public static final String DEAL_AD_CLOSE = "deal_ad_close";
    public static final String DEAL_AD_SHOW = "deal_ad_show";
    public static final String DEAL_ALL_TAB = "deal_all_tab";
    public static final String DEAL_DETAIL = "deal_detail";
    public static final String DEAL_EXTEND_AUTO = "deal_extend_auto";
    public static final String DEAL_EXTEND_MANUAL = "deal_extend_manual";
    public static final String DEAL_OFFLINE_TAB = "deal_offline_tab";
    public static final String DEAL_ONLINE_TAB = "deal_online_tab";
    public static final String DEAL_TBD_TAB = "deal_tbd_tab";
    public static final String DEAL_UNAVAIABLEDATE_ADD = "deal_unavaiabledate_add";
    public static final String DEAL_UNAVAIABLEDATE_ADD_DONE = "deal_unavaiabledate_add_done";
    public static final String DEAL_UNAVAIABLEDATE_DATEPICKER = "deal_unavaiabledate_datepicker";
    public static final String FEEDBACKS_ANALYSIS_TAB = "feedbacks_analysis_tab";
    public static final String FEEDBACKS_DEALRANK_TAB = "feedbacks_dealrank_tab";
    public static final String FEEDBACKS_DP_TAB = "feedbacks_dp_tab";
    public static final String FEEDBACKS_FEEDBACK_MODIFY = "feedbacks_feedback_modify";
    public static final String FEEDBACKS_FEEDBACK_REPLY = "feedbacks_feedback_reply";
    public static final String FEEDBACKS_INCENTIVE_TAB = "feedbacks_incentive_tab";
    public static final String FEEDBACKS_MT_REPLIED = "feedbacks_mt_replied";
    public static final String FEEDBACKS_MT_REPLY = "feedbacks_mt_reply";
    public static final String FEEDBACKS_MT_REVISE = "feedbacks_mt_revise";
    public static final String FEEDBACKS_MT_TAB = "feedbacks_mt_tab";
    public static final String FEEDBACKS_NOTICE_CLICK = "feedbacks_notice_click";
    public static final String FEEDBACKS_POIFEEDBACKS_TAB = "feedbacks_poifeedbacks_tab";
    public static final String FEEDBACKS_POIRANK_TAB = "feedbacks_poirank_tab";
    public static final String JYZS_CITY_TYPE = "jyzs_city_type";
    public static final String LOGIN_COMPLETE = "login_complete";
    public static final String NEWS_AMLST_FROMPUSH = "news_amlst_frompush";
    public static final String NEWS_AM_BUBBLEINFO = "news_am_bubbleinfo";
    public static final String NEWS_AM_BUBBLE_FORMPUSH = "news_am_bubble_formpush";
    public static final String NEWS_PUSH = "news_push";
    public static final String NEWUSER_SHOW = "newuser_show";
    public static final String OVERVIEW_DETAILS_BANKCARDS = "overview_details_bankcards";
    public static final String OVERVIEW_DETAILS_EVERYDAY_PROFIT = "overview_details_everyday_profit";
    public static final String OVERVIEW_DETAILS_PAY_RECORD = "overview_details_pay_record";
    public static final String OVERVIEW_DETAILS_PAY_WAY = "overview_details_pay_way";
    public static final String OVERVIEW_EXPLAIN_BALANCE = "overview_explain_balance";
    public static final String OVERVIEW_EXPLAIN_YESTERDAY_PROFIT = "overview_explain_yesterday_profit";
    public static final String PHONEBUY_QR = "phonebuy_qr";
    public static final String PUSH_CHECK = "push_check";
    public static final String SERVICE_NOTICE_CLICK = "service_notice_click";
    public static final String STAT_BIZACCT = "stat_bizacct";
    public static final String STAT_POI = "stat_poi";
    public static final String TAB_HOME = "tab_home";
    public static final String TAB_MESSAGE = "tab_message";
    public static final String TAB_MINE = "tab_mine";
    public static final String VERIFY_CLICK_GUIDE = "verify_click_guide";
    public static final String VERIFY_HISTORY_SELECT_DEAL = "verify_history_select_deal";
    public static final String VERIFY_HISTORY_SELECT_POI = "verify_history_select_poi";
    public static final String VERIFY_SHOW_GUIDE = "verify_show_guide";

    private AnalyticsTracker() {
    }

    /** A tab or page shown, or a step done. */
    public static void track(String event) {
        Analytics.track(event);
    }

    /** An event with one named value. */
    public static void track(String event, String key, String value) {
        Analytics.logEvent(event, key, value);
    }

    public static void trackEvent(String event) {
        Analytics.logEvent(event);
    }

    /** A tab chosen by its keyword: the event "tab_" and the keyword. */
    public static void reportTabClick(String keyword) {
        Analytics.track("tab_" + keyword);
    }
}
