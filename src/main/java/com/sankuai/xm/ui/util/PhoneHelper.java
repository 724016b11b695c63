/*
 * Collects static device, screen, time and app-status helpers that callers use on their own, each
 * reading system services, Build fields or display metrics through the given Context. The methods
 * do not depend on each other, except that getDistance uses rad, isBackground uses isLockScreen,
 * and the two Vibrate overloads and stopVibrate share one cached Vibrator. That cache is filled by
 * the first Vibrate call and cleared by stopVibrate, so it is the only state kept between calls.
 */
package com.sankuai.xm.ui.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PhoneHelper {

    /**
     * Earth's equatorial radius in kilometres; getDistance multiplies by it and then converts
     * kilometres to metres.
     */
    private static final double EARTH_RADIUS = 6378.137;
    public final static int PHONE_UNKNOWN = 0;    // 未知
    public final static int PHONE_XIAOMI = 1;    // 小米
    public final static int PHONE_SAMSUNG = 2;    // 三星
    public final static int PHONE_HUAWEI = 3;    // 华为
    public final static int PHONE_LENOVO = 4;    // 联想
    public final static int PHONE_HTC = 5;    // HTC
    public final static int PHONE_ZTE = 6;    // 中兴

    /**
     * Vibrator cached by whichever Vibrate overload runs first and reset to null by stopVibrate;
     * once cached, later Vibrate calls skip the hasVibrator check.
     */
    private static Vibrator mVibrater = null;

    /**
     * 获取手机号
     */
    public static String getPhoneNumber(Context context) {
        TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneManager == null) {
            return null;
        }
        String phoneNumber = phoneManager.getLine1Number();
        // When "+86" appears anywhere in the number, the first three characters are dropped, which
        // removes the country prefix when it leads the string.
        if (phoneNumber != null && phoneNumber.contains("+86")) {
            phoneNumber = phoneNumber.substring(3);
        }
        return phoneNumber;
    }

    public static int getPhoneWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public static Bitmap drawable2Bitmap(Drawable d) {
        // Works only for BitmapDrawable; any other Drawable makes the cast throw
        // ClassCastException.
        return ((BitmapDrawable) d).getBitmap();
    }

    public static String getTimeFormat(int time) {
        // time is in seconds. Despite their names, secStr holds the zero-padded minutes and minStr
        // the zero-padded seconds, so the result reads h:mm:ss, or mm:ss under an hour; e.g. 3725
        // gives hour 1, min 2, sec 5 and returns "1:02:05".
        int sec = time % 60;
        int min = (time % 3600) / 60;
        int hour = time / 3600;
        String secStr = min < 10 ? "0" + min : "" + min;
        String minStr = sec < 10 ? "0" + sec : "" + sec;

        return hour > 0 ? hour + ":" + secStr + ":" + minStr
                : secStr + ":" + minStr;
    }

    // 密度
    public static float getPhoneDensity(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The width, height and DPI read below are only locals; the method returns just the
        // density factor.
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）
        int screenHeight = dm.heightPixels; // 屏幕高（像素，如：800px）
        float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        int densityDPI = dm.densityDpi; // 屏幕密度DPI

        return density;
    }

    public static int getPhoneHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * Degrees to radians, e.g. 180 becomes PI.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 经纬度计算距离
     *
     * @param lat1 纬度
     * @param lng1 经度
     * @param lat2 纬度
     * @param lng2 经度
     * @return 两点间距离(单位：M)
     */
    public static double getDistance(double lat1, double lng1,
                                     double lat2, double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        // Haversine formula: s is the central angle between the two points in radians, built from
        // the latitude difference a and the longitude difference b.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds the kilometre distance to four decimals before converting to metres; e.g. two
        // equator points one degree of longitude apart give about 111.3195 km, returned as about
        // 111319.5.
        s = Math.round(s * 10000) / 10000.0;
        return s * 1000;
    }

    /**
     * 判断是否为模拟器
     */
    public static boolean isEmulator() {
        String ro = Build.PRODUCT;
        // 我们检测几种model的编号来断定是否是模拟器
        if (ro != null
                && (ro.equals("sdk") || ro.contains("_sdk") || ro
                .contains("sdk_"))) {
            return true;
        }
        return false;
    }

    /**
     * 获取设备号
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        // When the telephony id is null or empty, falls back to the ANDROID_ID secure setting.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取设备代号
     */
    public static String getDevice() {
        return android.os.Build.DEVICE;
    }

    /**
     * 返回系统版本
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 返回app的版本名
     */
    public static String getAppVersionName(Context context) {
        String appVersionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
            // A null or empty versionName gives "", and so does any exception, since
            // appVersionName starts as "".
            if (appVersionName == null || appVersionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("PhoneHelper", "VersionInfo, Exception:" + e);
        }

        return appVersionName;
    }

    /**
     * 返回app的版本号
     */
    public static int getAppVersion(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Stays 0 when the package lookup throws.
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            Log.e("PhoneHelper", "VersionInfo, Exception:" + e);
        }

        return versionCode;
    }

    /**
     * 是否支持NFC功能(目前仅支持4.0以上的版本的nfc功能）
     */
    public static boolean isSupportNFC(Context context) {
        // Needs API level 14 or higher and a default NFC adapter for this context.
        return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) && (NfcAdapter.getDefaultAdapter(context) != null);
    }

    public static void Vibrate(Context context, long milliseconds) {
        Log.e("PhoneHelper", "PhoneHelper.Vibrate, milliseconds = " + milliseconds);
        if (null == mVibrater) {
            mVibrater = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // When no service is returned or the device has no vibrator, the call only logs and
            // returns without vibrating.
            if (null == mVibrater || !mVibrater.hasVibrator()) {
                Log.e("PhoneHelper", "PhoneHelper.vibrate, doesn't support vibrate.");
                return;
            }
        }

        mVibrater.vibrate(milliseconds);
    }

    public static void Vibrate(Context context, long[] pattern) {
        Log.e("PhoneHelper", "PhoneHelper.Vibrate, patterns = " + pattern);
        if (null == mVibrater) {
            mVibrater = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (null == mVibrater || !mVibrater.hasVibrator()) {
                Log.e("PhoneHelper", "PhoneHelper.vibrate, doesn't support vibrate.");
                return;
            }
        }

        // Repeat index -1 plays the pattern once instead of looping.
        mVibrater.vibrate(pattern, -1);
    }

    public static void stopVibrate(Context context) {
        Log.e("PhoneHelper", "PhoneHelper.stopVibrate");
        // Does nothing unless a Vibrate call cached a vibrator; it fetches the service again,
        // cancels it and clears the cache so the next Vibrate fetches anew.
        if (null != mVibrater) {
            mVibrater = (Vibrator) context
                    .getSystemService(Context.VIBRATOR_SERVICE);
            if (null == mVibrater || !mVibrater.hasVibrator()) {
                Log.e("PhoneHelper", "PhoneHelper.vibrate, doesn't support vibrate.");
                return;
            }

            mVibrater.cancel();
            mVibrater = null;
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest integer; e.g. 3 dp
        // at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        //取得当前手机分辨率密度因子 一般取值为1,1.5,2,3...
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, which includes the user's font-size setting, rather than density.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void printOutPx2dip(Context context) {
    }

    public static int getStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        int x;
        int statusBarHeight = 0;
        try {
            // Reads the framework's internal status_bar_height resource id by reflection and
            // converts that dimension to pixels; any failure along the way is printed and 0 is
            // returned.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
            return statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static boolean isLockScreen(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.inKeyguardRestrictedInputMode();
    }

    public static boolean isBackground(Context context) {
        // A locked keyguard counts as background before any process is checked.
        if (isLockScreen(context)) {
            return true;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the process whose name equals this context's package name is checked; if none
        // matches, the result is false.
        for (RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        return false;
    }

    public static boolean isBackground(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)) {
                // In this overload the lock-screen check runs only after the named process is
                // found, so an unmatched name returns false even while the screen is locked.
                return appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND || isLockScreen(context);
            }
        }
        return false;
    }

    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 50 running services and matches the class name exactly.
        List<RunningServiceInfo> serviceList =
                activityManager.getRunningServices(50);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    // 需要权限 android.permission.WRITE_SETTINGS
    public static void setWIFINeverSleep(Context context) {
        // Writes the policy only on API level 17 or lower, storing the Global key name through
        // Settings.System.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
            Settings.System.putInt(context.getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY,
                    Settings.Global.WIFI_SLEEP_POLICY_NEVER);
    }

    public static String getDateFormat(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = new Date(time);
        Date today = new Date(System.currentTimeMillis());
        String ret = formatter.format(d);
        // The formatted text is "yyyy-MM-dd HH:mm": a time from today keeps "HH:mm" from index 11,
        // another day of this year keeps "MM-dd HH:mm" from index 5, and older years keep the full
        // string.
        if ((d.getYear() == today.getYear()) && (d.getMonth() == today.getMonth()) && (d.getDate() == today.getDate())) {
            ret = ret.substring(11);
        } else if (d.getYear() == today.getYear()) {
            ret = ret.substring(5);
        }

        return ret;
    }

    public static String getDateFormatForChatList(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = new Date(time);
        Date today = new Date(System.currentTimeMillis());
        String ret = formatter.format(d);
        // A different year shows just "yyyy年"; today shows "HH:mm"; any other day of this year
        // shows the month and day as "MM月dd日", cut from indices 5 to 7 and 8 to 10.
        if (!(d.getYear() == today.getYear())) {
            ret = ret.substring(0, 4) + "年";
        } else if ((d.getMonth() == today.getMonth()) && (d.getDate() == today.getDate())) {
            ret = ret.substring(11);
        } else {
            ret = ret.substring(5, 7) + "月" + ret.substring(8, 10) + "日";
        }

        return ret;
    }
}
