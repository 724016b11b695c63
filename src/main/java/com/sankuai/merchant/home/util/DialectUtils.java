/*
 * Downloads and unpacks dialect packs, reads device, account and shop state, clears the print
 * template cache once a day, styles the status bar, and uses reflection on runtime internals such
 * as AsyncTask's serial executor and the finalizer watchdog. The dialect path runs from
 * downloadDialect to installDialect and then extractDialect, which unzips into
 * DialectManager.dialectDir plus the model id, flattens subfolders, writes a version marker file
 * and deletes the zip. Most methods first ask PatchProxy whether changeQuickRedirect should take
 * the call, and run their own body only when it does not. The merchant SharedPreferences hold both
 * the daily template stamp and the daemon-thread switch.
 */
package com.sankuai.merchant.home.util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.model.DialectModel;
import com.sankuai.merchant.platform.base.util.UrlSigner;
import com.sankuai.merchant.platform.net.request.DownloadRequest;
import com.sankuai.merchant.platform.utils.ROMUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.CompletionListener;
import unnamed.AppEnvironment2;
import unnamed.DialectManager;
import unnamed.FileUtils2;
import unnamed.LogUtils8;
import unnamed.PoiStorage;
import unnamed.PrintSdk;
import unnamed.SharedPrefsProvider;
import unnamed.SuccessCallback2;
import unnamed.UiUtils2;
import unnamed.UserAccount;
import unnamed.ValueUtils;
import unnamed.ZipUtils3;

public class DialectUtils {
    /**
     * When PatchProxy.isSupport accepts the arguments, the target and the method number, a guarded
     * method hands the call to PatchProxy.accessDispatch instead of running its own body. For
     * non-void methods it returns that result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4740611968518321720L);
    }

    /**
     * Asks DownloadRequest to fetch the pack's zip to DialectManager.dialectDir plus the model id
     * plus ".zip"; for id 7 the file name ends in "7.zip". Nothing is requested when
     * UrlSigner.handleNoNetwork returns true. resetDialect is passed unchanged to installDialect.
     */
    public static void downloadDialect(Context context, final DialectModel dialectModel, final boolean resetDialect) {
        // The boolean travels as a Byte, 1 or 0, because patch arguments are collected in an
        // Object array.
        Object[] args = {context, dialectModel, new Byte(resetDialect ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11801940)) {
            PatchProxy.accessDispatch(args, null, redirect, 11801940);
        } else if (!UrlSigner.handleNoNetwork(context)) {
            new DownloadRequest(context).addParam(dialectModel.getDownloadUrl()).setSuccessListener(new SuccessCallback2<String>() {
                @Override
                public void onSuccess(@NonNull String path) {
                    LogUtils8.writeLoganTagged("aaa", "下载成功");
                    // The path handed over here is deleted by extractDialect when it finishes,
                    // whether unpacking worked or not.
                    DialectUtils.installDialect(path, dialectModel, resetDialect);
                }
            }).setLoadingListener(new CompletionListener() {
                @Override
                public void onComplete() {
                    LogUtils8.writeLoganTagged("aaa", "下载失败");
                }
            }).startDownload(String.format("%s.zip", DialectManager.dialectDir + dialectModel.getId()));
        }
    }

