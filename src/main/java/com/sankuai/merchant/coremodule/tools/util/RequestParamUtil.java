package com.sankuai.merchant.coremodule.tools.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The data center's last choices, kept between visits: the business guide's city, category, title
 * and city position, and the competitor screen's last near-poi request.
 */
public final class RequestParamUtil {
    static final String PREFS = "datacenter_request_params";

    static final String KEY_GUIDE_CITY_ID = "guide_city_id";
    static final String KEY_GUIDE_CATEGORY_ID = "guide_category_id";
    static final String KEY_GUIDE_TITLE = "guide_title";
    static final String KEY_GUIDE_PARENT_POSITION = "guide_parent_position";

    static final String KEY_POI_ID = "competitor_poi_id";
    static final String KEY_SORT_TYPE = "competitor_sort_type";
    static final String KEY_CITY_ID = "competitor_city_id";
    static final String KEY_POI_NAME = "competitor_poi_name";
    static final String KEY_CITY_POSITION = "competitor_city_position";
    static final String KEY_DISTRICT_POSITION = "competitor_district_position";
    static final String KEY_CATEGORY_POSITION = "competitor_category_position";

    private RequestParamUtil() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveCityId(Context context, int cityId) {
        prefs(context).edit().putInt(KEY_GUIDE_CITY_ID, cityId).apply();
    }

    /** -1 until a city was chosen: the guide then takes the first city. */
    public static int getCityId(Context context) {
        return prefs(context).getInt(KEY_GUIDE_CITY_ID, -1);
    }

    public static void saveCategoryId(Context context, int categoryId) {
        prefs(context).edit().putInt(KEY_GUIDE_CATEGORY_ID, categoryId).apply();
    }

    public static int getCategoryId(Context context) {
        return prefs(context).getInt(KEY_GUIDE_CATEGORY_ID, 0);
    }

    public static void saveTitle(Context context, String title) {
        prefs(context).edit().putString(KEY_GUIDE_TITLE, title).apply();
    }

    /** The city and category title saved by saveTitle, or null before the first choice. */
    public static String getCityName(Context context) {
        return prefs(context).getString(KEY_GUIDE_TITLE, null);
    }

    public static void saveParentPosition(Context context, int position) {
        prefs(context).edit().putInt(KEY_GUIDE_PARENT_POSITION, position).apply();
    }

    public static int getSelectedParentPosition(Context context) {
        return prefs(context).getInt(KEY_GUIDE_PARENT_POSITION, 0);
    }

    /**
     * Saves a near-poi request as NearPoiListLoader is given it: the poi, the sort type, the city,
     * the poi's name and the city, district and category positions, so that the competitor screen
     * opens on them next time (see CompetitorPreferences).
     */
    public static void saveParams(Context context, int poiId, int sortType, int cityId, String poiName,
                                  int cityPosition, int districtPosition, int categoryPosition) {
        prefs(context).edit()
                .putInt(KEY_POI_ID, poiId)
                .putInt(KEY_SORT_TYPE, sortType)
                .putInt(KEY_CITY_ID, cityId)
                .putString(KEY_POI_NAME, poiName)
                .putInt(KEY_CITY_POSITION, cityPosition)
                .putInt(KEY_DISTRICT_POSITION, districtPosition)
                .putInt(KEY_CATEGORY_POSITION, categoryPosition)
                .apply();
    }
}
