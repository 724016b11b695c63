/*
 * Keeps app and device facts in static fields and hands out the services registered under fixed
 * keys. init runs once. It records the application and installs an activity lifecycle dispatcher,
 * which the listener methods then add to. It fills the version, build, channel, MAC and device-id
 * fields through loadBaseInfo and registers the "location" and "user" services that the getters
 * look up by key and check by type. Uuid and device-id requests go to UuidProvider, and the push
 * token lives both in memory and in the default shared preferences.
 */
package com.sankuai.merchant.enviroment;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.walle.j;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.locate.MasterLocationService;
import com.sankuai.merchant.enviroment.service.AccountInfo2;
import com.sankuai.merchant.enviroment.service.ActionService;
import com.sankuai.merchant.enviroment.service.BaseService;
import com.sankuai.merchant.enviroment.service.LocationService;
import com.sankuai.merchant.enviroment.service.ManagedService;
import com.sankuai.merchant.enviroment.service.ServiceRegistry;
import com.sankuai.merchant.enviroment.service.UserService;

import java.util.Locale;

public class MerchantEnv {
    /**
     * Passed to each PatchProxy.isSupport check here; when a check returns true, the call goes to
     * PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("28db822be34caedea5e4ee8d532f6a6b");
    }

    public interface TokenCallback {
        void onToken(String token);
    }

    /**
     * Handed through setUuidCallback to UuidProvider.fetchUuid, which calls onUuidReady with the
     * uuid.
     */
    public interface UuidCallback {
        void onUuidReady(String uuid);
    }

    /**
     * Set only by init and read by isDebug; false until init runs.
     */
    private static boolean debug;

    /**
     * Set to true by init before any loading, so a failed loadBaseInfo does not make a later init
     * run again.
     */
    public static boolean initialized = false;
    /**
     * Null until init, so listener methods called earlier either throw or, where guarded, do
     * nothing.
     */
    private static ActivityLifecycleDispatcher lifecycleTracker;
    /**
     * versionName and versionCode keep their previous values when the package lookup in
     * loadBaseInfo fails.
     */
    public static String versionName;
    public static int versionCode;
    public static int sdkVersion;
    /**
     * Empty until loadBaseInfo copies the Build fields in.
     */
    public static String model = "";
    public static String brand = "";
    public static String osRelease = "";
    public static String channel;
    public static String extra;
    /**
     * Stays null when no Wi-Fi connection info or MAC is available.
     */
    public static String macAddress;
    /**
     * After loadBaseInfo this is the UuidProvider uuid, or "" when that is null, so it is never
     * null afterwards.
     */
    public static String deviceId;
    /**
     * In-memory copy checked before the stored preference; starts empty.
     */
    public static String pushToken = "";

