/*
 * Static helpers for UI code: dp and unit conversion, color parsing, phone-number spacing, saved
 * store and city preferences, keyboard and toast handling, touch-area expansion, and small value
 * checks. Several helpers read the application from AppEnvironment2. The conversion helpers share
 * sDisplayMetrics, which is filled from the first context given to getDisplayMetrics3 and reused
 * after that. Touch-area and keyboard work is posted to the view's message queue and runs later.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UiUtils2 {

    static {
        com.meituan.android.paladin.a.c(-5312554706972858945L);
    }

    /**
     * Matches a run of 6 to 15 consecutive ASCII digits.
     */
    public static final Pattern digitPattern = Pattern.compile("[0-9]{6,15}");
    public static final Pattern whitespacePattern = Pattern.compile("\\s+");
    public static long lastTime = 0;

    public static int applyDimension(float pixels, int unit) {
        // The int cast truncates toward zero, so at density 1.5, 10 dp gives 15 px but 1 dp gives
        // 1 px.
        return (int) TypedValue.applyDimension(unit, pixels, getDisplayMetrics3(AppEnvironment2.getApplication()));
    }

    /**
     * 获取 Color 值，无则使用默认颜色
     *
     * @param context
     * @param colorId   支持类似 "#FFFFFF" 的颜色字段
     * @param defaultId 默认颜色
     * @return int
     */
    public static int getColor(Context context, String colorId, int defaultId) {
        if (context != null) {
            // The default resource is resolved first, so a blank or unparseable colorId falls back
            // to it. A null context yields 0, which is fully transparent as an ARGB int.
            int color = ContextCompat.getColor(context, defaultId);
            if (TextUtils2.isNotBlank(colorId)) {
                try {
                    color = Color.parseColor(colorId);
                } catch (IllegalArgumentException e) {
                    /* default color will be returned */
                }
            }
            return color;
        }
        return 0;
    }

    /**
     * 4位空格(数字)
     *
     * @param phoneNum 电话号
     * @return 电话号
     */
    public static String formatWithSpaces(String phoneNum) {
        if (TextUtils2.isBlank(phoneNum)) {
            return "";
        }
        // fit all format
        String content = removeWhitespace(phoneNum);
        // Groups of four are joined by two spaces, and everything past 12 characters stays in one
        // last group: "1381234567890" becomes "1381  2345  6789  0". Input of four or fewer
        // characters comes back unchanged.
        if (content.length() > 12) {
            content = content.substring(0, 4) + "  " + content.substring(4, 8) + "  " + content.substring(8, 12) + "  " + content.substring(12);
        } else if (content.length() > 8) {
            content = content.substring(0, 4) + "  " + content.substring(4, 8) + "  " + content.substring(8);
        } else if (content.length() > 4) {
            content = content.substring(0, 4) + "  " + content.substring(4);
        }

        return content;
    }

    /**
     * 将字符串中的所有空白字符移除
     */
    public static String removeWhitespace(String txt) {
        // Null input gives "" rather than null, so callers can use the result directly.
        if (txt != null)
            return whitespacePattern.matcher(txt).replaceAll("");
        return "";
    }

    /**
     * 返回跳转登录页的url
     *
     * @param token
     * @param service
     * @param location
     * @return
     */
    public static String buildLoginUrl(String token, String service, String location) {
        // Only location goes through urlEncode; token and service are concatenated as given.
        return "https://passport.example/account/loginbytoken?" + "token="
                + token + "&tokensource=ecomapp&service=" + service + "&continue="
                + TextUtils2.urlEncode(location);
    }

    public static Bundle buildCustomerServiceArgs(@NonNull String url, boolean isBuild,
                                                  int orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("key", url);
        bundle.putBoolean("isNewCustomerService", isBuild);
        return bundle;
    }


    public static int getResourceDimension(int id) {
        // getDimensionPixelSize turns the dimension into a whole pixel count for the application's
        // current metrics.
        return AppEnvironment2.getApplication().getResources().getDimensionPixelSize(id);
    }

    /**
     * 获取应用分辨率信息
     *
     * @return 屏幕分辨率信息
     */
    public static DisplayMetrics getDisplayMetrics3(Context context) {
        // Cached in a static on the first call. Later calls return that same object whatever
        // context is passed, and the context is only read on that first call.
        if (sDisplayMetrics == null) {
            sDisplayMetrics = context.getResources().getDisplayMetrics();
        }
        return sDisplayMetrics;
    }

    /**
     * 得到PoiName
     *
     * @return poiName
     */
    public static String getPoiName() {
        // Returns "" when no store name has been saved.
        SharedPreferences sp = SharedPrefsProvider.getDefaultPrefs();

        return sp.getString("pref_poiname", "");
    }

    /**
     * 得到PoiId
     *
     * @return poiId
     */
    public static String getPoiId() {
        // Returns "" when no store id has been saved.
        SharedPreferences sp = SharedPrefsProvider.getDefaultPrefs();

        return sp.getString("pref_poiid", "");
    }

    /**
     * The city of the chosen store, as the store picker saved it; "" when none is saved.
     */
    public static String getCityName() {
        SharedPreferences sp = SharedPrefsProvider.getDefaultPrefs();

        return sp.getString("pref_city_name", "");
    }

    public static Context getFragmentActivity(Context context) {
        // Unwraps ContextWrapper layers until a FragmentActivity is found. If there is none, the
        // innermost non-wrapper context is returned, and a null context comes back as null.
        // Callers must therefore check the type before casting.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * 隐藏键盘
     *
     * @param view 当前的View
     */
    public static void hideKeyboard(View view) {
        // The view must be non-null; flag 0 asks for no special hide behaviour.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isJson(String str) {
        // Empty input is false; any text the Gson parser accepts counts as JSON, not only objects
        // and arrays.
        if (TextUtils2.isEmpty(str))
            return false;

        try {
            new JsonParser().parse(str);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * 触屏位置是否在某个View外
     *
     * @param view  指定的view
     * @param event 一串触屏产生的event
     * @return
     */
    public static boolean isOutsideView(View view, MotionEvent event) {
        final int[] location = new int[]{0, 0};
        view.getLocationOnScreen(location);
        int left = location[0], top = location[1];
        int right = left + view.getWidth();
        final int bottom = top + view.getHeight();

        // The event's x and y are compared strictly against the view's on-screen rectangle, so
        // points on an edge count as outside. With left 100 and width 50, x of 100 or 150 gives
        // true, while 120 gives false when y is inside.
        return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);

    }

    public static boolean isKpEnabled() {
        // The saved value is a JSON object keyed by user id. A value that fails to parse is
        // removed, so later calls start from an empty object.
        JSONObject kpStatus = new JSONObject();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppEnvironment2.getApplication());
        try {
            String status = sharedPreferences.getString("kp_status", "");
            if (!TextUtils.isEmpty(status)) {
                kpStatus = new JSONObject(status);
            }
        } catch (JSONException e) {
            sharedPreferences.edit().remove("kp_status").apply();
        }

        UserAccount userAccount = AppEnvironment2.getUserService();
        // Logged-out users, a missing key, or a value getBoolean cannot read all give false.
        if (userAccount != null && userAccount.isLoggedIn()) {
            try {
                return kpStatus.getBoolean(userAccount.getUserId());
            } catch (JSONException ignored) {
            }
        }

        return false;
    }

    /** Widens the view's touch area by the same amount (dp) on every side. */
    public static void setTouchPadding(View view, float dp) {
        // A single value takes the four-equal-sides branch, multiplied by screen density.
        expandTouchArea(view, dp);
    }

    /**
     * 扩展点击区域
     *
     * @param view
     * @param px   数组:
     *             1. 长度为1则上下左右增加同样大小
     *             2. 长度为2则左右、上下
     *             3. 长度为3则左、右、上下
     *             4. 长度为4则左、上、右、下
     */
    public static void expandTouchArea(final View view, final float... px) {
        // Lengths above four match no case, so a delegate for the unchanged hit rect is still
        // installed.
        if (px == null || px.length == 0) {
            return;
        }

        final ViewParent viewParent = view.getParent();

        // The delegate lives on the parent, and setTouchDelegate replaces any earlier one.
        // Widening a second child of the same parent therefore drops the first child's delegate.
        if (viewParent != null && viewParent instanceof View) {

            final View bottomView = (View) viewParent;

            final DisplayMetrics metrics = getDisplayMetrics3(AppEnvironment2.getApplication());

            // Posted to the parent's queue so getHitRect runs later, after pending layout has had
            // a chance to place the view.
            bottomView.post(new Runnable() {
                @Override
                public void run() {
                    final Rect bounds = new Rect();
                    view.getHitRect(bounds);

                    switch (px.length) {
                        case 1:
                            // Values are multiplied by density, so they act as dp. For example, 10
                            // at density 3 widens each side by 30 px, and the compound assignment
                            // casts the float back to int.
                            bounds.left -= px[0] * metrics.density;
                            bounds.top -= px[0] * metrics.density;
                            bounds.right += px[0] * metrics.density;
                            bounds.bottom += px[0] * metrics.density;
                            break;
                        case 2:
                            bounds.left -= px[0] * metrics.density;
                            bounds.top -= px[1] * metrics.density;
                            bounds.right += px[0] * metrics.density;
                            bounds.bottom += px[1] * metrics.density;
                            break;
                        case 3:
                            // With three values the order is left, right, then one value shared by
                            // top and bottom.
                            bounds.left -= px[0] * metrics.density;
                            bounds.top -= px[2] * metrics.density;
                            bounds.right += px[1] * metrics.density;
                            bounds.bottom += px[2] * metrics.density;
                            break;
                        case 4:
                            bounds.left -= px[0] * metrics.density;
                            bounds.top -= px[1] * metrics.density;
                            bounds.right += px[2] * metrics.density;
                            bounds.bottom += px[3] * metrics.density;
                            break;
                    }

                    TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                    bottomView.setTouchDelegate(touchDelegate);

                }
            });
        }
    }

    public static void saveInputMethod(int val) {
        // apply() stores the value in memory at once and writes it to disk in the background.
        SharedPreferences.Editor editor = SharedPrefsProvider.getDefaultPrefsEditor();
        editor.putInt("pref_inputmethod", val);
        editor.apply();
    }

    public static void showKeyboard(final View view) {
        // Focus is requested straight away while the soft input waits 666 ms, so the view already
        // holds focus when showSoftInput runs.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(view, 0);
            }
        }, 666);
        view.requestFocus();
    }

    public static void showToastWithView(final Activity activity, final String text, final View anchor) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The system toast is used only on API level N or lower with notifications enabled.
        // Otherwise the in-app tip is shown, anchored only when anchor is non-null.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && NotificationHelper.from(activity).areNotificationsEnabled()) {
            Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            // Toast sits at the top, offset 100 px down.
            toast.setGravity(Gravity.TOP, 0, 100);
            toast.show();
        } else {
            TipManager.TipInfo tipInfo = new TipManager.TipInfo();
            tipInfo.text(text);
            if (anchor != null) {
                tipInfo.anchorTo(anchor);
            }
            tipInfo.gravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            tipInfo.withMargin(0, 0, 100, 0);
            tipInfo.show(activity);
        }
    }

    /**
     * dp to px
     *
     * @param dp
     * @return
     */
    public static int dipToPx(float dp) {
        return applyDimension(dp, TypedValue.COMPLEX_UNIT_DIP);
    }

    public static boolean isStatusOne(int status) {
        return status == 1;
    }

    /**
     * 判断一个值是否等于零，考虑精度问题
     *
     * @param value
     * @return 值大于0.00001时return false否则return true
     */
    public static boolean isNearZero(float value) {
        // The check is done in double: any value up to 0.00001 returns true, including every
        // negative number.
        return !(value - 0.00001 > 0);
    }

    /**
     * 全局Toast
     *
     * @param text
     */
    public static void showToast(Activity activity, final String text) {
        // Passes no anchor, so the tip is placed only by its gravity.
        showToastWithView(activity, text, null);
    }

    /**
     * Each row holds three labels for one period, in the order day, week, month.
     */
    public static final String[][] relativeDateNames = {
            {"昨日", "上一日", "日"},
            {"上周", "上周", "周"},
            {"上月", "上月", "月"}
    };

    /**
     * Filled lazily by getDisplayMetrics3; because it is public, outside code can also set or
     * reset it.
     */
    public static DisplayMetrics sDisplayMetrics = null;
}
