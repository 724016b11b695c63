/*
 * Holds an anchor view and a set of window layout parameters as two public fields.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

public class FloatingWindow {
    static {
        com.meituan.android.paladin.a.c(7278125060351497085L);
    }
    public View anchorView;
    public WindowManager.LayoutParams layoutParams;
}
