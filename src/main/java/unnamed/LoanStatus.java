package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small remembered states of the older merchant screens, kept in the default preferences: the
 * "new" mark of the loan entry (shown until the entry is opened once), and the city, category,
 * title and list position last picked in the business guide.
 */
public final class LoanStatus {
    private static final String KEY_LOAN_MARK_CLEARED = "loan_mark_cleared";
    private static final String KEY_CITY_ID = "business_guide_city_id";
    private static final String KEY_CATEGORY_ID = "business_guide_category_id";
    private static final String KEY_TITLE = "business_guide_title";
    private static final String KEY_PARENT_POSITION = "business_guide_parent_position";

    private LoanStatus() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean shouldShowMark(Context context) {
        return !prefs(context).getBoolean(KEY_LOAN_MARK_CLEARED, false);
    }

    public static void clearMark(Context context) {
        prefs(context).edit().putBoolean(KEY_LOAN_MARK_CLEARED, true).apply();
    }

    /** -1 when no city was picked yet. */
    public static int getCityId(Context context) {
        return prefs(context).getInt(KEY_CITY_ID, -1);
    }

    public static void saveCityId(Context context, int cityId) {
        prefs(context).edit().putInt(KEY_CITY_ID, cityId).apply();
    }

    /** -1 when no category was picked yet. */
    public static int getCategoryId(Context context) {
        return prefs(context).getInt(KEY_CATEGORY_ID, -1);
    }

    public static void saveCategoryId(Context context, int categoryId) {
        prefs(context).edit().putInt(KEY_CATEGORY_ID, categoryId).apply();
    }

    /** The city and category name shown on the dropdown, or null when none was picked. */
    public static String getCategoryName(Context context) {
        return prefs(context).getString(KEY_TITLE, null);
    }

    public static void saveTitle(Context context, String title) {
        prefs(context).edit().putString(KEY_TITLE, title).apply();
    }

    public static int getParentPosition(Context context) {
        return prefs(context).getInt(KEY_PARENT_POSITION, 0);
    }

    public static void saveParentPosition(Context context, int position) {
        prefs(context).edit().putInt(KEY_PARENT_POSITION, position).apply();
    }
}
