/*
 * Builds state-dependent drawables and colors for views that toggle selected and activated states.
 * StateListDrawable and ColorStateList use the first entry whose state set matches, so the more
 * specific sets go first and the empty set, which matches any state, goes last as the fallback.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawableStateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8512208066891870968L);
    }

    /**
     * drawable is the default, drawable2 is used when the view is both selected and activated,
     * drawable3 when only selected. Example: a view that is selected but not activated skips the
     * first entry and gets drawable3; one that is only activated matches neither specific set and
     * gets drawable.
     */
    public static Drawable createSelectorDrawable(Drawable drawable, Drawable drawable2, Drawable drawable3) {
        Object[] objArr = {drawable, drawable2, drawable3};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11357148)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11357148);
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_activated}, drawable2);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawable3);
        stateListDrawable.addState(new int[0], drawable);
        return stateListDrawable;
    }

    public static ColorStateList createColorStateList(int i, int i2, int i3) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15014786)) {
            return (ColorStateList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15014786);
        }
        // Colors are reordered to line up with the state arrays: i2 for activated and selected, i3
        // for selected only, i as the default.
        int[] iArr = {i2, i3, i};
        return new ColorStateList(new int[][]{new int[]{android.R.attr.state_activated, android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}, new int[0]}, iArr);
    }

    public static Drawable createSelectorColorDrawable(int i, int i2) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8172429)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8172429);
        }
        // i is the normal color and i2 the selected color, each wrapped in its own ColorDrawable.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(i2));
        stateListDrawable.addState(new int[0], new ColorDrawable(i));
        return stateListDrawable;
    }
}
