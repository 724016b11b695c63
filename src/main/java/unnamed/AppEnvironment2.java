/*
 * Holds app-wide state in static fields that the rest of the program reads. initApplication fills
 * them at startup: it records the Application, flags, channel and source type, and reads version
 * data from the package manager. It then registers an ActivityLifecycleDispatcher, copies device
 * facts from Build, and stores the process name and MAC address before asking UuidHelper for the
 * uuid. The service accessors look entries up by name in ServiceRegistry2 and return null when an
 * entry is absent or of another type. Each method guarded by changeQuickRedirect first asks
 * PatchProxy whether a patch replaces it and, if so, returns the patch's dispatch result.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class AppEnvironment2 {
    /**
     * Patch hook handed to PatchProxy at the top of each guarded method to decide whether that
     * method's body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by initApplication from its debug argument and read by isDebugEnabled, and through
     * it by isDebug.
     */
    public static boolean debugEnabled;
    public static boolean internalEnabled;

    @Deprecated
    public static String legacyValue = "";

    /**
     * Null until initApplication creates and registers it, so registerActivityVisibilityListener
     * depends on initApplication having run first; stopLifecycleListener checks for null instead.
     */
    public static ActivityLifecycleDispatcher lifecycleTracker;

    /**
     * Model, brand and OS release start as "" and are overwritten from Build in initApplication.
     */
    public static String model = "";
    public static String brand = "";
    public static String osVersion = "";
    /**
     * Cache for getAppSignature; empty until setAppSignature stores a non-empty value or
     * getAppSignature computes one.
     */
    public static String appSignature = "";
    /**
     * Null until UuidHelper supplies a value; getUniqueId treats null as not yet known.
     */
    public static String uuid;
    public static int sourceType;
    /**
     * Stored without colons and in upper case by getMacAddress; stays null when no Wi-Fi address
     * can be read.
     */
    public static String macAddress;
    public static String processName;

    public static String channelName;
    /** The same channel, under the name some callers read. */
    public static String channel;
    /** The installed build's version name (appVersion is the same) and code, read at initApplication. */
    public static String versionName = "";
    public static String appVersion = "";
    public static int versionCode;

    static {
        com.meituan.android.paladin.a.c(-8268770927649241931L);
    }

    public static void initApplication(Application application, boolean debug, boolean internal, String channel, int sourceType) {
        // The booleans are boxed as Byte 1 or 0 in the argument array given to the patch check.
        Object[] args = {application, Byte.valueOf(debug ? (byte) 1 : (byte) 0), Byte.valueOf(internal ? (byte) 1 : (byte) 0),
                channel, Integer.valueOf(sourceType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9899516)) {
            PatchProxy.accessDispatch(args, null, redirect, 9899516);
            return;
        }
        // An Application already held is kept, so a later call with another instance does not
        // replace it.
        if (ApplicationHolder.getApplication() == null) {
            ApplicationHolder.setApplication(application);
        }
        debugEnabled = debug;
        internalEnabled = internal;
        channelName = channel;
        AppEnvironment2.channel = channel;
        AppEnvironment2.sourceType = sourceType;
        try {
            // Flags value 0 asks for no extra package data; if the lookup throws, the three
            // version fields keep whatever values they had before.
            android.content.pm.PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // A null versionName becomes "", so readers of versionName and appVersion never see
            // null.
            versionName = info.versionName != null ? info.versionName : "";
            appVersion = versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            // the version stays unset
        }

        // Every call builds and registers a fresh dispatcher and replaces the field, so listeners
        // added to an earlier dispatcher do not move to the new one.
        lifecycleTracker = new ActivityLifecycleDispatcher();
        application.registerActivityLifecycleCallbacks(lifecycleTracker);

        model = Build.MODEL;
        brand = Build.BRAND;
        osVersion = Build.VERSION.RELEASE;
        processName = getProcessInfo(application);
        getMacAddress(application);

        // The return value is assigned after getCatUuid returns, so it overwrites anything the
        // callback wrote through setUuid during that call; values delivered to the callback later
        // replace it in turn.
        uuid = UuidHelper.getCatUuid(value -> setUuid(value));
    }

    /**
     * Stores its result in macAddress instead of returning it, and swallows any exception, leaving
     * macAddress unchanged.
     */
    private static void getMacAddress(final Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4150719)) {
            PatchProxy.accessDispatch(args, null, redirect, 4150719);
            return;
        }
        try {
            final WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo info = WifiUtils.getConnectionInfo(manager);
            if (info != null && WifiUtils.getMacAddress(info) != null) {
                // Example: "aa:bb:cc:dd:ee:ff" is stored as "AABBCCDDEEFF".
                macAddress = WifiUtils.getMacAddress(info).replaceAll(":", "").toUpperCase(Locale.CHINA);
            }
        } catch (Exception e) {
            // the MAC address stays unset
        }
    }

    public static void setAppSignature(String signature) {
        Object[] args = {signature};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1106044)) {
            PatchProxy.accessDispatch(args, null, redirect, 1106044);
            return;
        }
        // Null or empty input is ignored, so a stored signature cannot be cleared through this
        // method.
        if (TextUtils.isEmpty(signature)) {
            return;
        }
        AppEnvironment2.appSignature = signature;
    }

    public static String getProcessInfo(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14823596)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 14823596);
        }
        return ChannelUtil.getProcessInfo(context);
    }

    /** The name of the process the given application runs in. */
    public static String getProcessNameOf(Application application) {
        return getProcessInfo(application);
    }

    /** The device's uuid; asked for again while none has come yet. */
    public static String getUniqueId() {
        String id = uuid;
        // uuid is read once into a local so the check and the return see the same value; when it
        // is null, requestUuid asks UuidHelper again without storing the answer in uuid.
        return id != null ? id : requestUuid();
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isInternalEnabled() {
        return internalEnabled;
    }

    public static void registerActivityVisibilityListener(ActivityVisibilityListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10655196)) {
            PatchProxy.accessDispatch(args, null, redirect, 10655196);
            return;
        }
        lifecycleTracker.addListener(listener);
    }

    public static Application getApplication() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2716474)) {
            return (Application) PatchProxy.accessDispatch(args, null, redirect, 2716474);
        }
        return ApplicationHolder.getApplication();
    }

    public static String getAppSignature() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10977150)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 10977150);
        }
        // A cached signature is returned first; otherwise, with an Application present,
        // AppConfig12 computes it and the result is cached, while with none "" is returned and
        // nothing is cached. An empty computed result is computed again on the next call.
        if (!TextUtils.isEmpty(appSignature)) {
            return appSignature;
        }
        if (getApplication() == null) {
            return "";
        } else {
            return appSignature = AppConfig12.getSignature(getApplication());
        }
    }

    private static void setUuid(String uuidString) {
        Object[] args = {uuidString};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1265259)) {
            PatchProxy.accessDispatch(args, null, redirect, 1265259);
            return;
        }
        uuid = uuidString;
    }

    public static String requestUuid() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15829870)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 15829870);
        }
        return UuidHelper.requestUuid();
    }

    public static void stopLifecycleListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13733614)) {
            PatchProxy.accessDispatch(args, null, redirect, 13733614);
            return;
        }
        // Only the listeners are cleared; the dispatcher stays registered with the Application and
        // stays in lifecycleTracker.
        final ActivityLifecycleDispatcher tracker = lifecycleTracker;
        if (tracker != null) {
            tracker.clearListeners();
        }
    }

    /**
     * The signed-in account's token, or "" when no "user" service is registered.
     */
    public static String getToken() {
        UserAccount account = getUserAccount();
        return account == null ? "" : account.getToken();
    }

    /**
     * The registered "user" service, or null when there is none.
     */
    public static UserAccount getUserService() {
        return getUserAccount();
    }

    @Deprecated
    public static UserAccount getUserAccount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16378758)) {
            return (UserAccount) PatchProxy.accessDispatch(args, null, redirect, 16378758);
        }
        // An entry registered under "user" that is not a UserAccount yields null, just like a
        // missing entry.
        final Lifecycle4 object = ServiceRegistry2.findService("user");
        if (object != null && object instanceof UserAccount) {
            return (UserAccount) object;
        }

        return null;
    }

    @Deprecated
    public static AbstractLifecycleTask getFingerPrintTask() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12907708)) {
            return (AbstractLifecycleTask) PatchProxy.accessDispatch(args, null, redirect, 12907708);
        }
        // Same lookup as getUserAccount, under the key "fingerPrint" and the type
        // AbstractLifecycleTask.
        final Lifecycle4 object = ServiceRegistry2.findService("fingerPrint");
        if (object != null && object instanceof AbstractLifecycleTask) {
            return (AbstractLifecycleTask) object;
        }

        return null;
    }

    @Deprecated
    public static boolean isDebug() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3169564)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 3169564);
        }
        // Returns the same flag as isDebugEnabled, namely initApplication's debug argument.
        return isDebugEnabled();
    }

    /**
     * The registered "location" service, or null when there is none.
     */
    public static LatLng2 getLocationService() {
        return getLocationUtils();
    }

    @Deprecated
    public static LatLng2 getLocationUtils() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 304417)) {
            return (LatLng2) PatchProxy.accessDispatch(args, null, redirect, 304417);
        }
        // Same lookup as getUserAccount, under the key "location" and the type LatLng2.
        final Lifecycle4 object = ServiceRegistry2.findService("location");
        if (object != null && object instanceof LatLng2) {
            return (LatLng2) object;
        }

        return null;
    }
}
