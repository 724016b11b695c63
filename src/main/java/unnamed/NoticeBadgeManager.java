package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The count of unread notices shown as a bubble on the "more" tab, kept in the default
 * preferences under pref_notice_num.
 */
public class NoticeBadgeManager {

    public static final String KEY_NOTICE_NUM = "pref_notice_num";

    private static volatile NoticeBadgeManager instance;

    private final SharedPreferences preferences;

    private NoticeBadgeManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static NoticeBadgeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NoticeBadgeManager.class) {
                if (instance == null) {
                    instance = new NoticeBadgeManager(context);
                }
            }
        }
        return instance;
    }

    /** Drops the count, as on logout, so the bubble hides. */
    public void clear() {
        preferences.edit().remove(KEY_NOTICE_NUM).apply();
    }
}
