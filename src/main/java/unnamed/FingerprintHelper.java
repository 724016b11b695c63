/*
 * Static facade over device identification. It lazily builds one FingerprintManager with a
 * FingerprintProvider callback, reuses both across calls and returns the fingerprint string, while
 * the other methods pass app and device info straight through. The manager and callback live in
 * public static fields, so every caller shares them and they keep the Context from the call that
 * built them. Every method first checks PatchProxy so that an installed patch can supply the
 * result instead.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.common.fingerprint.FingerprintManager;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FingerprintHelper {

    static {
        Paladin.record(-1377762116114480740L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static FingerprintProvider callback;
    public static FingerprintManager fingerprintManager;
    public static final String TAG = FingerprintHelper.class.getSimpleName();

    public static String getFingerprint(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2107782)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2107782);
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Both objects are rebuilt together if either is null, so the callback held by the manager
        // is always the same static callback whose businessName is set below.
        if (fingerprintManager == null || callback == null) {
            callback = new FingerprintProvider(context);
            fingerprintManager = new FingerprintManager(context, callback);
        }
        // The business name is written onto the shared callback just before fingerprint(), so that
        // call sees the current caller's name; concurrent callers share this one field.
        callback.businessName = str;
        String fingerprint = fingerprintManager.fingerprint();
        StringBuilder sb = new StringBuilder();
        sb.append("cxInfo cost ");
        sb.append(System.currentTimeMillis() - currentTimeMillis);
        sb.append("ms");
        return fingerprint;
    }

    public static String getAppGlobalInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4378278)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4378278);
        }
        return AppShellGlobal.getAppInfo();
    }

    public static String getDeviceInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1094817)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1094817);
        }
        return DeviceInfo3.getDeviceInfo(context);
    }

    public static String getDeviceInfoOrEmpty(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 550470)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 550470);
        }
        String info = DeviceInfo3.getOptionalDeviceInfo(context);
        // A null from the optional lookup becomes an empty string, so this method never returns
        // null.
        return info != null ? info : "";
    }
}