    /**
     * Order matters: the application and the lifecycle dispatcher come first, then the device
     * info, then service registration, which runs even if loading the info fails.
     */
    public static void init(Application application, boolean debug) {
        if (PatchProxy.isSupport(new Object[]{application, new Byte(debug ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "32216c033a7763872f7ab5516e0ddc0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application, new Byte(debug ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "32216c033a7763872f7ab5516e0ddc0f");
            return;
        }
        // Returns at once when already initialized, which also needs getApplication to be
        // non-null.
        if (isInitialized()) {
            return;
        }
        initialized = true;
        MerchantEnv.debug = debug;
        com.meituan.android.singleton.a.a(application);
        lifecycleTracker = new ActivityLifecycleDispatcher();
        // From here on, activity lifecycle events reach every listener added through
        // addActivityListener or addForegroundListener.
        application.registerActivityLifecycleCallbacks(lifecycleTracker);
        // A failure while loading the info is only logged, and the fields keep their defaults.
        try {
            loadBaseInfo(application);
        } catch (Exception e) {
            Log.d("MerchantEnv", "MerchantEnv init base info failed.");
        }

        // The same MasterLocationService instance is registered both here and in ServiceRegistry2.
        ServiceRegistry.register("location", MasterLocationService.getInstance());
        // The signed-in account as getUserService gives it.
        ServiceRegistry.register("user", new UserService());
        unnamed.ServiceRegistry2.register("location", MasterLocationService.getInstance());
    }

    /**
     * Starts the shared location service directly, without looking it up in the registry.
     */
    public static void startLocating(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0078e2ee51b5e2cfde2760dee88a4ea6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0078e2ee51b5e2cfde2760dee88a4ea6");
            return;
        }
        MasterLocationService.getInstance().startLocating(context);
    }

    public static Application getApplication() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "15c349deae83640e3cb073be8f3badce", 4611686018427387904L)) {
            return (Application) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "15c349deae83640e3cb073be8f3badce");
        }
        return com.meituan.android.singleton.a.a();
    }

    /** Same as getApplication, under the name some callers use. */
    public static Application application() {
        return getApplication();
    }

    /**
     * The Application itself, returned as a Context.
     */
    public static Context getAppContext() {
        return getApplication();
    }

    /** The device uuid, as getDeviceId gives it. */
    public static String getUuid() {
        return UuidProvider.getUuid();
    }

    public static String getUUID() {
        return UuidProvider.getUuid();
    }

    /** The service registered under "user", as getUserService gives it. */
    public static ActionService getActionService() {
        return getUserService();
    }

    /**
     * Must be called after init, since lifecycleTracker is dereferenced without a null check.
     */
    public static void addActivityListener(ActivityVisibilityListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "94b070d1634313193625aca25dca7b97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "94b070d1634313193625aca25dca7b97");
            return;
        }
        lifecycleTracker.addListener(listener);
    }

    /** Does nothing before init, which creates the tracker. */
    public static void addForegroundListener(ForegroundListener listener) {
        if (lifecycleTracker != null) {
            lifecycleTracker.addListener(listener);
        }
    }

    /**
     * The callback gets the uuid once it is known: at once when it is cached, else when the uuid
     * service answers.
     */
    public static void setUuidCallback(UuidCallback uuidCallback) {
        UuidProvider.fetchUuid(uuidCallback);
    }

    /**
     * Removes all listeners from the dispatcher; does nothing before init.
     */
    public static void notifyTracker() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6f1ccc48b0ff80b1be92221ccf20ded3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6f1ccc48b0ff80b1be92221ccf20ded3");
            return;
        }
        if (lifecycleTracker != null) {
            lifecycleTracker.clearListeners();
        }
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isInitialized() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "390a44343438641ee652ff6ca2b27ae4", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "390a44343438641ee652ff6ca2b27ae4")).booleanValue();
        }
        // Both parts must hold, so setting initialized alone is not enough.
        return initialized && getApplication() != null;
    }

    /**
     * Fills the static fields in order: package version, Build values, channel, extra, MAC, then
     * device id.
     */
    public static void loadBaseInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "079cdd4720e4098a1f05efa0bbe8282f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "079cdd4720e4098a1f05efa0bbe8282f");
            return;
        }
        PackageInfo packageInfo;
        try {
            // A NameNotFoundException is swallowed here, so the two version fields stay unchanged.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        sdkVersion = Build.VERSION.SDK_INT;
        model = Build.MODEL;
        brand = Build.BRAND;
        osRelease = Build.VERSION.RELEASE;
        channel = getChannel(context);
        initExtra();
        initMacAddress(context);
        deviceId = null;
        //必定拿到一个deviceId
        deviceId = UuidProvider.getUuid();
        // Falls back to "" so that deviceId is never left null.
        if (deviceId == null) {
            deviceId = "";
        }

        getDeviceId();
    }

    /**
     * Looks in this order: "" without an application, then the in-memory token, then the
     * "merchant_push_token" preference, which defaults to "".
     */
    public static String getPushToken() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "530ede13d018569ef471a0c5e70bc82d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "530ede13d018569ef471a0c5e70bc82d");
        }
        if (getApplication() == null) {
            return "";
        }
        if (!TextUtils.isEmpty(pushToken)) {
            return pushToken;
        }
        return PreferenceManager.getDefaultSharedPreferences(getApplication()).getString("merchant_push_token", "");
    }

    public static void setPushToken(String pushToken) {
        if (PatchProxy.isSupport(new Object[]{pushToken}, null, changeQuickRedirect, true, "471ecfe5851209de57feb32de3d52fa6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pushToken}, null, changeQuickRedirect, true, "471ecfe5851209de57feb32de3d52fa6");
            return;
        }
        // Empty tokens are ignored, so a stored token can't be cleared through this method.
        if (TextUtils.isEmpty(pushToken) || getApplication() == null) {
            return;
        }
        MerchantEnv.pushToken = pushToken;
        // Writes the memory copy and the preference; apply() saves in the background, while reads
        // in this process see the new value at once.
        PreferenceManager.getDefaultSharedPreferences(getApplication()).edit().putString("merchant_push_token", pushToken).apply();
    }

    public static String getDeviceId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0da6512b4a9b749cfc2d3f906f3b785b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0da6512b4a9b749cfc2d3f906f3b785b");
        }
        return UuidProvider.getUuid();
    }

    /**
     * Returns the value from j.a. Only when it is empty and the device model is "APOS A8" is a
     * fixed channel name used instead.
     */
    public static String getChannel(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "7c62e00d981348129e524c395dfc73a3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "7c62e00d981348129e524c395dfc73a3");
        }
        String c = j.a(context);
        if (TextUtils.isEmpty(c) && "APOS A8".equals(Build.MODEL)) {
            return "meituan_financial";
        } else {
            return c;
        }
    }

    /**
     * Removes the colons and upper-cases the address; for example "a1:b2" becomes "A1B2".
     */
    private static void initMacAddress(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "f3718325f87d56cacc243cd5262da64a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "f3718325f87d56cacc243cd5262da64a");
            return;
        }
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                macAddress = info.getMacAddress().replaceAll(":", "").toUpperCase(Locale.CHINA);
            }
        } catch (Exception e) {
            Log.d("MerchantEnv", "Init mac error");
        }
    }

    private static void initExtra() {
        extra = "";
    }

    /**
     * Returns null when nothing is registered under "location" or the registered service is not a
     * LocationService.
     */
    public static LocationService getLocationService() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9939832461a561009d9ca26c0fdedbae", 4611686018427387904L)) {
            return (LocationService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9939832461a561009d9ca26c0fdedbae");
        }
        ManagedService service = ServiceRegistry.lookup("location");
        if (service != null && service instanceof LocationService) {
            return (LocationService) service;
        }
        return null;
    }

    /**
     * Returns null when nothing is registered under "user" or the registered service is not an
     * ActionService.
     */
    public static ActionService getUserService() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dcab8d3bad344e8a25400bd6b8d4a744", 4611686018427387904L)) {
            return (ActionService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dcab8d3bad344e8a25400bd6b8d4a744");
        }
        ManagedService service = ServiceRegistry.lookup("user");
        if (service != null && service instanceof ActionService) {
            return (ActionService) service;
        }
        return null;
    }

    public static AccountInfo2 getFingerPrintService() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "afda7c1cacfa42146b2ec05ea01a4e16", 4611686018427387904L)) {
            return (AccountInfo2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "afda7c1cacfa42146b2ec05ea01a4e16");
        }
        // Returns null unless a service registered under "fingerPrint" is an AccountInfo2.
        ManagedService service = ServiceRegistry.lookup("fingerPrint");
        if (service != null && service instanceof AccountInfo2) {
            return (AccountInfo2) service;
        }
        return null;
    }
}
