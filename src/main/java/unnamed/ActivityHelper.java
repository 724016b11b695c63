package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Reaches an activity's support fragments.
 */
public class ActivityHelper {

    /** The support FragmentManager of a live FragmentActivity, else null. */
    public static FragmentManager getFragmentManager(Activity activity) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return null;
        }
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }
}
