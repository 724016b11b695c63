/*
 * Static Android helpers for pixel sizes, input-method cleanup and soft-keyboard display, network
 * type, text highlighting, context unwrapping, notification settings, a vendor status-bar flag and
 * per-activity visibility. Visibility state lives in activityVisibility, which
 * setActivityDisplayed writes and isActivityDisplayed and isActivityHidden read. setAppInfo and
 * setCurrentActivityClass write ActivityHolder fields, and getCurrentActivityClass reads
 * targetClass back. applyDimension, dipToPx and getAppDimenPixelSize read
 * AppContextHolder.appContext, so it must be set before they are called. Every method except
 * setCurrentActivityClass first lets PatchProxy run a registered replacement.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.utils.ROMUtils;

import java.lang.reflect.Field;

public class ViewUtils6 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps an activity's hashCode to whether it is displayed; an absent key reads as false.
     */
    public static SparseBooleanArray activityVisibility;

    static {
        com.meituan.android.paladin.a.c(6783892407689573892L);
        activityVisibility = new SparseBooleanArray();
    }

    public static int applyDimension(int value, int unit) {
        Object[] args = {new Integer(value), new Integer(unit)};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4105390)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4105390)).intValue();
        }
        // The float result is cast, so fractions are dropped: 10 dp at density 2.625 gives 26.25
        // and returns 26.
        return (int) TypedValue.applyDimension(unit, (float) value, getDisplayMetrics5(AppContextHolder.appContext));
    }

    /** Clears input method manager references to views that belong to the given context. */
    public static void fixInputMethodLeak(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5270818)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5270818);
        } else if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            if (inputMethodManager != null) {
                // Each field is handled on its own, so a failure on one still lets the next be
                // tried.
                for (String fieldName : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
                    try {
                        // A field that is absent on this platform version throws here, and the
                        // catch below skips it.
                        Field declaredField = inputMethodManager.getClass().getDeclaredField(fieldName);
                        if (!declaredField.isAccessible()) {
                            declaredField.setAccessible(true);
                        }
                        Object obj = declaredField.get(inputMethodManager);
                        if (obj != null && (obj instanceof View)) {
                            // A view from another context returns from the whole method at once,
                            // so the fields after it are not examined.
                            if (((View) obj).getContext() != context) {
                                return;
                            }
                            // Only a view whose context is exactly the given one is cleared.
                            declaredField.set(inputMethodManager, null);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    public static int getAppDimenPixelSize(int resId) {
        Object[] args = {new Integer(resId)};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1306326)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1306326)).intValue();
        }
        // Uses the global application context, so no context parameter is needed, but appContext
        // must be non-null.
        return AppContextHolder.appContext.getResources().getDimensionPixelSize(resId);
    }

    public static int getDimenPixelSize(Context context, int resId) {
        Object[] args = {context, new Integer(resId)};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16049209)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16049209)).intValue();
        } else if (context == null) {
            return 0;
        } else {
            return context.getApplicationContext().getResources().getDimensionPixelSize(resId);
        }
    }

    /** Returns 2 for a mobile connection, 1 for Wi-Fi and 0 otherwise. */
    public static int getNetworkType(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6410560)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6410560)).intValue();
        }
        try {
            // A null context or a missing service throws inside the try, and the catch turns that
            // into 0.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            // The network must be available and connected or connecting; types other than mobile
            // (0) and Wi-Fi (1) fall through to 0.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnectedOrConnecting()) {
                if (activeNetworkInfo.getType() == 0) {
                    return 2;
                }
                if (activeNetworkInfo.getType() == 1) {
                    return 1;
                }
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static CharSequence highlightText(Context context, String text, Object highlight, int colorRes) {
        Object[] args = {context, text, highlight, new Integer(colorRes)};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15534998)) {
            return (CharSequence) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15534998);
        }
        // Empty text or a null context gives an empty string, not the original text.
        if (TextUtils.isEmpty(text) || context == null) {
            return "";
        }
        Resources resources = context.getResources();
        try {
            // The color is resolved first, so an unknown colorRes returns the plain text even when
            // highlight would have matched.
            int color = resources.getColor(colorRes);
            // String.valueOf turns a null highlight into the text "null", and that text is then
            // searched for.
            String valueOf = String.valueOf(highlight);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            // Only the first occurrence is colored. Example: text "Order 123 paid" with highlight
            // 123 finds index 6 and colors characters 6 to 9.
            int indexOf = text.indexOf(valueOf);
            if (indexOf >= 0 && !TextUtils.isEmpty(valueOf)) {
                // 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so characters inserted at the end of the
                // match take the color too.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color), indexOf, valueOf.length() + indexOf, 34);
                return spannableStringBuilder;
            }
            return text;
        } catch (Resources.NotFoundException e) {
            return text;
        }
    }

    public static Class<?> getCurrentActivityClass() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12752713)) {
            return (Class) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12752713);
        }
        // An explicitly set class takes priority over the tracked activity; null means neither is
        // known.
        Class<?> targetClass = ActivityHolder.targetClass;
        if (targetClass != null) {
            return targetClass;
        } else {
            if (ActivityHolder.getActivityRef().get() != null) {
                return ActivityHolder.getActivityRef().get().getClass();
            }
            return null;
        }
    }

    public static Context unwrapFragmentActivity(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2397265)) {
            return (Context) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2397265);
        }
        // Walks base contexts until a FragmentActivity turns up. Example: a ContextThemeWrapper
        // around a FragmentActivity returns the activity. If none is found, the innermost
        // non-wrapper context is returned, and a null input returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    public static void openNotificationSettings(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10205866)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10205866);
        } else if (context == null) {
        } else {
            // From Android O, the settings screen takes the package in EXTRA_APP_PACKAGE; earlier
            // releases read the app_package and app_uid extras instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                // Starting only when an activity resolves avoids an ActivityNotFoundException on
                // devices without this screen.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            } else {
                Intent legacyIntent = new Intent();
                legacyIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                legacyIntent.putExtra("app_package", context.getPackageName());
                legacyIntent.putExtra("app_uid", context.getApplicationInfo().uid);
                if (legacyIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(legacyIntent);
                }
            }
        }
    }

    public static boolean isActivityDisplayed(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12938309)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12938309)).booleanValue();
        }
        // A null or finishing activity counts as displayed, so isActivityHidden reports it as not
        // hidden.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        // An activity never passed to setActivityDisplayed reads as false here.
        return activityVisibility.get(activity.hashCode());
    }

    public static void setStatusBarDarkMode(boolean darkMode, Activity activity) {
        Object[] args = {new Byte(darkMode ? (byte) 1 : 0), activity};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1099675)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1099675);
        } else if (ROMUtils.f()) {
            Class<?> windowClass = activity.getWindow().getClass();
            try {
                Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The flag value is read at run time from the vendor LayoutParams class rather
                // than fixed in code.
                int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
                // setExtraFlags(value, mask): the mask limits the change to the dark-mode bit,
                // which is set when darkMode is true and cleared otherwise. Any reflection failure
                // is swallowed, and the status bar stays as it was.
                windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE).invoke(activity.getWindow(), Integer.valueOf(darkMode ? darkModeFlag : 0), Integer.valueOf(darkModeFlag));
            } catch (Exception e) {
            }
        }
    }

    public static void setAppInfo(String referrer, String sourceUrl, String title, int counter, String category) {
        Object[] args = {referrer, sourceUrl, title, new Integer(counter), category};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3930580)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3930580);
            return;
        }
        // Overwrites the previous ActivityHolder values with no checks; nulls are stored as given.
        ActivityHolder.referrer = referrer;
        ActivityHolder.sourceUrl = sourceUrl;
        ActivityHolder.title = title;
        ActivityHolder.counter = counter;
        ActivityHolder.category = category;
    }

    public static void showKeyboardDelayed(final EditText editText) {
        Object[] args = {editText};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10629093)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10629093);
            return;
        }
        // The keyboard request is posted to run 666 ms later while focus is requested right away,
        // so the field already has focus when showSoftInput runs.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) editText.getContext().getSystemService("input_method")).showSoftInput(editText, 0);
            }
        }, 666);
        editText.requestFocus();
    }

    public static int dipToPx(int dip) {
        Object[] args = {new Integer(dip)};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10936222)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10936222)).intValue();
        }
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value is scaled by screen density.
        return applyDimension(dip, 1);
    }

    public static DisplayMetrics getDisplayMetrics5(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7620848)) {
            return (DisplayMetrics) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7620848);
        }
        // A null context throws; applyDimension calls this with the global application context.
        return context.getResources().getDisplayMetrics();
    }

    public static boolean isActivityHidden(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8441166)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8441166)).booleanValue();
        }
        // Plain negation, so the null and finishing cases of isActivityDisplayed come back false
        // here.
        return !isActivityDisplayed(activity);
    }

    public static boolean isLoggedIn(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8886645)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8886645)).booleanValue();
        }
        // The result is whether NotificationHelper reports notifications as enabled for this
        // context.
        return NotificationHelper.from(context).areNotificationsEnabled();
    }

    public static void setActivityDisplayed(Activity activity, boolean displayed) {
        Object[] args = {activity, new Byte(displayed ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6673921)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6673921);
        } else if (activity != null) {
            // A null activity is ignored. Entries are keyed only by hashCode, each call overwrites
            // the entry for its key, and nothing in this class removes entries.
            activityVisibility.put(activity.hashCode(), displayed);
        }
    }

    public static void setCurrentActivityClass(Class<?> targetClass) {
        // Setting null makes getCurrentActivityClass fall back to the tracked activity.
        ActivityHolder.targetClass = targetClass;
    }

    /**
     * Every call adds another watcher. Sizes are applied in pixels from dimension
     * resources, with emptySizeRes used while the text is empty.
     */
    public static void bindTextSizeWatcher(final EditText editText, final int filledSizeRes, final int emptySizeRes) {
        Object[] args = {editText, new Integer(filledSizeRes), new Integer(emptySizeRes)};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6141283)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6141283);
        } else {
            // Only onTextChanged acts. No size is set at bind time, so the field keeps its current
            // size until the first text change.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // charSequence is the whole current text, so the empty size applies exactly
                    // while the field is empty. Sizes are looked up on every change and set in
                    // pixels, so font scaling is not applied again. Changing the size does not
                    // change the text, so this does not trigger the watcher again.
                    if (charSequence == null || charSequence.length() == 0) {
                        EditText target = editText;
                        target.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ViewUtils6.getDimenPixelSize(target.getContext(), emptySizeRes));
                        return;
                    }
                    EditText target = editText;
                    target.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ViewUtils6.getDimenPixelSize(target.getContext(), filledSizeRes));
                }
            });
        }
    }
}
