package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The screen's display metrics. */
public class DisplayUtil2 {
    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
