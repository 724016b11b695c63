package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.sankuai.meituan.merchant.RequestHelper;
import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.merchant.MerchantApplication;

import org.apache.http.NameValuePair;

import java.util.Map;

/**
 * App-wide helpers of the older merchant screens: preferences, sizes, coupon codes, the signed-in
 * shop, and click debouncing.
 */
public class AppUtils {
    private static final long FAST_CLICK_MILLIS = 800;

    private static long lastClickTime;
    /** The activity last seen in front, and whether it has been stopped since. */
    private static Activity frontActivity;
    private static boolean stopped = true;
    /** 0: code typed on the keypad. */
    private static int verifyMode;

    private AppUtils() {
    }

    private static Context app() {
        return MerchantApplication.getInstance();
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static void commit(SharedPreferences.Editor editor) {
        editor.commit();
    }

    public static void commitEditor(SharedPreferences.Editor editor) {
        editor.commit();
    }

    public static void back(Activity activity, int delayMillis) {
        UiUtil.back(activity, delayMillis);
    }

    /** The sign-in address that opens url for the account (its token) from the given service. */
    public static String buildLoginUrl(BizAccData account, String service, String url) {
        return UiUtils2.buildLoginUrl(account == null ? "" : account.getToken(), service, url);
    }

    /** A score at scoreSp sp followed by its unit at unitSp sp. */
    public static CharSequence buildScoreSpan(CharSequence score, int scoreSp, CharSequence unit, int unitSp) {
        return UiUtil.buildSpSizedText(score, scoreSp, unit, unitSp);
    }

    /** A value at valuePx px followed by its unit at unitPx px. */
    public static CharSequence buildSizedText(CharSequence value, int valuePx, CharSequence unit, int unitPx) {
        return UiUtil.buildPxSizedText(value, valuePx, unit, unitPx);
    }

    /** A value at valuePx px followed by its unit at unitPx px. */
    public static CharSequence buildStyledText(CharSequence value, int valuePx, CharSequence unit, int unitPx) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String v = value == null ? "" : value.toString();
        String u = unit == null ? "" : unit.toString();
        sb.append(v).append(u);
        sb.setSpan(new AbsoluteSizeSpan(valuePx), 0, v.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(unitPx), v.length(), v.length() + u.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static int dpToPx(float dp) {
        return UiUtil.dpToPx(dp);
    }

    public static void enlargeTouchArea(View view, int dp) {
        UiUtil.expandTouchArea(view, dp);
    }

    /** The code's digits in groups of four, two spaces apart, as the code field shows it. */
    public static String formatCouponCode(String code) {
        String digits = normalizeCouponCode(code);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append("  ");
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** The code without its separator spaces. */
    public static String normalizeCouponCode(String code) {
        return code == null ? "" : code.replace(" ", "");
    }

    /** A coupon code is 10 to 12 digits, separators aside. */
    public static boolean isValidCouponCode(String code) {
        return normalizeCouponCode(code).matches("\\d{10,12}");
    }

    public static int getDimen(int dimenRes) {
        return app().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getDimension(int dimenRes) {
        return app().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getDimensionPx(int dimenRes) {
        return app().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getDimensionPixelSize(int dimenRes) {
        return app().getResources().getDimensionPixelSize(dimenRes);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getPoiId() {
        return BizAccStore.getAccount().getPoiId();
    }

    public static String getPoiName() {
        return BizAccStore.getAccount().getPoiName();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /** True for a tap that follows the last one too closely; such taps are dropped. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_MILLIS;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    /** Drops the token and shop of the stored account; the login name stays for the next sign-in. */
    public static void logout(String login) {
        BizAccStore.saveAccount(app(), new BizAccData("", "", login == null ? "" : login, true, "", ""));
    }

    /** Called by each screen as it comes to the front (false) and as it stops (true). */
    public static void setStopped(Activity activity, boolean isStopped) {
        if (!isStopped) {
            frontActivity = activity;
            stopped = false;
        } else if (activity == frontActivity) {
            stopped = true;
        }
    }

    public static void setVerifyMode(int mode) {
        verifyMode = mode;
    }

    /** How many shops the account has, as saved when its shop list last loaded. */
    public static int getPoiCount() {
        return com.sankuai.merchant.coremodule.tools.util.KeyboardUtils.getPoiCount();
    }

    public static void showToast(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int sum(int[] values) {
        int total = 0;
        for (int v : values) {
            total += v;
        }
        return total;
    }

    /**
     * The address of a request on the merchant API: its path and parameters, then the common
     * parameters of the older screens (the account's token, the utm fields).
     */
    public static String buildRequestUrl(RequestHelper.TaskConfig config) {
        Uri.Builder builder = Uri.parse(ApiServiceFactory.BASE_URL + config.getPath()).buildUpon();
        for (Map.Entry<String, String> param : config.getParams().entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        for (NameValuePair param : BillsApi.getCommonParams()) {
            builder.appendQueryParameter(param.getName(), param.getValue() == null ? "" : param.getValue());
        }
        return builder.build().toString();
    }

    /** How many of the account's shops can verify coupons, as saved when its shop list last loaded. */
    public static int getVerifiablePoiCount() {
        return getPoiCount();
    }

    /** An alert with one button; the listener (may be null) hears the button. */
    public static void showDialog(FragmentManager fm, String title, String message,
            DialogInterface.OnClickListener listener, String positive) {
        showDialog(fm, title, message, listener, positive, null);
    }

    /**
     * An alert with a positive and (when negative is not null) a negative button; the listener
     * (may be null) hears both, with which telling them apart.
     */
    public static void showDialog(FragmentManager fm, String title, String message,
            DialogInterface.OnClickListener listener, String positive, String negative) {
        if (fm == null) {
            return;
        }
        AlertFragment fragment = new AlertFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.show(fm, "app_utils_dialog");
    }

    /** The alert of showDialog; recreated without its listener, it only closes. */
    public static class AlertFragment extends DialogFragment {
        DialogInterface.OnClickListener listener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            };
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            if (args.getString("title") != null) {
                builder.setTitle(args.getString("title"));
            }
            builder.setMessage(args.getString("message"));
            builder.setPositiveButton(args.getString("positive"), onClick);
            if (args.getString("negative") != null) {
                builder.setNegativeButton(args.getString("negative"), onClick);
            }
            return builder.create();
        }
    }
}
