/*
 * Configures third-party scan settings and opens the QR scan screen. applyScanSettings stores a
 * manager and two flags in ThirdPartyManagerHolder, and enableScanLogin calls it with both flags
 * true. launchScanQr starts EPassportScanQRActivity from the given context. Each method first
 * defers to PatchProxy when it reports a redirect.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.meituan.epassport.thirdparty.loginbyscan.EPassportScanQRActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScanLoginLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4453593585796536985L);
    }

    public static void applyScanSettings(boolean offlineEnabled, boolean debugEnabled) {
        // Booleans go into the dispatch array as Byte 1 or 0.
        Object[] objArr = {new Byte(offlineEnabled ? (byte) 1 : (byte) 0), new Byte(debugEnabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3315786)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3315786);
            return;
        }
        // The result of a.a() is installed as the manager before the two flags are set.
        ThirdPartyManagerHolder.setThirdPartyManager(com.meituan.epassport.thirdparty.a.a());
        ThirdPartyManagerHolder.setOfflineEnabled(offlineEnabled);
        ThirdPartyManagerHolder.setDebugEnabled(debugEnabled);
    }

    public static void launchScanQr(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9974045)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9974045);
        } else {
            // The context must be non-null; the activity is started with no extras or flags.
            context.startActivity(new Intent(context, EPassportScanQRActivity.class));
        }
    }

    public static void enableScanLogin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6456493)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6456493);
        } else {
            applyScanSettings(true, true);
        }
    }
}
