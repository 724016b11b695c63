/*
 * Sets up the upgrade manager when the application starts. onInit sets its debug flag, then
 * registers a config whose callbacks supply the channel, icons, app name, HTTP client, session,
 * uuid and signature hash. getAppSignature reads the package's signatures and passes them to
 * digestSignatures, which hashes the first non-null byte array. Any failure along that path yields
 * an empty string rather than an exception. The constructor hands the name "UpgradeInitTask" to
 * BaseLoader.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.upgrade.UpgradeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class UpgradeInitTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2241060572157876369L);
    }

    // Hashes the first signature that yields bytes; empty string on failure.
    private static String digestSignatures(Signature[] signatureArr) {
        Object[] objArr = {signatureArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16166602)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16166602);
        }
        try {
            // A null array throws inside the try and returns "", and an empty array skips the loop
            // and returns "" as well; exceptions thrown by HashUtils are caught the same way.
            for (Signature signature : signatureArr) {
                byte[] byteArray = signature.toByteArray();
                if (byteArray != null) {
                    return HashUtils.hash(byteArray);
                }
            }
        } catch (Exception unused) {
        }
        return "";
    }

    public static String getAppSignature(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3860177)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3860177);
        }
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES; without it the returned signatures field
            // would not be filled in.
            return digestSignatures(context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures);
        } catch (PackageManager.NameNotFoundException unused) {
            return "";
        }
    }

    @Override
    public void onInit(final Application application) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The normal setup runs when no patch is reported; the else branch hands the call to the
        // patch instead.
        if (!PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect2, 7349223)) {
            UpgradeManager.J().r0(AppEnvironment2.isDebugEnabled());
            // The callbacks are read when the manager needs them, so getSignature recomputes the
            // hash on each call using the captured application.
            UpgradeManager.J().W(application, new UpgradeConfig() {

                @Override
                public String getChannel() {
                    return AppShellGlobal.g();
                }

                @Override
                public String getExtra() {
                    return "";
                }

                @Override
                public ButtonStyle getButtonStyle() {
                    ButtonStyle buttonStyle = new ButtonStyle();
                    // The same icon is used for the normal, small and large sizes.
                    buttonStyle.iconResId = R.mipmap.biz_icon;
                    buttonStyle.smallIconResId = R.mipmap.biz_icon;
                    buttonStyle.largeIconResId = R.mipmap.biz_icon;
                    return buttonStyle;
                }

                @Override
                public String getAppName() {
                    return "merchant";
                }

                @Override
                public boolean isTestMode() {
                    // Test mode is always off and automatic checking is always on, whatever the
                    // build.
                    return false;
                }

                @Override
                public boolean isAutoCheck() {
                    return true;
                }

                @Override
                public HttpClient.Builder getHttpClientBuilder() {
                    // The upgrade checks reuse the client supplied by the shared network manager.
                    return NetworkApiManager.getInstance().getNetworkClient();
                }

                @Override
                public String getSignature() {
                    return UpgradeInitTask.getAppSignature(application);
                }

                @Override
                public boolean isNotificationEnabled() {
                    return true;
                }

                @Override
                public String getSessionId() {
                    return AppShellGlobal.getSessionId();
                }

                @Override
                public String getUuid() {
                    return AppShellGlobal.B();
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect2, 7349223);
        }
    }

    @Override
    public boolean isEnabled2() {
        return true;
    }

    public UpgradeInitTask() {
        super("UpgradeInitTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // There is no early return because the constructor has nothing to skip after the super
        // call.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13337154)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13337154);
        }
    }
}
