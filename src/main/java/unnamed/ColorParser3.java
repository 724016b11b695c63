/*
 * Parses a color string into an ARGB int, adding a leading "#" when absent and returning
 * Integer.MAX_VALUE for null, empty or unparseable input.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ColorParser3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int parseColor(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, paladin_PatchRedirect, 12407044)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, (Object) null, paladin_PatchRedirect, 12407044)).intValue();
        } else if (TextUtils.isEmpty(str)) {
            // Integer.MAX_VALUE is the sentinel for every failure, so callers compare against it.
            return Integer.MAX_VALUE;
        } else {
            if (!str.startsWith("#")) {
                // Example: "ff0000" becomes "#ff0000", which Color.parseColor turns into opaque
                // red, 0xFFFF0000.
                str = "#" + str;
            }
            try {
                return Color.parseColor(str);
            } catch (Exception e) {
                // Color.parseColor throws IllegalArgumentException on unknown formats; any
                // exception maps to the sentinel.
                return Integer.MAX_VALUE;
            }
        }
    }

    static {
        com.meituan.android.paladin.a.c(-5562827323931030820L);
    }
}
