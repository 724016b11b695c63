package com.sankuai.merchant.coremodule.monitor.aopmonitor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sankuai.merchant.coremodule.monitor.aopmonitor.event.BaseMonitorEvent;

/**
 * Stamps the older monitor events (coremodule's {@link BaseMonitorEvent}) before they are reported:
 * the time of the step and, where a context is given, the page it happens on. The video chooser
 * calls {@link #init} when its page opens, the player {@link #prepare} before it starts, the upload
 * {@link #process} when a transfer ends.
 */
public class MonitorHelper {

    private MonitorHelper() {
    }

    /** The event opens on a page: its time is now and its page is the context's activity. */
    public static void init(@Nullable Context context, BaseMonitorEvent event) {
        fill(context, event);
    }

    /** The event's step is about to start. */
    public static void prepare(@Nullable Context context, BaseMonitorEvent event) {
        fill(context, event);
    }

    /** The event's step has run. */
    public static void process(@Nullable Context context, BaseMonitorEvent event) {
        fill(context, event);
    }

    private static void fill(@Nullable Context context, BaseMonitorEvent event) {
        if (event == null) {
            return;
        }
        // Each step is a report of its own, so the time is that of the latest step.
        event.setPi_time(System.currentTimeMillis());
        // A page set before (or by an earlier step with a context) is kept.
        if (TextUtils.isEmpty(event.getPi_page()) && context != null) {
            event.setPi_page(getActivityName(context));
        }
    }

    /** The class name of the activity that the context is or wraps, or "" when there is none. */
    public static String getActivityName(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context.getClass().getName();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return "";
    }
}
