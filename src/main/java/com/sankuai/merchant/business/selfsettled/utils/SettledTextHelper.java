package com.sankuai.merchant.business.selfsettled.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * The texts of the self-settle status page.
 */
public final class SettledTextHelper {

    private SettledTextHelper() {
    }

    /**
     * The status name as shown: the app's string of that name when there is one (the flow's page
     * data may name a string), else the name itself ("" for none).
     */
    public static String getStatusText(Context context, String statusName) {
        if (TextUtils.isEmpty(statusName)) {
            return "";
        }
        int id = context.getResources().getIdentifier(statusName, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : statusName;
    }

    /** The reasons, one a line and numbered when there are several, then the hint. */
    public static String getDetailText(List<String> reasons, String hint) {
        StringBuilder text = new StringBuilder();
        if (reasons != null) {
            int number = 0;
            for (String reason : reasons) {
                if (TextUtils.isEmpty(reason)) {
                    continue;
                }
                number++;
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(reasons.size() > 1 ? number + ". " + reason : reason);
            }
        }
        if (!TextUtils.isEmpty(hint)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(hint);
        }
        return text.toString();
    }
}
