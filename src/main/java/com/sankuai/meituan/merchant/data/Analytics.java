package com.sankuai.meituan.merchant.data;

import android.util.Log;

/**
 * The login, feedback and tab events some older merchant screens report. The analytics service
 * is not part of this build: each report is written to the log. An event's key is its
 * constant's name in lower case.
 */
public final class Analytics {
    public static final String ACCOUNT_START_FROMCOLLEGE = "account_start_fromcollege";
    public static final String FEEDBACKS_ANALYSE_BADRATE = "feedbacks_analyse_badrate";
    public static final String FEEDBACKS_ANALYSE_BADSPEED = "feedbacks_analyse_badspeed";
    public static final String FEEDBACKS_ANALYSE_NEWBAD = "feedbacks_analyse_newbad";
    public static final String FEEDBACKS_ANALYSE_SCORE = "feedbacks_analyse_score";
    public static final String FEEDBACKS_ANALYSIS_TAB = "feedbacks_analysis_tab";
    public static final String FEEDBACKS_DEALRANK_TAB = "feedbacks_dealrank_tab";
    public static final String FEEDBACKS_DP_CHOICE = "feedbacks_dp_choice";
    public static final String FEEDBACKS_DP_REPLIED = "feedbacks_dp_replied";
    public static final String FEEDBACKS_DP_TAB = "feedbacks_dp_tab";
    public static final String FEEDBACKS_FEEDBACK_MODIFY = "feedbacks_feedback_modify";
    public static final String FEEDBACKS_FEEDBACK_REPLY = "feedbacks_feedback_reply";
    public static final String FEEDBACKS_INCENTIVE_TAB = "feedbacks_incentive_tab";
    public static final String FEEDBACKS_MT_CHOICE = "feedbacks_mt_choice";
    public static final String FEEDBACKS_MT_REPLIED = "feedbacks_mt_replied";
    public static final String FEEDBACKS_MT_TAB = "feedbacks_mt_tab";
    public static final String FEEDBACKS_POIFEEDBACKS_TAB = "feedbacks_poifeedbacks_tab";
    public static final String FEEDBACKS_POIRANK_TAB = "feedbacks_poirank_tab";
    public static final String GUIDE_LOGIN = "guide_login";
    public static final String GUIDE_REGISTER = "guide_register";
    public static final String LOGIN_COMPLETE = "login_complete";
    public static final String LOGIN_CONTACT400 = "login_contact400";
    public static final String LOGIN_REGISTER = "login_register";
    public static final String LOGIN_RESETPWD = "login_resetpwd";
    public static final String PROJECT_PREVIEW = "project_preview";
    public static final String REGISTER_COMPLETE = "register_complete";
    public static final String STAT_BIZACCT = "stat_bizacct";
    public static final String STAT_POI = "stat_poi";
    public static final String TAB_HOME = "tab_home";
    public static final String TAB_MESSAGE = "tab_message";
    public static final String TAB_MINE = "tab_mine";

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    /** An event with one named value. */
    public static void logEvent(String event, String key, String value) {
        Log.i(TAG, "event " + event + " " + key + "=" + value);
    }

    public static void log(String event) {
        Log.i(TAG, "event " + event);
    }

    /** A statistic with one named value. */
    public static void log(String event, String key, String value) {
        Log.i(TAG, "stat " + event + " " + key + "=" + value);
    }

    public static void onEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    /** A tab or page shown, or a step done. */
    public static void track(String event) {
        Log.i(TAG, "track " + event);
    }
}
