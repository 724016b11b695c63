package com.sankuai.merchant.platform.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sankuai.merchant.coremodule.tools.util.PoiUtil;
import com.sankuai.merchant.platform.utils.ColorTextUtils;

/**
 * Small helpers of the home and finance screens: the activity behind a context, a widened touch
 * area, and the arguments that open a web link in the web container.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** Widens the view's touch area by dp: one value for all sides, or left, top, right, bottom. */
    public static void expandTouchArea(View view, float... dp) {
        ColorTextUtils.expandTouchArea(view, dp);
    }

    /** The arguments that open the web link in the merchant web container ("url"). */
    public static Bundle wrapH5Url(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        return args;
    }

    /** The activity behind the context (through context wrappers), or null when there is none. */
    public static Activity getActivity(Context context) {
        return PoiUtil.getActivity(context);
    }

    /** The activity behind the context when there is one, else the context itself. */
    public static Context getActivityContext(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? activity : context;
    }

    /** The colour the text names, or the colour resource when the text is empty or no colour. */
    public static int getColorOrDefault(Context context, String color, int fallbackRes) {
        return ColorUtils.parseColor(context, color, fallbackRes);
    }

    /** The id of the store the account works on now, as text ("" when none is chosen). */
    public static String getPoiId() {
        return PoiUtil.getPoiId();
    }

    /** The store id the shop requests send: the store the account works on now. */
    public static String getShopId() {
        return PoiUtil.getPoiId();
    }
}
