/*
 * Static helpers for map screens. One reports whether the held app context is in night mode, and
 * the other converts dp to pixels using the map SDK's density. Each method first offers its call
 * to the patch redirect. The constructor throws unless a redirect handles it, so the class is
 * meant to be used only through its static methods.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.meituan.android.singleton.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.DensityUtils;

public final class MapScreenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3597899339006978774L);
    }

    public MapScreenUtils() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, redirect, 5779598)) {
            throw new UnsupportedOperationException("Utility classes should not be constructed.");
        } else {
            PatchProxy.accessDispatch(args, this, redirect, 5779598);
        }
    }

    public static boolean isNightMode() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7314787)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 7314787)).booleanValue();
        }
        Context context = ContextHolder.getContext();
        // Night mode is reported as off when there is no held context and when there is no
        // configuration.
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration == null) {
            return false;
        }
        // UI_MODE_NIGHT_MASK / UI_MODE_NIGHT_YES
        int i = configuration.uiMode & 48;
        // A masked value of 0 (night state undefined) yields false. Otherwise uiMode 0x21 masks to
        // 32 and yields true, while 0x11 masks to 16 and yields false.
        if (i != 0) {
            return i == 32;
        }
        return false;
    }

    public static int dpToPx(float dp) {
        Object[] args = {new Float(dp)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14524872)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 14524872)).intValue();
        }
        // The int cast truncates toward zero: 10 dp at density 2.75 gives 27.5, which is returned
        // as 27.
        return (int) (dp * DensityUtils.getDensity());
    }
}
