package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Common setup of the full-screen camera pages (scan pages): the screen stays on while the page
 * is shown.
 */
public class ActivityInitializer {
    public static void init(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
