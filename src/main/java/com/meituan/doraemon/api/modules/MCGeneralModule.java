/*
 * Exposes a set of general native APIs to a mini-app container, with invoke routing each string
 * key to one private handler. Each handler checks its arguments, reads app, device, permission,
 * account, push or verification data, and answers through the IModuleResultCallback with either a
 * result map or an ErrorCodeMsg error. Permission-related handlers share one pattern: validate the
 * "scope" string, treat the notification scope separately, then map the scope to system permission
 * names and check them with MCSystemPermissionManager. The only instance state is
 * yodaIsInitialized, which yodaVerify uses to install the fingerprint requester once per module
 * instance. Every method first offers the call to PatchProxy and skips its own body when a patch
 * handles it.
 */
package com.meituan.doraemon.api.modules;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.MtWifiManager;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.doraemon.api.ab.IMCCustomAB;
import com.meituan.doraemon.api.account.IGetUserInfoCallback;
import com.meituan.doraemon.api.account.ILoginCallback;
import com.meituan.doraemon.api.account.ILogoutCallback;
import com.meituan.doraemon.api.account.MCUserInfo;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.ApiParamUtils;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.permission.MCPermissionTransfer;
import com.meituan.doraemon.api.permission.internal.MCSystemPermissionManager;
import com.meituan.doraemon.api.utils.DataFormatChecker;
import com.meituan.doraemon.api.utils.DeviceUtils;
import com.meituan.doraemon.api.utils.NetUtils;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.UIUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig5;
import unnamed.DisplayUtils2;
import unnamed.FingerprintRequester;
import unnamed.NotificationHelper;

/**
 * @Description: API - 通用功能Module
 */
public final class MCGeneralModule extends MCBaseModule {

    /**
     * Passed to every PatchProxy check in this class; a method runs its own body only when
     * PatchProxy.isSupport returns false for it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.record(4168755751295229027L);
    }

    /**
     * Returned by getModuleName, which invoke also uses as the log tag for unknown method keys.
     */
    public static final String MODULE_NAME = "MCGeneralModule";

    /**
     * yoda.init的完成状态，采用原子变量，确保仅完成一次yoda.init
     */
    public AtomicBoolean yodaIsInitialized;

