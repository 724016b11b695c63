/*
 * Static helpers that read the default display's pixel width and height and convert dp values to
 * pixels. Each method first asks PatchProxy whether a replacement is registered through
 * changeQuickRedirect; if so, it returns the dispatched result instead of running its own body.
 */
package com.sankuai.xm.video;

import android.content.Context;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhoneHelper {
    /**
     * Shared by every method here; it is passed to PatchProxy on each call to look up a
     * replacement.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PhoneHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71f17e22019a4bc006ee009e7be8049e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71f17e22019a4bc006ee009e7be8049e", new Class[0], Void.TYPE);
        }
    }

    public static int getPhoneWidth(Context context) {
        // Width comes from the window system service's default display, in pixels.
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "7e387a1d992186aded0c18a37633a6a0", 4611686018427387904L, new Class[]{Context.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "7e387a1d992186aded0c18a37633a6a0", new Class[]{Context.class}, Integer.TYPE)).intValue() : ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getWidth();
    }

    public static int getPhoneHeight(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "d56a777aff4210df751f54f3ab1c6944", 4611686018427387904L, new Class[]{Context.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "d56a777aff4210df751f54f3ab1c6944", new Class[]{Context.class}, Integer.TYPE)).intValue() : ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getHeight();
    }

    public static int dip2px(Context context, float dpValue) {
        // Multiplying by density gives pixels, and adding 0.5 before the int cast rounds to
        // nearest. For example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so the result is 5,
        // where truncation alone gives 4.
        return PatchProxy.isSupport(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, "671f05b77a0704f08e8891f4ff8ac1ef", 4611686018427387904L, new Class[]{Context.class, Float.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, "671f05b77a0704f08e8891f4ff8ac1ef", new Class[]{Context.class, Float.TYPE}, Integer.TYPE)).intValue() : (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
