/*
 * Gathers static helpers for Android connectivity and input: checking for a connected active
 * network, showing, hiding or toggling the soft keyboard around an EditText, guessing from window
 * geometry whether the keyboard is up, writing an int into TextView's private cursor field, and
 * pulling a number out of a code string. Every method, constructor included, first asks
 * PatchProxy.isSupport with the shared changeQuickRedirect field. When it answers yes, the call
 * goes to PatchProxy.accessDispatch and the local body is skipped. No other state is kept, so the
 * helpers can be called in any order.
 */
package com.meituan.epassport.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class AccountUtils {

    /**
     * Holds nothing but the patch check; the class is used through its static methods.
     */
    public AccountUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7632356eb721bb17fa061b113a674d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7632356eb721bb17fa061b113a674d1", new Class[0], Void.TYPE);
        }
    }

    /**
     * Passed to each PatchProxy.isSupport check in this class, which decides whether a method runs
     * its own body or is dispatched through PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 网络状态：没有网络
     */
    public static final int NETWORK_NO = -1;

    /**
     * 网络状态：wifi
     */
    public static final int NETWORK_WIFI = 1;
    /**
     * 网络状态：2g
     */
    public static final int NETWORK_2G = 2;
    /**
     * 网络状态：3g
     */
    public static final int NETWORK_3G = 3;
    /**
     * 网络状态：4g
     */
    public static final int NETWORK_4G = 4;
    /**
     * 网络状态：未知
     */
    public static final int NETWORK_UNKNOWN = 5;

    private static final int NETWORK_TYPE_GSM = 16;

    private static final int NETWORK_TYPE_TD_SCDMA = 17;

    private static final int NETWORK_TYPE_IWLAN = 18;

    public static boolean isConnected(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0ebb3d9565ce3f3b5f2903965edb98ae", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0ebb3d9565ce3f3b5f2903965edb98ae", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else {
            NetworkInfo activeNetwork = getActiveNetworkInfo(context);
            // A null NetworkInfo means there is no default network, so the null test comes first
            // and yields false. A network that exists but is still connecting also gives false.
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }

    /**
     * @param context context
     * @return 网络状态
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "9a4053c76585bcb241a9cee4e32a38a8", 4611686018427387904L, new Class[]{Context.class}, NetworkInfo.class)) {
            return (NetworkInfo) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "9a4053c76585bcb241a9cee4e32a38a8", new Class[]{Context.class}, NetworkInfo.class);
        } else {
            // Uses the caller's context to reach the connectivity service. The result may be null,
            // and isConnected handles that case.
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo();
        }
    }


    public static void setCursorDrawableColor(EditText editText, int color) {
        if (PatchProxy.isSupport(new Object[]{editText, new Integer(color)}, null, changeQuickRedirect, true, "0cdaf8621f975cd7278116238746412a", 4611686018427387904L, new Class[]{EditText.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editText, new Integer(color)}, null, changeQuickRedirect, true, "0cdaf8621f975cd7278116238746412a", new Class[]{EditText.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            // The field is looked up on TextView, not on the EditText subclass, because
            // getDeclaredField only sees fields declared by that exact class.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            // The int is stored into that field unchanged. Any failure, such as a missing field or
            // denied access, is swallowed and leaves the cursor as it was.
            field.set(editText, color);
        } catch (Exception ignored) {
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "8b513bfacd6f085520b67b31870ed6c3", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "8b513bfacd6f085520b67b31870ed6c3", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // peekDecorView returns null while the window has no decor yet, so the call does nothing
        // until the activity's view exists.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The token of the whole decor view is used, so the keyboard is hidden whichever view
            // in the window has focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static void hideSoftInput(Context context, EditText editText) {
        if (PatchProxy.isSupport(new Object[]{context, editText}, null, changeQuickRedirect, true, "7140db5f58a62af6ca6c5fe1bbf01608", 4611686018427387904L, new Class[]{Context.class, EditText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, editText}, null, changeQuickRedirect, true, "7140db5f58a62af6ca6c5fe1bbf01608", new Class[]{Context.class, EditText.class}, Void.TYPE);
            return;
        }
        // Focus is dropped first so the field does not stay focused, and its cursor does not stay
        // active, after the keyboard goes away.
        editText.clearFocus();
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    public static void showSoftInput(Context context, EditText editText) {
        if (PatchProxy.isSupport(new Object[]{context, editText}, null, changeQuickRedirect, true, "1cc60da3dedbc3134c023a51bd10ba7f", 4611686018427387904L, new Class[]{Context.class, EditText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, editText}, null, changeQuickRedirect, true, "1cc60da3dedbc3134c023a51bd10ba7f", new Class[]{Context.class, EditText.class}, Void.TYPE);
            return;
        }
        // Makes the field focusable and focused before the keyboard is requested, so the input
        // method manager sees this EditText as the view to serve.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }


    public static void toggleSoftInput(Context context, EditText editText) {
        if (PatchProxy.isSupport(new Object[]{context, editText}, null, changeQuickRedirect, true, "d410e08b1b4d7dce2b84c41401151c7e", 4611686018427387904L, new Class[]{Context.class, EditText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, editText}, null, changeQuickRedirect, true, "d410e08b1b4d7dce2b84c41401151c7e", new Class[]{Context.class, EditText.class}, Void.TYPE);
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED toggling does not name the EditText, so a keyboard that is already up is
        // hidden instead. Focus is still moved to the field either way.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    public static boolean isSoftKeyboardShown(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "79358d04b37442db40dec6c4fa7f7563", 4611686018427387904L, new Class[]{Activity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "79358d04b37442db40dec6c4fa7f7563", new Class[]{Activity.class}, Boolean.TYPE)).booleanValue();
        } else {
            // Measures from the content view; getRootView below climbs back to the window's top
            // view for the full height.
            View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            Rect r = new Rect();


            // r receives the part of the window left visible, which shrinks when the keyboard
            // covers the bottom.
            rootView.getWindowVisibleDisplayFrame(r);

            DisplayMetrics dm = rootView.getResources().getDisplayMetrics();

            // The hidden height is the full root height minus the visible frame's height.
            int heightDiff =
                    rootView.getRootView().getHeight() - (r.bottom - r.top);

            // 128 dp is converted to pixels. Example: density 3 gives 384 px, and with a root of
            // 2340 and a visible frame of 1400 the difference of 940 exceeds it, so the keyboard
            // counts as shown.
            float threshold = 128 * dm.density;

            return (heightDiff > threshold);
        }
    }


    public static int getI18nCode(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, null, changeQuickRedirect, true, "1a9629dd894f3b720486d38dd159b633", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{code}, null, changeQuickRedirect, true, "1a9629dd894f3b720486d38dd159b633", new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if (!TextUtils.isEmpty(code)) {
            int begin = 1;
            int end = code.indexOf('(');
            return Integer.parseInt(code.substring(begin, end));
        } else {
            // Null or empty input falls back to 86 without parsing.
            return 86;
        }
    }
}
