/*
 * Holds the app-update details in static fields, and offers small Android helpers: hex encoding of
 * bytes, classifying the active network, measuring a view's natural height, converting dp to
 * pixels and testing text for emptiness. getUpdateInfo copies values from an IUpdateInfo into the
 * shared static fields, so code elsewhere reads whatever the last call stored.
 * byteArrayToHexString builds on byteToHexString, and the other helpers stand alone. Every method
 * first offers its call to PatchProxy and runs its own body only when PatchProxy declines it.
 */
package com.dianping.atlas.appupdate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdapterHelper {
    /**
     * Passed to PatchProxy.isSupport and accessDispatch at the top of each method here. When
     * isSupport returns true, the method returns whatever accessDispatch returns and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These fields are static, so every caller shares one copy. Until getUpdateInfo stores values,
     * they hold the defaults shown here: null, 0, false, or -1 for the icons.
     */
    public static String url = null;
    public static int expiredVersionCode = 0;
    public static boolean forceUpdate = false;
    public static String versionName = null;
    public static int versionCode = 0;
    public static String versionNote = null;
    public static String oldApkSha1 = null;
    public static String smarturl = null;
    public static String smartDownloadFileSha1 = null;
    public static String smartSha1 = null;
    public static boolean cansmart = false;
    public static String forceUpdateDesc = null;
    public static String versionImg = null;
    public static boolean huiduInvite = false;
    public static String downloadFileSha1 = null;
    public static String versionSuggestion = null;
    public static String versionTitle = null;
    public static String updatePopButtonName = null;
    public static int appIcon = -1;
    public static int appWhiteIcon = -1;
    public static String appName = null;

    public static final String NETWORK_TYPE_WIFI = "WIFI";
    public static final String NETWORK_TYPE_4G = "4G";
    public static final String NETWORK_TYPE_3G = "3G";
    public static final String NETWORK_TYPE_2G = "2G";
    public static final String NETWORK_TYPE_UNKNOWN = "";


    /**
     * Index i holds the lowercase hex digit for the value i, from 0 to 15, as byteToHexString
     * looks it up.
     */
    private static final String[] hexDigits = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public AdapterHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ac5c04e347c2c7b81cdf04f92cc78d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ac5c04e347c2c7b81cdf04f92cc78d4", new Class[0], Void.TYPE);
        }
    }

    /**
     * 获取相关信息
     */
    public static void getUpdateInfo(IUpdateInfo updateInfo) {
        if (PatchProxy.isSupport(new Object[]{updateInfo}, null, changeQuickRedirect, true, "b5d4b8757031c9334c8b0d8f6f79f69c", 4611686018427387904L, new Class[]{IUpdateInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{updateInfo}, null, changeQuickRedirect, true, "b5d4b8757031c9334c8b0d8f6f79f69c", new Class[]{IUpdateInfo.class}, Void.TYPE);
        } else {
            // A null argument leaves every field as it was. Otherwise nine fields are overwritten
            // from the getters. forceUpdate, the sha1 and smart fields, and the texts other than
            // versionNote are not assigned here, so they keep their earlier values.
            if (updateInfo != null) {
                url = updateInfo.getRemoteUrl();

                versionNote = updateInfo.getRemoteVersionNote();
                versionName = updateInfo.getRemoteVersionName();
                expiredVersionCode = updateInfo.getExpiredVersionCode();
                versionCode = updateInfo.getRemoteVersionCode();
                downloadFileSha1 = updateInfo.getDownloadFileSha1();

                appName = updateInfo.getAppName();
                appIcon = updateInfo.getAppLogo();
                appWhiteIcon = updateInfo.getAppWhiteLogoForL();

            }
        }
    }

    public static String byteArrayToHexString(byte[] b) {
        if (PatchProxy.isSupport(new Object[]{b}, null, changeQuickRedirect, true, "55654d5f9706aae58b0306465e2a0e72", 4611686018427387904L, new Class[]{byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{b}, null, changeQuickRedirect, true, "55654d5f9706aae58b0306465e2a0e72", new Class[]{byte[].class}, String.class);
        }
        StringBuilder resultSb = new StringBuilder();
        // Each byte adds two characters, so the result has 2 × b.length characters and an empty
        // array gives an empty string. For example, the bytes {0x0A, -1} give "0aff".
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b)}, null, changeQuickRedirect, true, "b24ed6f600832650d574c041808597c2", 4611686018427387904L, new Class[]{Byte.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Byte(b)}, null, changeQuickRedirect, true, "b24ed6f600832650d574c041808597c2", new Class[]{Byte.TYPE}, String.class);
        }
        int n = b;
        // Java bytes are signed, from -128 to 127. Adding 256 to a negative value maps it into 0
        // to 255, so -1 becomes 255.
        if (n < 0)
            n = 256 + n;
        // These are the high and low nibbles. 255 gives 15 and 15, which is "ff". 10 gives 0 and
        // 10, which is "0a", so the leading zero is kept.
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * 判断当前网络是 2G/3G/4G/WIFI
     */
    public static String getNetworkType(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, null, changeQuickRedirect, true, "617f3471901d588e5bcc6444fbfa33b7", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{ctx}, null, changeQuickRedirect, true, "617f3471901d588e5bcc6444fbfa33b7", new Class[]{Context.class}, String.class);
        }
        if (ctx == null) {
            return AdapterHelper.NETWORK_TYPE_UNKNOWN;
        }

        // Any exception thrown while querying connectivity is caught and ignored, and the method
        // then reaches the final return of NETWORK_TYPE_UNKNOWN.
        try {
            ConnectivityManager connMgr = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connMgr == null) {
                return AdapterHelper.NETWORK_TYPE_UNKNOWN;
            }

            NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();

            if (activeNetworkInfo == null) {
                return AdapterHelper.NETWORK_TYPE_UNKNOWN;
            }

            // Only Wi-Fi and mobile types are classified. Any other active network type falls
            // through this chain to the unknown return at the end.
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return AdapterHelper.NETWORK_TYPE_WIFI;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Maps the mobile subtype to 2G, 3G or 4G. A subtype not listed here returns the
                // unknown value.
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return AdapterHelper.NETWORK_TYPE_2G;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return AdapterHelper.NETWORK_TYPE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return AdapterHelper.NETWORK_TYPE_4G;
                    default:
                        return AdapterHelper.NETWORK_TYPE_UNKNOWN;
                }
            }
        } catch (Exception e) {
        }
        return AdapterHelper.NETWORK_TYPE_UNKNOWN;
    }


    public static int getViewHeight(View child) {
        if (PatchProxy.isSupport(new Object[]{child}, null, changeQuickRedirect, true, "6313dd20558ab9d33652a8a4e8b3ec6b", 4611686018427387904L, new Class[]{View.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{child}, null, changeQuickRedirect, true, "6313dd20558ab9d33652a8a4e8b3ec6b", new Class[]{View.class}, Integer.TYPE);
        }
        if (child != null) {
            // UNSPECIFIED in both directions lets the view report the height it wants without a
            // parent limit. The size of 0 passed with it sets no bound in this mode.
            child.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return child.getMeasuredHeight();
        }
        return 0;
    }

    public static int dip2px(Context context, float dpValue) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, "10f8834344b37bcc00b7a11a9f1c480b", 4611686018427387904L, new Class[]{Context.class, Float.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, "10f8834344b37bcc00b7a11a9f1c480b", new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        }
        boolean contextMissing = context == null;
        if (contextMissing) {
            // Without a context no density is known, so the dp value is returned truncated, as if
            // density were 1. For example, 10.7 gives 10.
            return (int) dpValue;
        } else {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds non-negative results to the nearest integer.
            // For example, 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, which becomes 21.
            return (int) (dpValue * scale + 0.5F);
        }
    }


    public static boolean isEmpty(CharSequence s) {
        if (PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, true, "0103587bc9fc5a2ff90d5be182d57b2e", 4611686018427387904L, new Class[]{CharSequence.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, true, "0103587bc9fc5a2ff90d5be182d57b2e", new Class[]{CharSequence.class}, Boolean.TYPE);
        }
        // True for null or zero length. Text made only of whitespace, such as " ", counts as not
        // empty.
        return s == null || s.length() == 0;
    }

}
