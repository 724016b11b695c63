/*
 * Returns ViewConfiguration values across Android versions, using the framework getter where the
 * running API level has it and a fallback otherwise. A static initializer looks up a hidden
 * scroll-factor method only on API 25 and caches it in scaledScrollFactorMethod, which the shared
 * scroll-factor fallback tries before reading the theme. The class holds no other state and cannot
 * be instantiated.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public final class ViewConfigurationHelper {
    private static Method scaledScrollFactorMethod;

    private static float getScrollFactorCompat(ViewConfiguration config, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                && scaledScrollFactorMethod != null) {
            try {
                // Any exception from the reflective call is swallowed and the theme-based value
                // below is used instead.
                return (int) scaledScrollFactorMethod.invoke(config);
            } catch (Exception e) {
            }
        }
        TypedValue outValue = new TypedValue();
        // Fallback: the theme's listPreferredItemHeight converted to pixels with the display
        // metrics, e.g. 64dp at density 2.0 gives 128; 0 when the attribute does not resolve.
        if (context.getTheme().
                resolveAttribute(android.R.attr.listPreferredItemHeight, outValue, true)) {
            return outValue.getDimension(context.getResources().getDisplayMetrics());
        } else {
            return 0;
        }
    }

    /**
     * @return Horizontal scrolling factor in pixels/axis value.
     */
    public static float getHorizontalScrollFactor(@NonNull ViewConfiguration config,
                                                  @NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return config.getScaledHorizontalScrollFactor();
        } else {
            // Below API 26 both axes share this same compat value.
            return getScrollFactorCompat(config, context);
        }
    }

    /**
     * @return Distance a touch can wander before we think the user is hovering.
     */
    public static int getHoverSlopCompat(ViewConfiguration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return config.getScaledHoverSlop();
        }
        // Before API 28 the hover slop is half the touch slop with integer division, e.g. 16 gives
        // 8 and 15 gives 7.
        return config.getScaledTouchSlop() / 2;
    }

    /**
     * @return Vertical scrolling factor in pixels/axis value.
     */
    public static float getVerticalScrollFactor(@NonNull ViewConfiguration config,
                                                @NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return config.getScaledVerticalScrollFactor();
        } else {
            return getScrollFactorCompat(config, context);
        }
    }

    /**
     * @deprecated use {@link ViewConfiguration#getScaledPagingTouchSlop()}
     */
    @Deprecated
    public static int getScaledPagingSlop(ViewConfiguration config) {
        return config.getScaledPagingTouchSlop();
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration config, @NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return config.shouldShowMenuShortcutsWhenKeyboardPresent();
        }
        Resources res = context.getResources();
        // The framework boolean resource is looked up by name; a resId of 0 means it does not
        // exist and yields false.
        int resId = res.getIdentifier(
                "config_showMenuShortcutsWhenKeyboardPresent", "bool", "android");
        return resId != 0 && res.getBoolean(resId);
    }
    static {
        // The check is equality, so the method is looked up only on API 25; a failed lookup leaves
        // the field null and the compat path skips reflection.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                scaledScrollFactorMethod =
                        ViewConfiguration.class.getDeclaredMethod("getScaledScrollFactor");
            } catch (Exception e) {
            }
        }
    }

    private ViewConfigurationHelper() {
    }
}