    /**
     * Returns the saved poi's id string, or "0" when PoiStorage has no saved poi.
     */
    public static String getCurrentPoiId() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7665222)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 7665222);
        }
        return PoiStorage.getInstance().getSavedPoi() != null ? PoiStorage.getInstance().getSavedPoi().getPoiIdStr() : "0";
    }

    /**
     * Collects ten device traits into a new map with fixed keys. Numeric values start at -1, and
     * manufacturer and user start as empty strings. A value keeps its default when its system
     * service is missing, or when an earlier step in the try block threw.
     */
    public static Map<String, Object> getDeviceInfo(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10139089)) {
            return (Map) PatchProxy.accessDispatch(args, null, redirect, 10139089);
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        int orientation = -1;
        int isPadByGoogle = -1;
        double screenInches = -1.0d;
        int screenWidth = -1;
        int screenHeight = -1;
        int isPadByResource = -1;
        int uiMode = -1;
        int phoneType = -1;
        String user = "";
        String manufacturer = "";
        // Values are collected in order; the first failure leaves the remaining ones at their defaults.
        try {
            Configuration configuration = context.getResources().getConfiguration();
            orientation = configuration.orientation;
            // Keeps the low four bits of screenLayout and reports 1 when that value is 3 or more,
            // else 0.
            isPadByGoogle = (configuration.screenLayout & 15) >= 3 ? 1 : 0;
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                // Each pixel count is divided by that axis's dpi and the two results are combined
                // with Pythagoras. For example, 1080 px at 400 xdpi gives 2.7, 1920 px at 400 ydpi
                // gives 4.8, and the square root of 2.7 squared plus 4.8 squared is about 5.51.
                screenInches = Math.sqrt(Math.pow((double) (((float) displayMetrics.widthPixels) / displayMetrics.xdpi), 2.0d) + Math.pow((double) (((float) displayMetrics.heightPixels) / displayMetrics.ydpi), 2.0d));
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager != null) {
                phoneType = telephonyManager.getPhoneType();
            }
            UiModeManager uiModeManager = (UiModeManager) context.getSystemService("uimode");
            if (uiModeManager != null) {
                uiMode = uiModeManager.getCurrentModeType();
            }
            manufacturer = Build.MANUFACTURER;
            user = Build.USER;
            // Read last, so any exception above leaves this at -1; R.bool.isTablet is resolved
            // from the app's own resources for the current configuration.
            isPadByResource = context.getResources().getBoolean(R.bool.isTablet) ? 1 : 0;
        } catch (Exception ignored) {
        }
        hashMap.put("orientation", Integer.valueOf(orientation));
        hashMap.put("isPadByGoogle", Integer.valueOf(isPadByGoogle));
        // The key is spelled scrrenInches, and readers of this map must use that exact string.
        hashMap.put("scrrenInches", Double.valueOf(screenInches));
        hashMap.put("screenWidth", Integer.valueOf(screenWidth));
        hashMap.put("screenHeight", Integer.valueOf(screenHeight));
        hashMap.put("phoneType", Integer.valueOf(phoneType));
        hashMap.put("uiMode", Integer.valueOf(uiMode));
        hashMap.put("manufacturer", manufacturer);
        hashMap.put("user", user);
        hashMap.put("isPadByResource", Integer.valueOf(isPadByResource));
        return hashMap;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. If it cannot be resolved,
     * getDimensionPixelSize throws, and the caught exception leaves the result at 0.
     */
    public static int getStatusBarHeight(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13880565)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 13880565)).intValue();
        }
        int height = 0;
        try {
            int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            height = context.getResources().getDimensionPixelSize(identifier);
        } catch (Exception ignored) {
        }
        return height;
    }

    /**
     * Does nothing when UiUtils2.getPoiId() is empty. Without force, it clears the print SDK's
     * template cache at most once per calendar day, tracked by a yyyy-MM-dd stamp under
     * templateDownloadToday in getTemplatePrefs. With force, it clears the cache and rewrites the
     * stamp whatever the stored value is.
     */
    public static void downloadTemplateDaily(boolean force) {
        Object[] args = {new Byte(force ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15493311)) {
            PatchProxy.accessDispatch(args, null, redirect, 15493311);
        } else if (!ValueUtils.isEmptyValue(UiUtils2.getPoiId())) {
            // The formatter uses the device's default time zone, so the day boundary follows local
            // time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            if (force) {
                PrintSdk.getInstance().clearTemplateCache();
                getTemplatePrefs().edit().putString("templateDownloadToday", simpleDateFormat.format(new Date())).apply();
                return;
            }
            // An empty or older stamp differs from today's text. So the first call on a new day,
            // or after the preference was never written, clears the cache and stores today; later
            // calls that day match and do nothing.
            String string = getTemplatePrefs().getString("templateDownloadToday", "");
            if (!TextUtils.equals(string, simpleDateFormat.format(new Date()))) {
                PrintSdk.getInstance().clearTemplateCache();
                getTemplatePrefs().edit().putString("templateDownloadToday", simpleDateFormat.format(new Date())).apply();
            }
        }
    }

    /**
     * Returns this package's versionName from PackageManager, or logs and returns an empty string
     * when the lookup throws NameNotFoundException.
     */
    public static String getAppVersionName(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14711993)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 14711993);
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils8.debug(e.getMessage());
            return "";
        }
    }

    /**
     * Only on ROMs flagged by ROMUtils.isAffectedRom, replaces AsyncTask's static SERIAL_EXECUTOR
     * with a new SerialExecutor, then points sDefaultExecutor at it, so tasks started with plain
     * execute use it too. Any reflection failure is swallowed and skips the steps after it.
     */
    public static void fixSerialExecutor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10882063)) {
            PatchProxy.accessDispatch(args, null, redirect, 10882063);
        } else if (ROMUtils.isAffectedRom()) {
            try {
                // API 22 goes through setStaticFieldArt, which edits the flags on the Field's
                // artField. Every other level uses setStaticFieldLegacy, which edits
                // Field.accessFlags directly.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                    setStaticFieldArt(AsyncTask.class.getDeclaredField("SERIAL_EXECUTOR"), new SerialExecutor());
                } else {
                    setStaticFieldLegacy(AsyncTask.class.getDeclaredField("SERIAL_EXECUTOR"), new SerialExecutor());
                }
                Field declaredField = AsyncTask.class.getDeclaredField("sDefaultExecutor");
                declaredField.setAccessible(true);
                // This reads SERIAL_EXECUTOR back after the swap, so it must run after it; run
                // earlier, sDefaultExecutor would receive the old executor.
                declaredField.set(null, AsyncTask.SERIAL_EXECUTOR);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * False when AppEnvironment2 has no user service; otherwise whatever that service reports.
     */
    public static boolean isLoggedIn() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15953651)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 15953651)).booleanValue();
        }
        UserAccount userService = AppEnvironment2.getUserService();
        return userService != null && userService.isLoggedIn();
    }

    /**
     * Deletes only regular files directly inside the path; subdirectories and their contents stay,
     * and a missing path is a no-op. Delete results are not checked.
     */
    private static void clearDirectory(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4079451)) {
            PatchProxy.accessDispatch(args, null, redirect, 4079451);
            return;
        }
        File file = new File(str);
        if (file.exists()) {
            for (File child : file.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                }
            }
        }
    }

    /**
     * Empties the pack directory of loose files, unzips the archive into it, and passes each
     * top-level folder to FileUtils2.moveDirectoryContents with that directory as target. It then
     * creates an empty marker file named after the pack version. An exception clears loose files
     * again, both outcomes call DialectManager.setDialectId(-9999) when resetDialect is set, and
     * the finally block always passes the zip to deletePath.
     */
    private static void extractDialect(String str, DialectModel dialectModel, boolean resetDialect) {
        Object[] args = {str, dialectModel, new Byte(resetDialect ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7675306)) {
            PatchProxy.accessDispatch(args, null, redirect, 7675306);
            return;
        }
        String dialectDir = DialectManager.dialectDir + dialectModel.getId();
        try {
            // Clearing first keeps loose files from an earlier install of the same id from mixing
            // with the new ones; folders are left for the unzip and move steps.
            clearDirectory(dialectDir);
            ZipUtils3.unzip(str, dialectDir);
            File file = new File(dialectDir);
            if (file.exists()) {
                // Flatten nested folders from the archive into the dialect directory.
                for (File child : file.listFiles()) {
                    if (child.isDirectory()) {
                        FileUtils2.moveDirectoryContents(child.getAbsolutePath(), dialectDir);
                    }
                }
            }
            // Same prefix as dialectDir above, with the version as a child name. For id 3 and
            // version 12 this is DialectManager.dialectDir + "3" + separator + "12".
            String versionPath = String.format("%s%d%s%d", DialectManager.dialectDir, Integer.valueOf(dialectModel.getId()), File.separator, Long.valueOf(dialectModel.getVersion()));
            LogUtils8.writeLoganTagged("homeVoiceUpdate", "版本文件path: " + versionPath);
            File versionFile = new File(versionPath);
            // createNewFile returns false when the marker already exists; that result is only
            // logged, not treated as an error.
            LogUtils8.writeLoganTagged("homeVoiceUpdate", "版本文件创建 " + versionFile.createNewFile());
            if (resetDialect) {
                DialectManager.setDialectId(-9999);
            }
        } catch (Exception e) {
            LogUtils8.logException(e, "");
            // Removes loose files that a partial unzip or move left behind.
            clearDirectory(dialectDir);
            if (resetDialect) {
                DialectManager.setDialectId(-9999);
            }
        } finally {
            // Runs on success and failure alike, so the downloaded zip is handed to deletePath
            // exactly once per call.
            FileUtils2.deletePath(str);
        }
    }

    /**
     * Has no PatchProxy guard and forwards straight to extractDialect on the caller's thread.
     */
    public static void installDialect(String str, DialectModel dialectModel, boolean resetDialect) {
        extractDialect(str, dialectModel, resetDialect);
    }

    /**
     * Returns the merchant SharedPreferences from SharedPrefsProvider. The templateDownloadToday
     * stamp and the isDaemonThreadHackerOnApp switch both live in this store.
     */
    public static SharedPreferences getTemplatePrefs() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6729094)) {
            return (SharedPreferences) PatchProxy.accessDispatch(args, null, redirect, 6729094);
        }
        return SharedPrefsProvider.getMerchantPrefs();
    }

    /**
     * Treats a color resource as light when its relative luminance is 0.5 or more. White gives 1.0
     * and counts as light; black gives 0.0 and does not.
     */
    private static boolean isLightColor(Context context, @ColorRes int colorRes) {
        Object[] args = {context, new Integer(colorRes)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9690819)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 9690819)).booleanValue();
        }
        return ColorUtils.calculateLuminance(ContextCompat.getColor(context, colorRes)) >= 0.5d;
    }

    public static void notifyDialectUpdate(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16252797)) {
            PatchProxy.accessDispatch(args, null, redirect, 16252797);
        }
    }

    /**
     * Stops the watchdog unconditionally, ignoring the isDaemonThreadHackerOnApp preference that
     * setDaemonThreadHacker consults.
     */
    public static void disableFinalizerWatchdog() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15377633)) {
            PatchProxy.accessDispatch(args, null, redirect, 15377633);
            return;
        }
        stopFinalizerWatchdog();
    }

    /**
     * Reads the static INSTANCE of the runtime's FinalizerWatchdogDaemon and asks its superclass's
     * isRunning. Only if it is running does it null the superclass's thread field, or invoke stop
     * when that fails. Every Throwable is swallowed, so on runtimes lacking these members the call
     * does nothing.
     */
    private static void stopFinalizerWatchdog() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14921733)) {
            PatchProxy.accessDispatch(args, null, redirect, 14921733);
            return;
        }
        try {
            Class<?> cls = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field declaredField = cls.getDeclaredField("INSTANCE");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(null);
            Method declaredMethod = cls.getSuperclass().getDeclaredMethod("isRunning");
            declaredMethod.setAccessible(true);
            if (((Boolean) declaredMethod.invoke(obj)).booleanValue()) {
                try {
                    Field declaredField2 = cls.getSuperclass().getDeclaredField("thread");
                    declaredField2.setAccessible(true);
                    declaredField2.set(obj, null);
                } catch (Throwable ignored) {
                    Method declaredMethod2 = cls.getSuperclass().getDeclaredMethod("stop");
                    declaredMethod2.setAccessible(true);
                    declaredMethod2.invoke(obj);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    // Clears the final modifier through Field.accessFlags so the static field can be replaced.
    public static void setStaticFieldLegacy(Field field, Object value) throws Exception {
        // "& -17" keeps every modifier bit except the one with value 16. The flags change before
        // field.set because reflection refuses to write a static final field.
        Object[] args = {field, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12193881)) {
            PatchProxy.accessDispatch(args, null, redirect, 12193881);
            return;
        }
        field.setAccessible(true);
        Field declaredField = field.getClass().getDeclaredField("accessFlags");
        declaredField.setAccessible(true);
        declaredField.setInt(field, field.getModifiers() & -17);
        field.set(null, value);
    }

    // Clears the final modifier through the underlying ArtField so the static field can be replaced.
    public static void setStaticFieldArt(Field field, Object value) throws Exception {
        Object[] args = {field, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12015048)) {
            PatchProxy.accessDispatch(args, null, redirect, 12015048);
            return;
        }
        field.setAccessible(true);
        Field declaredField = field.getClass().getDeclaredField("artField");
        declaredField.setAccessible(true);
        // On this path the flags live on the ArtField object that the Field wraps, so they are
        // written there rather than on the Field.
        Object artField = declaredField.get(field);
        Field declaredField2 = artField.getClass().getDeclaredField("accessFlags");
        declaredField2.setAccessible(true);
        declaredField2.setInt(artField, field.getModifiers() & -17);
        field.set(null, value);
    }

    /**
     * Ignores a null activity. On API 23 and up it sets a different system-UI flag value than on
     * older levels, replacing any flags already on the decor view. It then sets the status bar
     * color to 0, which has zero alpha and is fully transparent.
     */
    public static void makeStatusBarTransparent(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8985436)) {
            PatchProxy.accessDispatch(args, null, redirect, 8985436);
            return;
        }
        if (activity != null) {
            int i = Build.VERSION.SDK_INT;
            activity.getWindow().getDecorView().setSystemUiVisibility(i >= 23 ? 9472 : 1280);
            activity.getWindow().setStatusBarColor(0);
        }
    }

    /** Dark status bar icons (for a light status bar), from API 23. */
    public static void setLightStatusBar(Activity activity) {
        // Skips null or finishing activities and levels below 23. The flag is ORed into the
        // current flags, so flags set earlier are kept.
        if (activity != null && !activity.isFinishing() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Ignores null or finishing activities, and changes nothing below API 23. From 23 it sets the
     * bar to the resource's color, then replaces all system-UI flags: one flag value when
     * isLightColor holds, 0 otherwise. That drops flags set earlier by makeStatusBarTransparent or
     * setLightStatusBar.
     */
    public static void setStatusBarColor2(Activity activity, @ColorRes int colorRes) {
        Object[] args = {activity, new Integer(colorRes)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1947965)) {
            PatchProxy.accessDispatch(args, null, redirect, 1947965);
        } else if (activity != null && !activity.isFinishing()) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 23) {
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
            }
            if (sdkInt < 23) {
                return;
            }
            if (isLightColor(activity, colorRes)) {
                activity.getWindow().getDecorView().setSystemUiVisibility(8192);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    /**
     * Stops the finalizer watchdog for exactly one argument value, chosen by
     * isDaemonThreadHackerOnApp in the merchant preferences (default true). True means only
     * fromApp == true stops it; false means only fromApp == false does. With the preference unset,
     * setDaemonThreadHacker(true) stops it and setDaemonThreadHacker(false) does nothing.
     */
    public static void setDaemonThreadHacker(boolean fromApp) {
        Object[] args = {new Byte(fromApp ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5043503)) {
            PatchProxy.accessDispatch(args, null, redirect, 5043503);
        } else if (SharedPrefsProvider.getMerchantPrefs().getBoolean("isDaemonThreadHackerOnApp", true)) {
            if (fromApp) {
                stopFinalizerWatchdog();
            }
        } else if (!fromApp) {
            stopFinalizerWatchdog();
        }
    }
}
