/*
 * Gathers device and app properties once in the constructor and exposes them as a JSON object
 * through encode, for the jscore Encoding interface, which here offers no callable functions.
 * getInstance caches the first instance built with a non-null context, and later calls return it
 * whatever context they pass. A null context yields an uncached instance that holds only the Build
 * fields and the defaults.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.dianping.jscore.JavaScriptInterface;
import com.dianping.jscore.model.Encoding;
import com.dianping.jscore.model.JSONBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class DeviceInfo2 implements Encoding {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-199461964622620638L);
    }

    //    当前版本
    public String appVersion;
    //    应用名
    public String appName;
    //    平台
    public String platform;
    //    系统版本
    public String osVersion;
    //    scale
    public float scale;
    //    设备品牌
    public String brand;
    //    设备型号
    public String model;
    //    QB版本
    public String qbVersion;
    //    DEBUG模式
    public boolean debug;
    public String label;

    public static DeviceInfo2 instance = null;
    public int appId;
    /**
     * Overwritten with the application context by every constructor call that receives a non-null
     * context.
     */
    public static Context appContext;

    public DeviceInfo2(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6541024)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6541024);
            return;
        }
        this.model = Build.MODEL;
        this.brand = Build.BRAND;
        this.osVersion = Build.VERSION.RELEASE;
        // scale 1 and appId -1 remain when the context is null or display metrics are missing;
        // appId is assigned nowhere else in this class.
        this.scale = 1;
        this.appId = -1;

        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();

        Resources resources = context.getResources();
        if (resources != null && resources.getDisplayMetrics() != null) {
            // density is the display scale factor, such as 3.0 on a screen three times the
            // baseline density.
            this.scale = resources.getDisplayMetrics().density;
        }

        this.platform = "Android";

        // A missing package or a null metaData bundle throws here; the catch keeps the fields
        // already set, so appName and appVersion survive while qbVersion stays null.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            // appName holds the package name, not the user-visible label.
            this.appName = pi.packageName;
            this.appVersion = pi.versionName;

            PackageManager manager = context.getPackageManager();
            Bundle meta = manager.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA
            ).metaData;

            this.qbVersion = meta.getString("QB_VERSION");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DeviceInfo2 getInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 33627)) {
            return (DeviceInfo2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 33627);
        }
        if (DeviceInfo2.instance != null)
            return DeviceInfo2.instance;
        // Not cached, so a later call with a real context still builds the full instance.
        if (context == null)
            return new DeviceInfo2(null);
        DeviceInfo2.instance = new DeviceInfo2(context);
        return DeviceInfo2.instance;
    }

    @Override
    public JSONObject encode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3231216)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3231216);
        }
        // Some keys differ from field names: model becomes deviceModel, brand becomes deviceBrand
        // and debug becomes isDebug. label is not encoded, and debug is false unless it is set
        // from outside.
        return new JSONBuilder().
                put("scale", this.scale).
                put("platform", this.platform).
                put("osVersion", this.osVersion).
                put("qbVersion", this.qbVersion).
                put("deviceModel", this.model).
                put("deviceBrand", this.brand).
                put("appName", this.appName).
                put("appVersion", this.appVersion).
                put("isDebug", this.debug).
                put("appId", appId).
                toJSONObject();
    }

    /**
     * No JavaScript-callable functions are exposed; both arrays are empty.
     */
    @Override
    public String[] getFunctionNames() {
        return new String[0];
    }

    @Override
    public JavaScriptInterface[] getFunctions() {
        return new JavaScriptInterface[0];
    }
}
