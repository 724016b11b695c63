/*
 * Static entry points that forward context- or page-level events to the PageViewTracker singleton,
 * one tracker method per entry point. Each method first offers its arguments to PatchProxy under a
 * numeric id and skips the forwarding when a replacement is dispatched.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ServiceDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2218046489199604476L);
    }

    public static void setContextFlag(@NonNull Context context, boolean enabled) {
        // The boolean is boxed as a Byte of 1 or 0 because the patch check takes an Object array;
        // the tracker itself receives the plain boolean through onStateChanged.
        if (PatchProxy.isSupport(new Object[]{context, new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 2897906)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 2897906);
            return;
        }
        PageViewTracker.getInstance().onStateChanged(context, enabled);
    }

    public static void dispatchContextCallback(@NonNull Context context, ContentInfo contentInfo) {
        if (PatchProxy.isSupport(new Object[]{context, contentInfo}, null, changeQuickRedirect, 16437511)) {
            PatchProxy.accessDispatch(new Object[]{context, contentInfo}, null, changeQuickRedirect, 16437511);
            return;
        }
        // Forwards to updateValLab; contentInfo carries no null annotation and is passed on as is.
        PageViewTracker.getInstance().updateValLab(context, contentInfo);
    }

    public static void dispatchContextString(@NonNull Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, changeQuickRedirect, 6951206)) {
            PatchProxy.accessDispatch(new Object[]{context, str}, null, changeQuickRedirect, 6951206);
            return;
        }
        PageViewTracker.getInstance().onNameChanged(context, str);
    }

    public static void dispatchWithCallbackStrict(@NonNull Object obj, @NonNull String str, ContentInfo contentInfo) {
        if (PatchProxy.isSupport(new Object[]{obj, str, contentInfo}, null, changeQuickRedirect, 502415)) {
            PatchProxy.accessDispatch(new Object[]{obj, str, contentInfo}, null, changeQuickRedirect, 502415);
        } else {
            // Goes to onPageView with a string declared non-null, unlike dispatchWithCallback,
            // which goes to onPageDisappear and allows a null string.
            PageViewTracker.getInstance().onPageView(obj, str, contentInfo);
        }
    }

    public static void dispatchWithCallback(@NonNull Object obj, String str, ContentInfo contentInfo) {
        if (PatchProxy.isSupport(new Object[]{obj, str, contentInfo}, null, changeQuickRedirect, 3401826)) {
            PatchProxy.accessDispatch(new Object[]{obj, str, contentInfo}, null, changeQuickRedirect, 3401826);
        } else {
            PageViewTracker.getInstance().onPageDisappear(obj, str, contentInfo);
        }
    }
}
