/*
 * Holds app-wide environment values (debug flags, context, version, ids, channel, uuid, metricx
 * name and token, logo resource) in one shared instance. Callers obtain it through getInstance,
 * which returns the instance built by the nested holder class, so the JVM's class-initialization
 * rules create it once, on first access. init must be called with an AppInfo3 to fill the fields;
 * until then the flags are false, the references null and the numbers zero. Every method with
 * logic first asks PatchProxy whether a patch handles it and, if so, returns or runs the patched
 * result instead of the body below.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 应用相关环境配置/基础数据
 */
public class DttEnv {
    /**
     * Patch redirect shared by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6964154490552647333L);
    }

    /**
     * Initialization-on-demand holder: instance is created when this class is first loaded, which
     * happens on the first call to getInstance.
     */
    private static class DttEnvHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final DttEnv instance = new DttEnv();
        public DttEnvHolder() {
        }

        public static DttEnv getInstance() {
            return instance;
        }
    }

    /**
     * Returns the patched result when a patch handles this method, otherwise the holder's single
     * instance; objects made with the public constructor are separate from it.
     */
    public static DttEnv getInstance() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DttEnv.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 12969005)) {
            return (DttEnv) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 12969005);
        }
        return DttEnvHolder.getInstance();
    }

    //是否为调试包
    public boolean isApkDebug;
    //是否为网络调试
    public boolean isNetDebug;

    //应用上下文
    public Context context;
    //应用版本名
    public String versionName;
    //应用versionCode
    public long versionCode;
    //应用id
    public int appId;
    //应用渠道
    public String channel;
    //应用uuid
    public String uuId;
    //metricx 应用名
    public String metricxAppName;
    //metricx token
    public String metricxToken;
    //应用logo
    public int appLogoResId;

    //是否完成初始化
    public volatile boolean isInit;

    /**
     * Copies the values from appInfo into the public fields and marks the environment as
     * initialized; calling it again simply overwrites every field with the new values.
     */
    public void init(@NonNull AppInfo3 appInfo) {
        Object[] os = {appInfo};
        ChangeQuickRedirect changeQuickRedirect = DttEnv.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16304289)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16304289);
            return;
        }
        // isInit is volatile, so other threads see the flag change; it is set before the remaining
        // fields are copied.
        isInit = true;
        isApkDebug = appInfo.isDebuggable();
        isNetDebug = appInfo.isOverseas();
        context = appInfo.getContext();
        versionName = appInfo.getVersionName();
        versionCode = appInfo.getVersionCode();
        appId = appInfo.getAppId();
        metricxAppName = appInfo.getUnionId();
        appLogoResId = appInfo.getCityId();
        metricxToken = appInfo.getToken();
        channel = appInfo.getChannel();
        uuId = appInfo.getUuid();
    }

    /**
     * Starts with both debug flags and isInit false; the other fields keep Java defaults until
     * init runs.
     */
    public DttEnv() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DttEnv.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12351364)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12351364);
            return;
        }
        isApkDebug = false;
        isNetDebug = false;
        isInit = false;
    }

    public boolean isApkDebug() {
        return isApkDebug;
    }

    public boolean isNetDebug() {
        return isNetDebug;
    }

    public Context getContext() {
        return context;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public int getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getUuId() {
        return uuId;
    }

    public String getMetricxAppName() {
        return metricxAppName;
    }

    public String getMetricxToken() {
        return metricxToken;
    }

    public int getAppLogoResId() {
        return appLogoResId;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Lists every field in declaration order on a single line, with string values in single
     * quotes.
     */
    @Override
    public String toString() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DttEnv.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1176571)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1176571);
        }
        return "DttEnv{" +
            "isApkDebug=" + isApkDebug +
            ", isNetDebug=" + isNetDebug +
            ", context=" + context +
            ", versionName='" + versionName + '\'' +
            ", versionCode=" + versionCode +
            ", appId=" + appId +
            ", channel='" + channel + '\'' +
            ", uuId='" + uuId + '\'' +
            ", metricxAppName='" + metricxAppName + '\'' +
            ", metricxToken='" + metricxToken + '\'' +
            ", appLogoResId=" + appLogoResId +
            ", isInit=" + isInit +
            '}';
    }
}
