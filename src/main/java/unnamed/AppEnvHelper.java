package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * The app and device facts that monitoring reports carry: app version and build, phone model and
 * system version, plus the current user and device union id. init fills the fixed facts once; the
 * user and union id are read fresh on every call, so they follow sign-in changes.
 */
public class AppEnvHelper {

    /**
     * The monitoring environment the app reports under; the CAT init task runs once it is set.
     */
    public static String envConfig = "dpmerchant_android";

    public static String appVersion = "";
    public static int versionCode;
    public static String model = Build.MODEL;
    public static String sysVersion = Build.VERSION.RELEASE;

    private static Context context;

    public static void init(Application application) {
        context = application;
        appVersion = AppShellGlobal.getAppVersionName();
        versionCode = AppShellGlobal.getAppVersionCode();
        model = Build.MODEL;
        sysVersion = Build.VERSION.RELEASE;
    }

    public static Context getContext() {
        return context != null ? context : AppShellGlobal.getContext();
    }

    public static String getUnionId() {
        return AppShellGlobal.getUnionId();
    }

    public static String getUserId() {
        return AppShellGlobal.getAccountId();
    }
}
