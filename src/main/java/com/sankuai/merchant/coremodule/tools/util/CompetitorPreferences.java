package com.sankuai.merchant.coremodule.tools.util;

import android.content.Context;

/**
 * The competitor screen's last state, as RequestParamUtil.saveParams stored it with each near-poi
 * request, and whether the screen was entered before.
 */
public final class CompetitorPreferences {
    private static final String KEY_ENTERED = "competitor_entered";

    private CompetitorPreferences() {
    }

    public static boolean isFirstEnter(Context context) {
        return !RequestParamUtil.prefs(context).getBoolean(KEY_ENTERED, false);
    }

    public static void markEntered(Context context) {
        RequestParamUtil.prefs(context).edit().putBoolean(KEY_ENTERED, true).apply();
    }

    /** -1 until a request was made: the screen then takes the first city and its first poi. */
    public static int getCityId(Context context) {
        return RequestParamUtil.prefs(context).getInt(RequestParamUtil.KEY_CITY_ID, -1);
    }

    public static int getPoiId(Context context) {
        return RequestParamUtil.prefs(context).getInt(RequestParamUtil.KEY_POI_ID, -1);
    }

    public static String getPoiName(Context context) {
        return RequestParamUtil.prefs(context).getString(RequestParamUtil.KEY_POI_NAME, null);
    }

    public static int getSelectCityPosition(Context context) {
        return RequestParamUtil.prefs(context).getInt(RequestParamUtil.KEY_CITY_POSITION, 0);
    }

    /** The district list starts on its second entry, as after a change of poi. */
    public static int getDistrictSelectPos(Context context) {
        return RequestParamUtil.prefs(context).getInt(RequestParamUtil.KEY_DISTRICT_POSITION, 1);
    }

    public static int getCategorySelectPos(Context context) {
        return RequestParamUtil.prefs(context).getInt(RequestParamUtil.KEY_CATEGORY_POSITION, 0);
    }

    /** 1 sells, 2 views, 3 comments; sells first. */
    public static int getSortType(Context context) {
        return RequestParamUtil.prefs(context).getInt(RequestParamUtil.KEY_SORT_TYPE, 1);
    }
}
