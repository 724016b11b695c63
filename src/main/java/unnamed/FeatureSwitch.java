/*
 * Holds a single public boolean flag, enabled, which is false until a caller sets it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class FeatureSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean enabled;

    static {
        com.meituan.android.paladin.a.c(1148191233971728366L);
    }

}
