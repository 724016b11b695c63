/*
 * Reads the highlight text color from a context's theme. getDefaultHighlightColor resolves
 * textColorHighlight through getThemeColorStateList and returns the default color of the resulting
 * state list.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThemeUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-1980996095551357742L);
    }

    public ThemeUtils2() {
        // Instantiation throws AssertionError unless a hot patch takes over the constructor.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8967874)) {
            throw new AssertionError("Never invoke this for an Utility class!");
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8967874);
    }

    private static ColorStateList getThemeColorStateList(Context context, int attr) {
        if (PatchProxy.isSupport(new Object[]{context, attr}, null, changeQuickRedirect, 11105653)) {
            return (ColorStateList) PatchProxy.accessDispatch(new Object[]{context, attr}, null, changeQuickRedirect, 11105653);
        }

        ColorStateList result;
        Resources.Theme theme = context.getTheme();
        TypedArray ta = null;
        try {
            // A one-element attribute array, so the value sits at index 0; the TypedArray is
            // recycled in finally even when reading the color throws.
            ta = theme.obtainStyledAttributes(new int[]{attr});
            result = ta.getColorStateList(0);
        } finally {
            if (ta != null) ta.recycle();
        }
        return result;
    }

    public static int getDefaultHighlightColor(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 8617089)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 8617089);
        }

        // getDefaultColor gives the color used when no state in the list matches.
        return getThemeColorStateList(context, android.R.attr.textColorHighlight).getDefaultColor();
    }
}
