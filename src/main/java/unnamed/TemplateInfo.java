/*
 * Resolves the print template text. It reads a file through FileUtil2 using two values taken from
 * PrintSdk, and falls back to the bundled default asset when that read gives nothing.
 * getDeviceIdOrUnknown separately returns the default Bluetooth name or a fixed placeholder. Each
 * public method first asks PatchProxy whether a redirect is installed for it and, if so, returns
 * the redirect's result instead of running its body.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.print.common.FileUtil2;
import com.meituan.robust.PatchProxy;

public class TemplateInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getTemplateKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TemplateInfo.changeQuickRedirect;
        // When changeQuickRedirect is set and PatchProxy supports this method's number, the
        // redirect's result replaces the body. The same guard opens every method here.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7926977)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7926977);
        }
        String appKey = getAppKey();
        String appVersion = getAppVersion();
        String templatePath = "";
        // The file is read only when both values are non-empty. In that case and when the read
        // yields an empty or null string, the default asset is returned.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appVersion)) {
            templatePath = FileUtil2.readFileVerified(appKey, appVersion);
        }
        if (TextUtils.isEmpty(templatePath)) {
            return getDefaultTemplate();
        }
        return templatePath;
    }

    public static String getDeviceIdOrUnknown(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = TemplateInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1079764)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1079764);
        } else if (context == null) {
            return "未知设备";
        } else {
            String deviceName = PrinterConfig.getDefaultBluetoothName(context);
            return !TextUtils.isEmpty(deviceName) ? deviceName : "未知设备";
        }
    }

    public static String getDefaultTemplate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TemplateInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5114065)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5114065);
        }
        // Reads the asset named default_template through the application object from
        // AppEnvironment2.
        return FileUtil2.readAssetText(AppEnvironment2.getApplication(), "default_template");
    }

    public static String getAppVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TemplateInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8640972)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8640972);
        }
        // The value comes from PrintSdk.getStoredTemplate, and getTemplateKey passes it as the
        // second argument to readFileVerified.
        return PrintSdk.getInstance().getStoredTemplate();
    }

    public static String getAppKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TemplateInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5591719)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5591719);
        }
        // The value comes from PrintSdk.getTemplatePath, and getTemplateKey passes it as the first
        // argument to readFileVerified.
        return PrintSdk.getInstance().getTemplatePath();
    }

    static {
        com.meituan.android.paladin.a.c(8622487253199270323L);
    }


}
