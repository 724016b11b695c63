/*
 * Static logging facade that forwards each call to one pluggable LogListener held in listener, and
 * does nothing while that field is null. The forwarding does not keep level names: d(String)
 * reaches listener.w, v reaches d, w reaches v, i reaches i, e(Throwable) reaches wtf, and
 * d(Throwable) reaches e. Each method first checks PatchProxy, with null as the target because it
 * is static. initialized and enabled are plain flags that no method here reads, except isEnabled.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ElsaLog {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * While null, every logging method returns without output.
     */
    @Nullable
    public static LogListener listener = null;
    public static boolean initialized = false;
    public static boolean enabled = false;

    /**
     * Receives a message string with its arguments, or a Throwable for the error methods.
     */
    public interface LogListener {
        void d(String str, Object... objArr);

        void e(Throwable th);

        void i(String str, Object... objArr);

        void v(String str, Object... objArr);

        void w(String str, Object... objArr);

        void wtf(Throwable th);
    }

    static {
        com.meituan.android.paladin.a.c(7736462531023916579L);
    }

    public static void d(String str, Object... objArr) {
        Object[] objArr2 = {str, objArr};
        ChangeQuickRedirect changeQuickRedirect = ElsaLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect, 3224645)) {
            PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect, 3224645);
            return;
        }
        // The field is read once into a local, so a concurrent change to null between the check
        // and the call cannot cause a NullPointerException.
        LogListener logListener = listener;
        if (logListener != null) {
            // Debug messages are delivered to the listener's w method.
            logListener.w(str, objArr);
        }
    }

    public static void v(String str, Object... objArr) {
        Object[] objArr2 = {str, objArr};
        ChangeQuickRedirect changeQuickRedirect = ElsaLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect, 11493668)) {
            PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect, 11493668);
            return;
        }
        LogListener logListener = listener;
        if (logListener != null) {
            // Verbose messages are delivered to the listener's d method.
            logListener.d(str, objArr);
        }
    }

    public static void e(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = ElsaLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4190389)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4190389);
            return;
        }
        LogListener logListener = listener;
        if (logListener != null) {
            // Errors are delivered to the listener's wtf method.
            logListener.wtf(th);
        }
    }

    public static void w(String str, Object... objArr) {
        Object[] objArr2 = {str, objArr};
        ChangeQuickRedirect changeQuickRedirect = ElsaLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect, 1177989)) {
            PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect, 1177989);
            return;
        }
        LogListener logListener = listener;
        if (logListener != null) {
            // Warnings are delivered to the listener's v method.
            logListener.v(str, objArr);
        }
    }

    public static void i(String str, Object... objArr) {
        Object[] objArr2 = {str, objArr};
        ChangeQuickRedirect changeQuickRedirect = ElsaLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect, 4662505)) {
            PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect, 4662505);
            return;
        }
        LogListener logListener = listener;
        if (logListener != null) {
            logListener.i(str, objArr);
        }
    }

    public static void d(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = ElsaLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5682334)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5682334);
            return;
        }
        LogListener logListener = listener;
        if (logListener != null) {
            // A Throwable logged through d reaches the listener's e method.
            logListener.e(th);
        }
    }

    /**
     * The forwarding methods above do not consult this flag.
     */
    public static boolean isEnabled() {
        return enabled;
    }
}
