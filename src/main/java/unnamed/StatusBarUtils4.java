package unnamed;

import android.app.Activity;
import android.os.Build;
import android.util.Pair;
import android.view.View;

/**
 * Sets the status bar's light mode (dark icons on a light bar) of an activity.
 */
public class StatusBarUtils4 {
    /**
     * @return whether the change took effect, and why not when it did not
     */
    public static Pair<Boolean, String> setStatusBarLight(Activity activity, boolean light) {
        if (activity == null || activity.getWindow() == null) {
            return new Pair<>(false, "activity is null");
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new Pair<>(false, "light status bar needs Android 6.0");
        }
        try {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
            return new Pair<>(true, null);
        } catch (RuntimeException e) {
            return new Pair<>(false, e.toString());
        }
    }
}
