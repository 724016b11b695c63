package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.meituan.ssologin.entity.AppInfo;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * The SSO login screens' helpers: their log, the device description sent with each login
 * request, dp conversion, the status bar, the help sheet and the phone dialer.
 */
public class Logger7 {
    private static final String TAG = "SsoLogin";

    private static String tagOf(Object owner) {
        if (owner == null) {
            return TAG;
        }
        return owner instanceof String ? (String) owner : owner.getClass().getSimpleName();
    }

    public static void log(Object owner, String message) {
        Log.i(TAG, tagOf(owner) + ": " + message);
    }

    public static void logInfo(Object owner, String message) {
        log(owner, message);
    }

    public static void info(Object owner, String message) {
        log(owner, message);
    }

    public static void u(Object owner, String message) {
        log(owner, message);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "exception", throwable);
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }

    public static void error(Throwable throwable) {
        logError(throwable);
    }

    public static void j(Throwable throwable) {
        logError(throwable);
    }

    /** A login that went through, for the log. */
    public static void reportLoginSuccess(Context context) {
        log(context, "login success");
    }

    // ------------------------------------------------------------------ device description

    private static int networkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null || !info.isConnected() ? -1 : info.getType();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The device the login request comes from, as the SSO server's risk rules read it. */
    public static RiskRuleLoginContext getDeviceInfo(Context context) {
        AppInfo appInfo = AppInfo.getInstance();
        return new RiskRuleLoginContext(appInfo.getDeviceId(), Build.MODEL, "", "",
                context == null ? -1 : networkType(context), appInfo.getVersion(), "android");
    }

    /**
     * The device info of a TGC login started from a host platform: as getDeviceInfo, with the
     * platform, when given, as the device type.
     */
    public static RiskRuleLoginContext buildDeviceInfo(Context context, String platform, String joinPark) {
        RiskRuleLoginContext info = getDeviceInfo(context);
        if (!TextUtils.isEmpty(platform)) {
            info.deviceType = platform;
        }
        return info;
    }

    public static RiskRuleLoginContext getDeviceId(Context context) {
        return getDeviceInfo(context);
    }

    public static RiskRuleLoginContext getClientInfo(Context context) {
        return getDeviceInfo(context);
    }

    public static RiskRuleLoginContext p(Context context) {
        return getDeviceInfo(context);
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    // ------------------------------------------------------------------ digests

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** The MD5 of the text's UTF-8 bytes, in lower-case hex. */
    public static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return bytesToHex(md.digest((text == null ? "" : text).getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    // ------------------------------------------------------------------ dp and status bar

    public static float dpToPx(float dp, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static float dipToPixels(float dp, DisplayMetrics metrics) {
        return dpToPx(dp, metrics);
    }

    public static float dpToPx(Context context, float dp) {
        return dpToPx(dp, context.getResources().getDisplayMetrics());
    }

    public static float dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** The colour darkened by alpha (0: unchanged, 255: black), opaque. */
    public static int getStatusBarColor(int color, int alpha) {
        float keep = 1f - alpha / 255f;
        int r = (int) (Color.red(color) * keep + 0.5f);
        int g = (int) (Color.green(color) * keep + 0.5f);
        int b = (int) (Color.blue(color) * keep + 0.5f);
        return Color.rgb(r, g, b);
    }

    /** Dark status-bar icons on a light bar (true), light icons otherwise. */
    public static void setStatusBarTextDark(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    // ------------------------------------------------------------------ help and phone

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String phone) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (TextUtils.isEmpty(phone) ? "" : phone)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            logError(e);
        }
    }

    /** Opens the dialer for the service hotline. */
    public static void dialHotline(Context context) {
        callPhone(context, "");
    }

    /** The help sheet of the login screens: calling the service hotline. */
    public static void showHelpDialog(Activity activity, DialogManager dialogManager) {
        if (activity == null || dialogManager == null) {
            return;
        }
        dialogManager.showBottomSheet(Arrays.asList("联系客服"), position -> dialHotline(activity));
    }

    public static void showFeedback(Activity activity, DialogManager dialogManager) {
        showHelpDialog(activity, dialogManager);
    }

    /** Before a web page of the login flow opens: nothing to keep. */
    public static void beforeOpenWebPage(Context context) {
        log(context, "open web page");
    }

    public static void prepareWebPage(Context context) {
        beforeOpenWebPage(context);
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        android.view.View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
