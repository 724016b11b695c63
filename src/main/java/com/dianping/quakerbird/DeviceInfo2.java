/*
 * Collects device and app facts: model, brand, OS release, screen density, package name, version
 * name and a QB_VERSION metadata entry. The constructor reads them once, and encode turns them
 * into a JSONObject as an Encoding that exposes no functions. getInstance caches the first
 * instance built with a non-null context, and the constructor also keeps the application context
 * in a static field shared by all instances. isDebug, appId and channel are public for callers to
 * set, and encode reads whatever they hold when it is called.
 */
package com.dianping.quakerbird;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.dianping.jscore.JavaScriptInterface;
import com.dianping.jscore.model.Encoding;
import com.dianping.jscore.model.JSONBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class DeviceInfo2 implements Encoding {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("7c27affda961bb0a811cf19bcd162328");
    }

    public static Context appContext = null;

    public String appName;
    public String appVersion;
    public String platform;
    public String qbVersion;
    public String channel;

    public boolean isDebug;
    public int appId;
    private float scale;
    private String osVersion;
    private String deviceBrand;
    private String deviceModel;

    private static DeviceInfo2 instance = null;

    public DeviceInfo2(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports a patch for this constructor, it runs the patch and the body
        // below is skipped.
        if (PatchProxy.isSupport(params, this, redirect, false, "cdf3b8c6365ec779ae3d58f68a32e2f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "cdf3b8c6365ec779ae3d58f68a32e2f9");
            return;
        }
        this.deviceModel = Build.MODEL;
        this.deviceBrand = Build.BRAND;
        this.osVersion = Build.VERSION.RELEASE;
        // These defaults stay in place when the context is null or has no display metrics, while
        // platform, appName, appVersion and qbVersion stay null.
        this.scale = 1.0f;
        this.appId = -1;
        if (context == null) {
            return;
        }
        // Each construction with a non-null context overwrites this static field.
        appContext = context.getApplicationContext();
        Resources resources = context.getResources();
        // Density is dpi divided by 160, so a 320 dpi screen gives a scale of 2.0.
        if (!(resources == null || resources.getDisplayMetrics() == null)) {
            this.scale = resources.getDisplayMetrics().density;
        }
        this.platform = "Android";
        // A failed package lookup, or a missing metadata bundle (null metaData throws), is caught
        // and printed. Fields assigned before the failure keep their values, so appName and
        // appVersion can be set while qbVersion stays null.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            this.appName = packageInfo.packageName;
            this.appVersion = packageInfo.versionName;
            this.qbVersion = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("QB_VERSION");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject encode() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "080d7cbfb556f49439408c80142a2dbb", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(params, this, redirect, false, "080d7cbfb556f49439408c80142a2dbb");
        }
        // channel is not among the encoded keys, and null fields are passed to the builder as they
        // stand.
        return new JSONBuilder().put("scale", this.scale).put("platform", this.platform).put("osVersion", this.osVersion).put("qbVersion", this.qbVersion).put("deviceModel", this.deviceModel).put("deviceBrand", this.deviceBrand).put("appName", this.appName).put("appVersion", this.appVersion).put("isDebug", this.isDebug).put("appId", this.appId).toJSONObject();
    }

    public static DeviceInfo2 getInstance(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "2a5a928abac7a5722ad9c9d3b0d52937", 4611686018427387904L)) {
            return (DeviceInfo2) PatchProxy.accessDispatch(params, null, redirect, true, "2a5a928abac7a5722ad9c9d3b0d52937");
        } else if (instance != null) {
            return instance;
        } else {
            // without a context a throwaway instance is returned and not cached
            if (context == null) {
                return new DeviceInfo2(null);
            }
            instance = new DeviceInfo2(context);
            return instance;
        }
    }

    @Override
    public String[] getFunctionNames() {
        // No functions are exposed to scripts, so this array and the one from getFunctions are
        // both empty.
        return new String[0];
    }

    @Override
    public JavaScriptInterface[] getFunctions() {
        return new JavaScriptInterface[0];
    }
}
