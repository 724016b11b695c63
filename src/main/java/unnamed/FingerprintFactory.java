/*
 * Builds a FingerprintAuthHelper for scenes 1 and 2 when an app context is available, the device
 * runs Android M or later, and USE_FINGERPRINT is granted. Every other case returns null.
 * createDefaultFingerprintHelper takes the same path with no callback and an empty jscode.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-599779024890415134L);
    }

    public static CancelableTask2 createFingerprintHelper(FingerprintAuthCallback callback, int scene, String jscode) {
        CancelableTask2 fingerprintHelper;
        Object[] objArr = {callback, Integer.valueOf(scene), jscode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10710126)) {
            return (CancelableTask2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10710126);
        }
        // Without an app context from AppContextHolder nothing is built and the callback is not
        // told.
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return null;
        }
        // Only scenes 1 and 2 build a helper; for example scene 3 falls through to default and
        // returns null.
        switch (scene) {
            case 1:
            case 2:
                try {
                    // checkSelfPermission exists only from API 23, so the version test must come
                    // first; 0 is PackageManager.PERMISSION_GRANTED.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission("android.permission.USE_FINGERPRINT") == 0) {
                        fingerprintHelper = new FingerprintAuthHelper(context, callback);
                    } else {
                        // The callback hears onHelp when the API level or the permission rules
                        // fingerprint out, and the caller gets null.
                        callback.onHelp();
                        fingerprintHelper = null;
                    }
                    return fingerprintHelper;
                } catch (Exception e) {
                    return null;
                }
            default:
                return null;
        }
    }

    public static CancelableTask2 createDefaultFingerprintHelper(int scene) {
        Object[] objArr = {Integer.valueOf(scene)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3791873)) {
            return (CancelableTask2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3791873);
        }
        return createFingerprintHelper(null, scene, "");
    }
}
