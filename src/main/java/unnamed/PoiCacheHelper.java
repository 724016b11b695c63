package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The competitor screen's last choices, kept between visits: the shop (its id, name and city),
 * the list positions of the city, district and category, and the sort tab. Written by
 * {@link NearPoiLoader} once a ranking loads for them.
 */
public class PoiCacheHelper {
    private static final String PREFS = "competitor_filter";

    private PoiCacheHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True until the screen has restored its choices once. */
    public static boolean isFirstLoad(Context context) {
        return prefs(context).getBoolean("first_load", true);
    }

    public static void clearFirstLoad(Context context) {
        prefs(context).edit().putBoolean("first_load", false).apply();
    }

    /** The city of the chosen shop, -1 when none was chosen. */
    public static int getCityId(Context context) {
        return prefs(context).getInt("city_id", -1);
    }

    public static int getPoiId(Context context) {
        return prefs(context).getInt("poi_id", -1);
    }

    /** Whether a shop was chosen and kept. */
    public static boolean hasSavedPoi(Context context) {
        return getPoiId(context) != -1;
    }

    /** The chosen shop's name, null when none was chosen. */
    public static String getPoiName(Context context) {
        return prefs(context).getString("poi_name", null);
    }

    public static int getSelectedPoiPos(Context context) {
        return prefs(context).getInt("poi_pos", 0);
    }

    public static int getDistrictSelectPos(Context context) {
        return prefs(context).getInt("district_pos", 1);
    }

    public static int getCategorySelectPos(Context context) {
        return prefs(context).getInt("category_pos", 0);
    }

    /** The sort tab: 1 sales, 2 visits, 3 comments. */
    public static int getTabType(Context context) {
        return prefs(context).getInt("tab_type", 1);
    }

    public static void save(Context context, int poiId, String poiName, int cityId, int poiPos,
                            int districtPos, int categoryPos, int tabType) {
        prefs(context).edit()
                .putInt("poi_id", poiId)
                .putString("poi_name", poiName)
                .putInt("city_id", cityId)
                .putInt("poi_pos", poiPos)
                .putInt("district_pos", districtPos)
                .putInt("category_pos", categoryPos)
                .putInt("tab_type", tabType)
                .apply();
    }
}
