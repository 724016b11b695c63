package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.merchant.MerchantApplication;

/**
 * View, text and account helpers of the older merchant screens. Where no Context is passed in,
 * the running application's is used.
 */
public class UiUtil {
    /** The screen a pending deal request opens when it comes back. */
    private static Class<?> currentClass;

    private UiUtil() {
    }

    private static Context app() {
        return MerchantApplication.getInstance();
    }

    /** Closes the activity after delayMillis, so a toast shown just before stays readable. */
    public static void back(final Activity activity, int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }, delayMillis);
    }

    /** The input shows its text at inputSizeRes and its hint (while empty) at hintSizeRes. */
    public static void bindTextSizeWatcher(final EditText editText, final int inputSizeRes, final int hintSizeRes) {
        final float inputSize = editText.getResources().getDimension(inputSizeRes);
        final float hintSize = editText.getResources().getDimension(hintSizeRes);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.length() == 0 ? hintSize : inputSize);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, s.length() == 0 ? hintSize : inputSize);
            }
        });
    }

    /** first at firstSize px followed by second at secondSize px. */
    public static CharSequence buildPxSizedText(CharSequence first, int firstSize, CharSequence second, int secondSize) {
        return buildSizedText(first, firstSize, second, secondSize, false);
    }

    /** first at firstSp sp followed by second at secondSp sp. */
    public static CharSequence buildSpSizedText(CharSequence first, int firstSp, CharSequence second, int secondSp) {
        return buildSizedText(first, firstSp, second, secondSp, true);
    }

    private static CharSequence buildSizedText(CharSequence first, int firstSize, CharSequence second,
            int secondSize, boolean dip) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String a = first == null ? "" : first.toString();
        String b = second == null ? "" : second.toString();
        sb.append(a);
        sb.setSpan(new AbsoluteSizeSpan(firstSize, dip), 0, a.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(b);
        sb.setSpan(new AbsoluteSizeSpan(secondSize, dip), a.length(), a.length() + b.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static void commitEditor(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static int dpToPx(float dp) {
        return (int) (dp * app().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Widens the view's touch area by dp on every side, through its parent's TouchDelegate. */
    public static void expandTouchArea(final View view, final float dp) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                int extra = dpToPx(dp);
                bounds.top -= extra;
                bounds.bottom += extra;
                bounds.left -= extra;
                bounds.right += extra;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /** The string resource formatted with value, the value's text drawn in colorRes. */
    public static CharSequence formatColoredText(int formatRes, Object value, int colorRes) {
        Context context = app();
        String valueText = String.valueOf(value);
        String text = context.getString(formatRes, value);
        return highlight(text, valueText, context.getResources().getColor(colorRes));
    }

    /** The digits in groups of four: "123456789012" shows as "1234 5678 9012". */
    public static String formatPhoneNumber(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(number.charAt(i));
        }
        return sb.toString();
    }

    public static int getDimensionPixels(int dimenRes) {
        return app().getResources().getDimensionPixelSize(dimenRes);
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** 0: no network, 1: Wi-Fi, 2: mobile, 3: another kind. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        return 3;
    }

    /** The shop of the signed-in account. */
    public static String getPoiId() {
        return BizAccStore.getAccount().getPoiId();
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Text marked as &lt;tag&gt;words&lt;/tag&gt; shows without the marks, the words in colorRes. */
    public static CharSequence highlightTags(String text, int colorRes) {
        if (text == null) {
            return "";
        }
        int color = app().getResources().getColor(colorRes);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int pos = 0;
        while (pos < text.length()) {
            int open = text.indexOf('<', pos);
            int openEnd = open < 0 ? -1 : text.indexOf('>', open);
            if (open < 0 || openEnd < 0) {
                sb.append(text.substring(pos));
                break;
            }
            String tag = text.substring(open + 1, openEnd);
            int close = tag.startsWith("/") ? -1 : text.indexOf("</" + tag + ">", openEnd + 1);
            if (close < 0) {
                sb.append(text.substring(pos, openEnd + 1));
                pos = openEnd + 1;
                continue;
            }
            sb.append(text.substring(pos, open));
            int start = sb.length();
            sb.append(text.substring(openEnd + 1, close));
            sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos = close + tag.length() + 3;
        }
        return sb;
    }

    /** text with the first occurrence of part drawn in colorRes. */
    public static CharSequence highlightText(String text, String part, int colorRes) {
        return highlight(text, part, app().getResources().getColor(colorRes));
    }

    private static CharSequence highlight(String text, String part, int color) {
        if (text == null) {
            return "";
        }
        SpannableString s = new SpannableString(text);
        int index = TextUtils.isEmpty(part) ? -1 : text.indexOf(part);
        if (index >= 0) {
            s.setSpan(new ForegroundColorSpan(color), index, index + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * True while the activity can still show windows (not finishing, not destroyed); dialogs are
     * shown and dismissed only then.
     */
    public static boolean isActivityDisabled(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    /** Whether the key looks like a deal coupon code: 10 to 12 digits, spaces aside. */
    public static boolean isPhoneNumber(String key) {
        if (key == null) {
            return false;
        }
        String digits = key.replace(" ", "");
        return digits.matches("\\d{10,12}");
    }

    /**
     * Signs the account out: the token and shop are dropped, the login name kept for the next
     * sign-in, and the login screen opens on a new task.
     */
    public static void logout(String login) {
        Context context = app();
        BizAccStore.saveAccount(context, new BizAccData("", "", login == null ? "" : login, true, "", ""));
        Intent intent = new Intent();
        intent.setClassName(context, "com.sankuai.meituan.merchant.main.LoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void setCurrentClass(Class<?> clazz) {
        currentClass = clazz;
    }

    public static void showShortToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