    /**
     * Creates the module around its MCContext and starts the Yoda flag at false. The flag belongs
     * to each instance, so every new MCGeneralModule repeats the one-time setup on its first
     * yodaVerify call.
     */
    public MCGeneralModule(final MCContext context) {
        super(context);
        // When a patch claims the constructor, it runs in place of the rest of the body, so the
        // field set below is not created here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3464615)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3464615);
            return;
        }
        // Starts false so the compareAndSet in yodaVerify succeeds only on the first call through
        // this instance.
        yodaIsInitialized = new AtomicBoolean(false);
    }

    /**
     * Reports MODULE_NAME, unless a patch supplies the name instead.
     */
    @Override
    @NonNull
    public String getModuleName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9180054)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9180054);
        }
        return MODULE_NAME;
    }

    /**
     * Routes a method key from the container to its handler. arguments may be null, and each
     * handler that needs them checks for that itself. The handlers for getAppInfo, getSystemInfo,
     * getFingerprint, getUserInfo and getPushToken ignore arguments completely.
     */
    @Override
    public void invoke(@NonNull final String key, @Nullable final IModuleMethodArgumentMap arguments, @NonNull final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{key, arguments, callback}, this, changeQuickRedirect, 4991931)) {
            PatchProxy.accessDispatch(new Object[]{key, arguments, callback}, this, changeQuickRedirect, 4991931);
            return;
        }
        switch (key) {
            case "getAppInfo":
                getAppInfo(callback);
                break;
            case "getSystemInfo":
                getSystemInfo(callback);
                break;
            case "getWifiInfo":
                getWifiInfo(arguments, callback);
                break;
            case "authorize":
                authorize(arguments, callback);
                break;
            case "getSetting":
                getSetting(arguments, callback);
                break;
            case "openSetting":
                openSetting(arguments, callback);
                break;
            case "getFingerprint":
                getFingerprint(callback);
                break;
            case "getAB":
                getAB(arguments, callback);
                break;
            case "logan":
                logan(arguments, callback);
                break;
            case "login":
                login(arguments, callback);
                break;
            case "getUserInfo":
                getUserInfo(callback);
                break;
            case "logout":
                logout(arguments, callback);
                break;
            case "getPushToken":
                getPushToken(callback);
                break;
            case "yodaVerify":
                yodaVerify(arguments, callback);
                break;
            default:
                // An unknown key still receives an error through the callback, so the caller is
                // never left waiting, and the key is logged for diagnosis.
                ErrorCodeMsg.notExistFunctionCallBack(key, callback);
                MCLog.codeLog(getModuleName(), "MethodKey:" + key);
                break;
        }
    }

    /**
     * Wraps getAppInfoInternal so that any Throwable it raises becomes an internal-error callback
     * and does not propagate into the container.
     */
    private void getAppInfo(@NonNull final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 15208391)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 15208391);
            return;
        }
        // Stays null when the builder throws, which selects the internal-error branch below.
        IModuleMethodArgumentMap resultMap = null;
        try {
            resultMap = getAppInfoInternal();
        } catch (final Throwable tr) {
            MCLog.codeLog("MCCodeLogError", tr);
        }
        if (resultMap != null) {
            callback.success(resultMap);
        } else {
            ErrorCodeMsg.internalErrorCallBack(callback);
        }
    }

    /**
     * Builds the app description map. Every string goes through getNonNullString, so a null or
     * empty value is reported as "unknown"; appId is passed through as an int with no
     * substitution.
     */
    @NonNull
    private IModuleMethodArgumentMap getAppInfoInternal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9896779)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9896779);
        }
        final IModuleMethodArgumentMap map = getModuleArgumentFactory().createMethodArgumentMapInstance();
        map.putString("package", getNonNullString(getContext().getPackageName()));
        final APIEnviroment apiEnviroment = APIEnviroment.getInstance();
        map.putString("version", getNonNullString(apiEnviroment.getAppVersion()));
        map.putInt("appId", apiEnviroment.getAppCatId());
        map.putString("doraemonVersion", getNonNullString(apiEnviroment.getDoraemonVersion()));
        // engineType and containerType come from the mini-app environment supplied by the base
        // module, not from APIEnviroment.
        map.putString("engineType", getNonNullString(getMiniAppEvn().getEngineType()));
        map.putString("containerType", getNonNullString(getMiniAppEvn().getContainerType()));
        return map;
    }

    /**
     * Same pattern as getAppInfo: a Throwable from the builder is logged and reported as an
     * internal error.
     */
    private void getSystemInfo(@NonNull final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 7089844)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 7089844);
            return;
        }
        IModuleMethodArgumentMap resultMap = null;
        try {
            resultMap = getSystemInfoInternal();
        } catch (final Throwable tr) {
            MCLog.codeLog("MCCodeLogError", tr);
        }
        if (resultMap != null) {
            callback.success(resultMap);
        } else {
            ErrorCodeMsg.internalErrorCallBack(callback);
        }
    }

    /**
     * Collects device, screen, window, locale, network and identifier values into one map. Only
     * brand, model, language and the OS release go through getNonNullString; ip, uuid, dpid and
     * unionId are put exactly as their sources return them.
     */
    @NonNull
    private IModuleMethodArgumentMap getSystemInfoInternal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8605779)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8605779);
        }
        final IModuleMethodArgumentMap map = getModuleArgumentFactory().createMethodArgumentMapInstance();
        map.putString("brand", getNonNullString(Build.BRAND));
        map.putString("model", getNonNullString(Build.MODEL));
        // Display density scale, for example 3.0 on a device with 480 dpi, since the base density
        // is 160 dpi.
        final float pxRatio = getContext().getResources().getDisplayMetrics().density;
        map.putDouble("pixelRatio", pxRatio);
        map.putInt("screenWidth", DisplayUtils2.getScreenWidth(getContext()));
        map.putInt("screenHeight", DisplayUtils2.getScreenHeight(getContext()));
        // Window size defaults to 0x0 when there is no current activity, window or decor view.
        int windowHeight = 0;
        int windowWidth = 0;
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            final Window mWindow = currentActivity.getWindow();
            if (mWindow != null) {
                final View view = mWindow.getDecorView();
                if (view != null) {
                    // Measured sizes are 0 until the decor view has been laid out, so a call made
                    // during early startup can report 0 even when an activity exists.
                    windowWidth = view.getMeasuredWidth();
                    windowHeight = view.getMeasuredHeight();
                }
            }
        }
        final OneIdHandler oneIDHandler = OneIdHandler.getInstance(getContext());
        map.putInt("windowWidth", windowWidth);
        map.putInt("windowHeight", windowHeight);
        map.putInt("statusBarHeight", UIUtil.getStatusBarHeight(getContext()));
        map.putString("language", getNonNullString(Locale.getDefault().getLanguage()));
        // Produces, for example, "Android 10" when Build.VERSION.RELEASE is "10", or "Android
        // unknown" when it is empty.
        map.putString("system", String.format("Android %s", getNonNullString(Build.VERSION.RELEASE)));
        map.putString("platform", "android");
        map.putString("ip", NetUtils.getIPAddress(getContext()));
        map.putString("uuid", APIEnviroment.getInstance().getUUID());
        map.putDouble("softMenuBarHeight", DeviceUtils.getSoftMenuBarHeight(getContext()));
        map.putString("dpid", MCEnviroment.getDpId());
        map.putString("unionId", oneIDHandler.getLocalOneId());
        return map;
    }

    /**
     * Returns the connected Wi-Fi network only after the "Locate.once" permission check passes for
     * the scene token taken from the arguments. Any other permission result is reported through
     * errorPermissionCallback together with that permission name.
     */
    private void getWifiInfo(@Nullable final IModuleMethodArgumentMap arguments, @NonNull final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{arguments, callback}, this, changeQuickRedirect, 8764525)) {
            PatchProxy.accessDispatch(new Object[]{arguments, callback}, this, changeQuickRedirect, 8764525);
            return;
        }
        final MCSystemPermissionManager permissionManager = new MCSystemPermissionManager(DeviceUtils.getAppName(getContext()));
        final String token = DataFormatChecker.getSceneToken(arguments);
        // A result greater than 0 means the permission is granted; zero or a negative value goes
        // to the else branch unchanged.
        final int permissionResult = permissionManager.checkPermission(getCurrentActivity(), Collections.singletonList("Locate.once"), token);
        WifiInfo wifiInfo;
        if (permissionResult > 0) {
            // The wifi manager is created from the application context together with the scene
            // token, so the privacy layer can tie the access to that scene.
            final MtWifiManager wifiManager = Privacy.createWifiManager(getContext().getApplicationContext(), token);
            // A missing manager, a SecurityException, and a null connection info each end with the
            // same context error, and each stops before any result is built.
            if (wifiManager == null) {
                ErrorCodeMsg.contextErrorCallBack(callback);
                return;
            }
            try {
                wifiInfo = wifiManager.getConnectionInfo();
            } catch (SecurityException e) {
                ErrorCodeMsg.contextErrorCallBack(callback);
                return;
            }
            if (wifiInfo == null) {
                ErrorCodeMsg.contextErrorCallBack(callback);
                return;
            }
            final IModuleMethodArgumentMap arg = getModuleArgumentFactory().createMethodArgumentMapInstance();
            // SSID and BSSID are passed on exactly as WifiInfo reports them, including any quoting
            // the platform adds. The "mac" key holds the access point's BSSID, not this device's
            // address.
            arg.putString("ssid", wifiInfo.getSSID());
            arg.putString("mac", wifiInfo.getBSSID());
            // Signal strength in dBm, usually negative, for example -55.
            arg.putInt("strength", wifiInfo.getRssi());
            callback.success(arg);
        } else {
            ErrorCodeMsg.errorPermissionCallback(permissionResult, callback, "Locate.once");
        }
    }

    /**
     * Writes a caller-supplied string to the Logan log and reports default success.
     */
    @Deprecated
    private void logan(@Nullable final IModuleMethodArgumentMap arguments, @NonNull final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{arguments, callback}, this, changeQuickRedirect, 2947777)) {
            PatchProxy.accessDispatch(new Object[]{arguments, callback}, this, changeQuickRedirect, 2947777);
            return;
        }
        if (arguments == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        String mContent = null;
        // A "content" value that is not a string is treated as absent, so it fails the emptiness
        // check below.
        if (arguments.hasKey("content") && arguments.getType("content") == ModuleArgumentType.String) {
            mContent = arguments.getString("content");
        }

        if (TextUtils.isEmpty(mContent)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
        } else {
            // A null first argument is passed for the log type, so only the content is supplied.
            MCLog.logan(null, mContent);
            ErrorCodeMsg.defSuccessCallBack(callback);
        }
    }

    /**
     * Makes sure the permission named by "scope" is granted, and prompts the user when it is not.
     * Invalid scope names fail with 5199. The notification scope only reports the current state,
     * because it cannot be requested this way. Any other scope is mapped to system permission
     * names; if they are already granted the call succeeds at once, otherwise the answer comes
     * back asynchronously through the MCContext permission request.
     */
    private void authorize(@Nullable final IModuleMethodArgumentMap arguments, @NonNull final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{arguments, callback}, this, changeQuickRedirect, 14563548)) {
            PatchProxy.accessDispatch(new Object[]{arguments, callback}, this, changeQuickRedirect, 14563548);
            return;
        }
        if (callback == null) {
            return;
        }
        if (arguments == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        final String token = DataFormatChecker.getSceneToken(arguments);
        String permissionName = null;
        // Only a string "scope" is accepted; any other type leaves permissionName null and
        // produces a params error.
        if (arguments.hasKey("scope")  && arguments.getType("scope") == ModuleArgumentType.String) {
            permissionName = arguments.getString("scope");
        }
        if (TextUtils.isEmpty(permissionName)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        if (!MCPermissionTransfer.isValidPermissionName(permissionName)) {
            callback.fail(5199, ErrorCodeMsg.getMsg(5199));
        } else if (MCPermissionTransfer.isNotificationPermission(permissionName)) {
            // Notifications are checked but never requested here, so a disabled state goes
            // straight to the permission error labelled "通知".
            if (NotificationHelper.from(getContext()).areNotificationsEnabled()) {
                ErrorCodeMsg.defSuccessCallBack(callback);
            } else {
                ErrorCodeMsg.errorDefaultPermissionCallback(callback, "通知");
            }
        } else {
            List<String> permissionList = MCPermissionTransfer.getSystemPermissionInfo(permissionName);
            // A valid scope that maps to no system permission is reported as a params error, not
            // as granted.
            if (permissionList == null || permissionList.isEmpty()) {
                ErrorCodeMsg.paramsErrorCallBack(callback);
            } else {
                final MCSystemPermissionManager permissionManager = new MCSystemPermissionManager(DeviceUtils.getAppName(getContext()));
                final int permissionResult = permissionManager.checkPermission(getCurrentActivity(), permissionList, token);
                if (permissionResult > 0) {
                    ErrorCodeMsg.defSuccessCallBack(callback);
                } else {
                    // Passes the whole permission list together with the scene token. The callback
                    // fires later, so this method returns before the user has answered.
                    getMCContext().requestAPIPermissons("requestPermission", permissionList.toArray(new String[0]), token, new IPermissionCallback() {
                        @Override
                        public void onGranted(String mapiKey) {
                            ErrorCodeMsg.defSuccessCallBack(callback);
                        }

                        @Override
                        public void onDenied(int resultCode, String mapiKey) {
                            // The denial is reported with the code and key supplied by the
                            // permission layer, not with permissionList.
                            ErrorCodeMsg.errorPermissionCallback(resultCode, callback, mapiKey);
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs the same validation and mapping as authorize but never prompts the user: it only
     * reports whether the scope is granted right now.
     */
    private void getSetting(@Nullable final IModuleMethodArgumentMap arguments, @NonNull final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{arguments, callback}, this, changeQuickRedirect, 5086057)) {
            PatchProxy.accessDispatch(new Object[]{arguments, callback}, this, changeQuickRedirect, 5086057);
            return;
        }
        if (callback == null) {
            return;
        }
        if (arguments == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        String permissionName = null;
        if (arguments.hasKey("scope")  && arguments.getType("scope") == ModuleArgumentType.String) {
            permissionName = arguments.getString("scope");
        }
        final String token = DataFormatChecker.getSceneToken(arguments);
        if (TextUtils.isEmpty(permissionName)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        if (!MCPermissionTransfer.isValidPermissionName(permissionName)) {
            callback.fail(5199, ErrorCodeMsg.getMsg(5199));
        } else if (MCPermissionTransfer.isNotificationPermission(permissionName)) {
            boolean isNotificationEnabled = NotificationHelper.from(getContext()).areNotificationsEnabled();
            if (isNotificationEnabled) {
                ErrorCodeMsg.defSuccessCallBack(callback);
            } else {
                ErrorCodeMsg.errorDefaultPermissionCallback(callback, "通知");
            }
        } else {
            List<String> permissionList = MCPermissionTransfer.getSystemPermissionInfo(permissionName);
            if (permissionList == null || permissionList.isEmpty()) {
                ErrorCodeMsg.paramsErrorCallBack(callback);
            } else {
                final MCSystemPermissionManager permissionManager = new MCSystemPermissionManager(DeviceUtils.getAppName(getContext()));
                final int permissionResult = permissionManager.checkPermission(getCurrentActivity(), permissionList, token);
                if (permissionResult > 0) {
                    ErrorCodeMsg.defSuccessCallBack(callback);
                } else {
                    // When the check fails, only the first mapped permission name is named in the
                    // error, even if the scope maps to several permissions.
                    ErrorCodeMsg.errorPermissionCallback(permissionResult, callback, permissionList.get(0));
                }
            }
        }
    }

    /**
     * Opens a system settings screen for the scope: the notification settings for the notification
     * scope, and the app details page for every other valid scope.
     */
    private void openSetting(@Nullable final IModuleMethodArgumentMap arguments, @NonNull final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{arguments, callback}, this, changeQuickRedirect, 12969941)) {
            PatchProxy.accessDispatch(new Object[]{arguments, callback}, this, changeQuickRedirect, 12969941);
            return;
        }
        if (callback == null) {
            return;
        }
        if (arguments == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        String permissionName = null;
        if (arguments.hasKey("scope")  && arguments.getType("scope") == ModuleArgumentType.String) {
            permissionName = arguments.getString("scope");
        }
        if (TextUtils.isEmpty(permissionName)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        if (!MCPermissionTransfer.isValidPermissionName(permissionName)) {
            callback.fail(5199, ErrorCodeMsg.getMsg(5199));
        } else {
            if (MCPermissionTransfer.isNotificationPermission(permissionName)) {
                gotoAppNotificationSettings();
            } else {
                gotoAppDetailsSettings();
            }
            // Success is reported once the navigation has been attempted. Both goto methods log
            // and swallow their exceptions, and they start nothing when there is no current
            // activity, so success does not confirm that a screen opened.
            ErrorCodeMsg.defSuccessCallBack(callback);
        }
    }

    /**
     * Returns the device fingerprint held by APIEnviroment under the "fingerprint" key, passed on
     * exactly as it is returned.
     */
    private void getFingerprint(@NonNull final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 4229265)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 4229265);
            return;
        }
        if (callback != null) {
            final IModuleMethodArgumentMap argumentMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
            argumentMap.putString("fingerprint", APIEnviroment.getInstance().getFingerprint());
            callback.success(argumentMap);
        }
    }

    /**
     * Looks up an A/B value through the host's IMCCustomAB delegate. The "key" argument must be
     * present and must be a string.
     */
    private void getAB(@Nullable final IModuleMethodArgumentMap arguments, @NonNull final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{arguments, callback}, this, changeQuickRedirect, 1294935)) {
            PatchProxy.accessDispatch(new Object[]{arguments, callback}, this, changeQuickRedirect, 1294935);
            return;
        }
        if (arguments == null || !arguments.hasKey("key")
                || arguments.getType("key") != ModuleArgumentType.String) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        final String key = arguments.getString("key");
        final IMCCustomAB abDelegate = APIEnviroment.getInstance().getMCCustomAB();
        // With no delegate registered the call fails with code 3500; with a delegate that returns
        // null or "" it fails with 3700.
        if (abDelegate != null) {
            final String abValue = abDelegate.getAB(key);
            if (!TextUtils.isEmpty(abValue)) {
                final IModuleMethodArgumentMap argumentMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                argumentMap.putString("data", abValue);
                callback.success(argumentMap);
            } else {
                ErrorCodeMsg.errorCallBack(3700, callback);
            }
        } else {
            ErrorCodeMsg.errorCallBack(3500, callback);
        }
    }

    /**
     * Opens the system app details page for this package, whose data URI has the form
     * "package:<packageName>".
     */
    private void gotoAppDetailsSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9763964)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9763964);
            return;
        }
        try {
            final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            // Starting from the current activity means no new-task flag is needed. Without an
            // activity, nothing is opened and nothing is logged.
            if (getCurrentActivity() != null) {
                getCurrentActivity().startActivity(intent);
            }
        } catch (Exception e) {
            MCLog.codeLog("gotoAppDetailsSettings", e);
        }
    }

    /**
     * Opens this app's notification settings page, falling back to the app details page when that
     * page cannot be opened.
     */
    @SuppressLint("InlinedApi")
    private void gotoAppNotificationSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14912443)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14912443);
            return;
        }
        try {
            final Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            // From Android O the platform reads the package from the EXTRA_APP_PACKAGE key. Older
            // settings screens read the "app_package" and "app_uid" extras instead, so the right
            // pair is chosen by SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("android.provider.extra.APP_PACKAGE", getContext().getPackageName());
                intent.putExtra("app_uid", getContext().getApplicationInfo().uid);
            } else {
                intent.putExtra("app_package", getContext().getPackageName());
                intent.putExtra("app_uid", getContext().getApplicationInfo().uid);
            }
            if (getCurrentActivity() != null) {
                // fall back to the app details page when no notification settings screen exists
                if (intent.resolveActivity(getCurrentActivity().getPackageManager()) != null) {
                    getCurrentActivity().startActivity(intent);
                } else {
                    gotoAppDetailsSettings();
                }
            }
        } catch (Exception e) {
            // Any failure while building or starting the intent also falls back to the app details
            // page.
            MCLog.codeLog("gotoAppNotificationSettings", e);
            gotoAppDetailsSettings();
        }
    }

    /**
     * Starts the login flow only when "forceJump" is true or no user is logged in; otherwise it
     * just returns the current user info. For example, with forceJump=true and a user already
     * logged in, the login flow still runs. A "forceJump" value that is present but not a Boolean
     * is a params error.
     */
    private void login(@Nullable final IModuleMethodArgumentMap arguments, @NonNull final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{arguments, callback}, this, changeQuickRedirect, 15410438)) {
            PatchProxy.accessDispatch(new Object[]{arguments, callback}, this, changeQuickRedirect, 15410438);
            return;
        }
        boolean isForceJump = false;
        if (arguments != null && arguments.hasKey("forceJump")) {
            if (arguments.getType("forceJump") != ModuleArgumentType.Boolean) {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            } else {
                isForceJump = arguments.getBoolean("forceJump");
            }
        }
        final APIEnviroment api = APIEnviroment.getInstance();
        if (isForceJump || !api.isLogin()) {
            login(callback);
        } else {
            getUserInfo(callback);
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(@NonNull final IModuleResultCallback callback) {
        // Forwards to getUserInfoInternal, so the patch check here and the one there are separate
        // entry points.
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 5064141)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 5064141);
            return;
        }
        getUserInfoInternal(callback);
    }

    /**
     * Asks APIEnviroment for the account asynchronously and maps the result into the response. A
     * logged-out user gets error 21001, and a failure from the account layer passes its code and
     * message through unchanged.
     */
    private void getUserInfoInternal(@NonNull final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 16720174)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 16720174);
            return;
        }
        APIEnviroment.getInstance().getUserInfo(new IGetUserInfoCallback() {
            @Override
            public void onSuccess(@NonNull final MCUserInfo userInfo) {
                //做简单的校验和处理
                if (userInfo.isLogin()) {
                    final IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                    resultMap.putString("id", userInfo.getAccountId());
                    resultMap.putString("userName", userInfo.getUserName());
                    // A null mobile becomes "", while the other account fields are put exactly as
                    // returned.
                    resultMap.putString("mobile", userInfo.getMobile() == null ? "" : userInfo.getMobile());
                    resultMap.putString("token", userInfo.getToken());
                    resultMap.putString("type", userInfo.getAccountType());
                    final IModuleMethodArgumentMap extend = getModuleArgumentFactory().createMethodArgumentMapInstance();
                    // The expand string is parsed as a JSON object and merged into
                    // "expandProperties". If it is empty or malformed, that key still holds an
                    // empty map, so callers can always read it.
                    if (!TextUtils.isEmpty(userInfo.getExpandJSONStr())) {
                        try {
                            extend.append(new JSONObject(userInfo.getExpandJSONStr()));
                        } catch (JSONException e) {
                        }
                    }
                    resultMap.putMap("expandProperties", extend);
                    callback.success(resultMap);
                } else {
                    ErrorCodeMsg.errorCallBack(21001, callback);
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                callback.fail(errorCode, errorMsg);
            }
        });
    }

    /**
     * 登录
     */
    private void login(@NonNull final IModuleResultCallback callback) {
        // Runs the host login flow. On success it fetches user info, so the caller gets the same
        // map that getUserInfo returns; on failure the host's code and reason are passed through.
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 14523238)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 14523238);
            return;
        }
        APIEnviroment.getInstance().login(new ILoginCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    getUserInfo(callback);
                }
            }

            @Override
            public void onFail(int code, String reason) {
                if (callback != null) {
                    callback.fail(code, reason);
                }
            }
        });
    }

    /**
     * 登出
     */
    private void logout(@Nullable final IModuleMethodArgumentMap arguments, @NonNull final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{arguments, callback}, this, changeQuickRedirect, 15151203)) {
            PatchProxy.accessDispatch(new Object[]{arguments, callback}, this, changeQuickRedirect, 15151203);
            return;
        }
        int reason = 20000;
        if (arguments != null && arguments.hasKey("reason")) {
            if (arguments.getType("reason") != ModuleArgumentType.Number) {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
            reason = arguments.getInt("reason");
            if (reason != 20000
                    && reason != 10000) {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }
        APIEnviroment.getInstance().logout(reason, new ILogoutCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    ErrorCodeMsg.defSuccessCallBack(callback);
                }
            }

            @Override
            public void onFail(int code, String reason) {
                if (callback != null) {
                    callback.fail(code, reason);
                }
            }
        });
    }

    /**
     * 获取推送token MCEnviroment.getPushToken
     */
    private void getPushToken(final IModuleResultCallback callback) {
        // Reports the push token: error 3500 when the environment returns null, error 3700 when it
        // returns "", and otherwise the token under "pushToken".
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 10521568)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 10521568);
            return;
        }
        if (callback == null) {
            return;
        }
        final String pushToken = MCEnviroment.getPushToken();
        if (pushToken == null) {
            ErrorCodeMsg.errorCallBack(3500, callback);
        } else if (TextUtils.isEmpty(pushToken)) {
            ErrorCodeMsg.errorCallBack(3700, callback);
        } else {
            final IModuleMethodArgumentMap argumentMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
            argumentMap.putString("pushToken", pushToken);
            callback.success(argumentMap);
        }
    }

    /**
     * Starts a Yoda verification for the given non-empty "requestCode" string. The current
     * activity must be a FragmentActivity because YodaConfirm.getInstance requires one; otherwise
     * the call fails with a context error. The listener later reports exactly one outcome: a
     * response with both codes, an error, or a cancel.
     */
    private void yodaVerify(@Nullable final IModuleMethodArgumentMap arguments, @NonNull final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{arguments, callback}, this, changeQuickRedirect, 15595859)) {
            PatchProxy.accessDispatch(new Object[]{arguments, callback}, this, changeQuickRedirect, 15595859);
            return;
        }
        if (!ApiParamUtils.checkApiParam(arguments, "requestCode", ModuleArgumentType.String)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        final String requestCode = arguments.getString("requestCode");
        if (TextUtils.isEmpty(requestCode)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        final Activity currentActivity = getCurrentActivity();
        if (!(currentActivity instanceof FragmentActivity)) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }

        // compareAndSet lets only one call per instance install the requester, even when several
        // calls arrive at once. The requester reads MCEnviroment.getFingerprint each time Yoda
        // asks, rather than capturing a value now.
        if (yodaIsInitialized.compareAndSet(false, true)) {
            AppConfig5.getInstance().setFingerprintRequester(new FingerprintRequester() {
                @Override
                public String requestfingerPrint() {
                    return MCEnviroment.getFingerprint();
                }
            });
        }

        try {
            YodaConfirm.getInstance((FragmentActivity)currentActivity, new YodaResponseListener() {
                @Override
                public void onYodaResponse(String yodaRequestCode, String yodaResponseCode) {
                    final IModuleMethodArgumentMap arg = getModuleArgumentFactory().createMethodArgumentMapInstance();
                    arg.putString("requestCode", yodaRequestCode);
                    arg.putString("responseCode", yodaResponseCode);
                    callback.success(arg);
                }

                @Override
                public void onError(String yodaRequestCode, com.meituan.android.yoda.retrofit.Error yodaError) {
                    // If Yoda passes no error object, the caller receives code 0 and the default
                    // retry message.
                    int errorCode = 0;
                    String errorMsg = "验证失败，请重试";
                    if (yodaError != null) {
                        errorCode = yodaError.code;
                        errorMsg = yodaError.message;
                    }
                    callback.fail(errorCode, errorMsg);
                }

                @Override
                public void onCancel(String yodaRequestCode) {
                    // A cancel is reported as code 3000, with the request code included in the
                    // message.
                    callback.fail(3000, "cancel, requestCode:" + yodaRequestCode);
                }
            }).startConfirm(requestCode);
        } catch (final Exception e) {
            // An exception while creating the confirm instance or starting it is reported as error
            // 1099.
            ErrorCodeMsg.errorCallBack(1099, callback);
        }
    }

    /**
     * Replaces both null and "" with "unknown". A whitespace-only string such as " " is not empty,
     * so it is returned unchanged.
     */
    @NonNull
    private String getNonNullString(@Nullable final String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, 3560496)) {
            return (String) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 3560496);
        }
        return TextUtils.isEmpty(source) ? "unknown" : source;
    }

    @Nullable
    private String getIPAddress(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 16373851)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 16373851);
        }
        if (null == context) {
            return null;
        }

        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if ((null == networkInfo) || (!networkInfo.isConnected())) {
                return "";
            }

            final Enumeration<?> infos = NetworkInterface.getNetworkInterfaces();
            while (infos.hasMoreElements()) {
                final NetworkInterface niFace = (NetworkInterface) infos.nextElement();
                final Enumeration<?> enumIpAddr = niFace.getInetAddresses();
                while ((enumIpAddr.hasMoreElements())) {
                    final InetAddress mInetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!mInetAddress.isLoopbackAddress() && mInetAddress instanceof Inet4Address) {
                        return mInetAddress.getHostAddress();
                    }
                }
            }
            return null;
        } catch (final Throwable ignored) {
            //do nothing
        }
        return "";
    }
}
