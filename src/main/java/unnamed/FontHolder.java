/*
 * Loads a system Roboto typeface once, in the static initializer, only on devices of one brand,
 * and hands it out through getRobotoFont.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;

public class FontHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Typeface robotoFont;

    static {
        com.meituan.android.paladin.a.c(-5279089527839503059L);
    }

    static {
        robotoFont = null;

        // The brand is compared ignoring case. On any other brand, or when the file fails to load,
        // robotoFont stays null, so callers must handle a null typeface.
        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            try {
                robotoFont = Typeface.createFromFile("/system/fonts/Roboto-Regular.ttf");
            } catch (Exception ignored) {
            }
        }

    }

    public static Typeface getRobotoFont() {
        return robotoFont;
    }
}
