package com.sankuai.merchant.coremodule.tools.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;

import unnamed.ContextUtils;

/**
 * Small helpers of the screens that work on the chosen store: the store's id, the activity behind
 * a view's context, an input length limit, a hint toast and the extras of a web page route.
 */
public final class PoiUtil {
    private PoiUtil() {
    }

    /** The id of the store the account works on now, as text ("" when none is chosen). */
    public static String getPoiId() {
        return KeyboardUtils.getPoiId();
    }

    /** The store's code the requests send as poiId: the id of the chosen store. */
    public static String getPoiCode() {
        return getPoiId();
    }

    /** The activity a context wraps, or null when it wraps none. */
    public static Activity getActivity(Context context) {
        return ContextUtils.getActivity(context);
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    /** The host a request is tied to (its lifetime and its loading view): the activity itself. */
    public static Object getRequestContext(Activity activity) {
        return activity;
    }

    /** Filters that limit an input to maxLength characters. */
    public static InputFilter[] getLengthFilters(int maxLength) {
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
    }

    public static void showHint(Context context, String text) {
        ToastUtils2.show(context, text);
    }

    /** The extras that open a web page route on url. */
    public static Bundle buildUrlExtras(String url) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        return extras;
    }
}
