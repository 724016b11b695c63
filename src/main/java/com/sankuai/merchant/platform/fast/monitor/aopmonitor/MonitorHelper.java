/*
 * Fills the shared fields of a monitor event before it is reported. The handler that FastManager
 * returns runs first, then a time of zero or less is filled in, then an empty page is set to the
 * class name of the Activity behind the context.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sankuai.merchant.platform.fast.FastManager;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

public class MonitorHelper {

    static {
        com.meituan.android.paladin.b.a("b57fd27fd6938830cf277fbbd189e932");
    }

    public static String getActivityName(Context context) {
        if (context instanceof Activity) {
            return context.getClass().getName();
        }
        // Unwraps ContextWrapper layers, such as a theme wrapper around an Activity, until an
        // Activity is reached; a base context that is not an Activity yields an empty name.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context.getClass().getName();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return "";
    }

    public static void fillEventInfo(@Nullable Context context, BaseMonitorEvent event) {
        // The handler runs before the defaults, so a time or page it sets is kept, because the
        // later checks only fill gaps.
        if (FastManager.getMonitorEventHandler() != null) {
            FastManager.getMonitorEventHandler().handle(event);
        }
        if (event.getPi_time() <= 0) {
            event.setPi_time(com.meituan.android.time.c.b());
        }
        // With a null context the page stays empty.
        if (TextUtils.isEmpty(event.getPi_page()) && context != null) {
            String activityName = getActivityName(context);
            event.setPi_page(activityName);
        }
    }
}
