/*
 * Holds a single color constant, computed once when the class loads.
 */
package unnamed;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;

public final class ShadowColors {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int SHADOW_COLOR;

    static {
        com.meituan.android.paladin.a.c(4373342403074034340L);
        // Gray 204, 204, 204 at alpha 76 of 255, which is about 30% opaque.
        SHADOW_COLOR = Color.argb(76, 204, 204, 204);
    }
}
