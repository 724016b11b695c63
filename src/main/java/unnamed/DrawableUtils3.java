/*
 * Null-tolerant helpers for Drawables: one copies display state from one drawable to another, one
 * attaches a Drawable.Callback, and one hands a drawable to a DrawableCallback. Each method first
 * asks PatchProxy whether its redirect handles the call and, if it does, dispatches there and
 * skips its own body.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawableUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1377910432999491344L);
    }

    public static void copyDrawableAttributes(Drawable dst, Drawable src) {
        Object[] objArr = {dst, src};
        ChangeQuickRedirect changeQuickRedirect = DrawableUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12182688)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12182688);
        } else if (src != null && dst != null && dst != src) {
            dst.setBounds(src.getBounds());
            dst.setChangingConfigurations(src.getChangingConfigurations());
            dst.setLevel(src.getLevel());
            // Passing false for restart only changes visibility, without forcing the drawable to
            // act as if it had just become visible, for example by restarting animations.
            dst.setVisible(src.isVisible(), false);
            dst.setState(src.getState());
        }
    }

    public static void bindCallback(Drawable drawable, Drawable.Callback callback) {
        Object[] objArr = {drawable, callback};
        ChangeQuickRedirect changeQuickRedirect = DrawableUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14474065)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14474065);
        } else if (drawable != null) {
            drawable.setCallback(callback);
        }
    }

    public static void notifyDrawable(Drawable drawable, DrawableCallback callback) {
        Object[] objArr = {drawable, callback};
        ChangeQuickRedirect changeQuickRedirect = DrawableUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11654966)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11654966);
        } else if (drawable != null && callback != null) {
            callback.onDrawable(drawable);
        }
    }
}
