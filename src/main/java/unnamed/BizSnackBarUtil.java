/*
 * Shows a message through SnackbarBuilder, anchored either to an Activity or to a View. The
 * shorter overloads fill in defaults, a duration of -1 and a gravity of 17, and pass through to
 * the two Styled methods. Those methods build the SnackbarBuilder, set its gravity and call show.
 * Only the Activity path checks for null; in that case it logs the message through NovaCodeLog
 * instead of showing it, while the View path passes the view straight to the builder. Every method
 * first asks PatchProxy whether a redirect is registered for its id and, if one is, dispatches
 * there and skips its own body.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.dianping.codelog.NovaCodeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 弹性反馈的小条
 */
public final class BizSnackBarUtil {
    /**
     * Shared by every method here: when PatchProxy.isSupport accepts it together with a method's
     * id, PatchProxy.accessDispatch runs in place of that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7641301446149901454L);
    }

    /**
     * Not meant to be created: unless a redirect is registered for this constructor, it throws
     * IllegalStateException, so callers use the static methods only.
     */
    public BizSnackBarUtil() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4016258)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4016258);
        } else {
            throw new IllegalStateException("BizSnackBarUtil can not be instanced");
        }
    }

    /**
     * i goes to the SnackbarBuilder constructor and i2 to setGravity.
     */
    public static void showSnackBarStyled(Activity activity, String str, int i, int i2) {
        // Primitive arguments are boxed so the redirect check receives all four values in
        // declaration order.
        Object[] objArr = {activity, str, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8429301)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8429301);
        } else if (activity == null) {
            NovaCodeLog.a(BizSnackBarUtil.class, "Activity cannot be null. message : " + str);
        } else {
            new SnackbarBuilder(activity, str, i).setGravity(i2).show();
        }
    }

    public static void showSnackBar(Activity activity, String str) {
        Object[] objArr = {activity, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8657464)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8657464);
        } else {
            showSnackBarDuration(activity, str, -1);
        }
    }

    public static void showSnackBarDuration(Activity activity, String str, int i) {
        Object[] objArr = {activity, str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6524057)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6524057);
        } else {
            showSnackBarStyled(activity, str, i, 17);
        }
    }

    public static void showViewSnackBar(View view, String str) {
        Object[] objArr = {view, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15318586)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15318586);
        } else {
            showViewSnackBarDuration(view, str, -1);
        }
    }

    public static void showViewSnackBarDuration(View view, String str, int i) {
        Object[] objArr = {view, str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2863772)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2863772);
        } else {
            showViewSnackBarStyled(view, str, i, 17);
        }
    }

    public static void showViewSnackBarStyled(View view, String str, int i, int i2) {
        Object[] objArr = {view, str, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7731047)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7731047);
            return;
        }
        new SnackbarBuilder(view, str, i).setGravity(i2).show();
    }
}
