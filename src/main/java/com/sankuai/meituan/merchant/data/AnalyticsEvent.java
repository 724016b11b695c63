package com.sankuai.meituan.merchant.data;

import android.util.Log;

/**
 * The user actions the merchant screens report (page views, tab and button clicks). The
 * analytics service is not part of this build: an event is written to the log under its name.
 */
public enum AnalyticsEvent {
    ACCOUNT_RESETPWD,
    COMPETITOR_ACIVITY_CHOSE_CATEGORY,
    COMPETITOR_ACIVITY_CHOSE_DISTRICT,
    COMPETITOR_ACIVITY_CHOSE_POI,
    COMPETITOR_ACIVITY_SORT_BY_COMMENT,
    COMPETITOR_ACIVITY_SORT_BY_PV,
    COMPETITOR_ACIVITY_SORT_BY_SELLNUM,
    CONSUME_CLICK_GUIDE,
    CONSUME_DEAL,
    CONSUME_DEAL_POI,
    CONSUME_DEAL_POI_DETAIL,
    CONSUME_SHOW_GUIDE,
    COOPERATION_SKIP,
    COUPON_BACK_INDEX,
    COUPON_HISTORY_TIMESELECT,
    COUPON_QUERY,
    COUPON_VERIFY_CANCEL_DONE,
    COUPON_VERIFY_CONFIRM_CANCEL,
    COUPON_VERIFY_CONFIRM_CONSUME,
    COUPON_VERIFY_CONFIRM_PLUS,
    COUPON_VERIFY_CONFIRM_REDUCE,
    COUPON_VERIFY_CONTINUE,
    DEAL_AD_CLOSE,
    DEAL_AD_SHOW,
    DEAL_ALL_TAB,
    DEAL_CONFIRM_BUTTON,
    DEAL_DELETE,
    DEAL_DETAIL,
    DEAL_EXTEND_AUTO,
    DEAL_EXTEND_BUTTON,
    DEAL_EXTEND_MANUAL,
    DEAL_MODIFY_BUTTON,
    DEAL_OFFLINE_TAB,
    DEAL_ONLINE_TAB,
    DEAL_RESALE_BUTTON,
    DEAL_SHARE,
    DEAL_TBD_TAB,
    DEAL_UNAVAIABLEDATE_ADD,
    DEAL_UNAVAIABLEDATE_ADD_DONE,
    DEAL_UNAVAIABLEDATE_DATEPICKER,
    DEAL_UNAVAIABLEDATE_DEL,
    DEAL_UNAVAIABLEDATE_DEL_DONE,
    DEAL_UNAVAILABLE_BUTTON,
    FEEDBACKS_ANALYSE,
    FEEDBACKS_ANALYSE_BADRATE,
    FEEDBACKS_ANALYSE_BADSPEED,
    FEEDBACKS_ANALYSE_DEALSIFT,
    FEEDBACKS_ANALYSE_NEWBAD,
    FEEDBACKS_ANALYSE_POISIFT,
    FEEDBACKS_ANALYSE_SCORE,
    FEEDBACKS_FEEDBACK_MODIFY,
    FEEDBACKS_FEEDBACK_REPLY,
    FEEDBACKS_RANK_POI_LABEL,
    JYZS_CITY_TYPE,
    JYZS_DATA,
    JYZS_GUIDE,
    JYZS_RANK,
    LOGIN_CONTACT400,
    LOGIN_REGISTER,
    LOGIN_RESETPWD,
    MORE_DEALBD_DIAL,
    NEWS_AMLST_FROMPUSH,
    NEWS_AM_BUBBLEINFO,
    NEWS_AM_BUBBLE_DIA,
    NEWS_AM_BUBBLE_DIA_CANCLE,
    NEWS_AM_BUBBLE_DIA_CONFIRM,
    NEWS_AM_BUBBLE_FORMPUSH,
    NEWS_AM_INFOCALL,
    NEWS_AM_INFO_CALL_CONFIRM,
    NEWS_AM_INFO_REMIND,
    NEWS_AM_INFO_SEND,
    NEWS_PUSH,
    NEWUSER_SHOW,
    OVERVIEW_DETAILS_BANKCARDS,
    OVERVIEW_DETAILS_EVERYDAY_PROFIT,
    OVERVIEW_DETAILS_PAY_RECORD,
    OVERVIEW_DETAILS_PAY_WAY,
    OVERVIEW_EXPLAIN_BALANCE,
    OVERVIEW_EXPLAIN_YESTERDAY_PROFIT,
    PAY_BILLS,
    PAY_BILLS_LSIT,
    PAY_RECORD_EXPLAIN_BALANCE,
    PAY_RECORD_TIME,
    POIMANAGE_CREATE,
    POIMANAGE_LOCATEFAIL,
    POIMANAGE_LOCATESUCCESS,
    POI_CLAIM_POI,
    REGISTER_COMPLETE,
    TAB_HOME,
    TAB_MESSAGE,
    TAB_MINE,
    VERIFY_CLICK_GUIDE,
    VERIFY_HISTORY_SELECT_DEAL,
    VERIFY_HISTORY_SELECT_POI,
    VERIFY_SHOW_GUIDE;

    private static final String TAG = "AnalyticsEvent";

    public static void logEvent(AnalyticsEvent event) {
        if (event != null) {
            Log.i(TAG, "event " + event.name());
        }
    }

    /** A tab or page shown. */
    public static void track(AnalyticsEvent event) {
        if (event != null) {
            Log.i(TAG, "track " + event.name());
        }
    }

    /** A click on a news or feedback item. */
    public static void logNewsClick(AnalyticsEvent event) {
        if (event != null) {
            Log.i(TAG, "click " + event.name());
        }
    }

    /** An event named at run time (a menu's or list item's own name), with its values. */
    public static void logEventByName(String name, String... values) {
        if (name != null) {
            Log.i(TAG, "event " + name + (values == null || values.length == 0 ? "" : " " + java.util.Arrays.toString(values)));
        }
    }
}
