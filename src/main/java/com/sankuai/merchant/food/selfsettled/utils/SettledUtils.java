package com.sankuai.merchant.food.selfsettled.utils;

import android.app.Activity;
import android.content.Context;

import com.sankuai.merchant.business.selfsettled.utils.SettledTextHelper;

import java.util.List;

/**
 * Helpers shared by the self-settle router and status pages.
 */
public final class SettledUtils {

    private SettledUtils() {
    }

    /**
     * The header's back button acts as the back key, so the page's own double-press rule applies.
     */
    public static void handleBack(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }

    /** The status name as shown: the app's string of that name when there is one, else the name. */
    public static String formatStatusName(Context context, String statusName) {
        return SettledTextHelper.getStatusText(context, statusName);
    }

    /** The reject reasons, one a line and numbered when there are several, then the hint. */
    public static String buildDetail(List<String> reasons, String hint) {
        return SettledTextHelper.getDetailText(reasons, hint);
    }
}
