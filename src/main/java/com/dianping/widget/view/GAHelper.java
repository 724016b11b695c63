package com.dianping.widget.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Records the app's statistics events (element, action, page and extra fields). The statistics
 * service itself is not part of the app, so events go to the log with the page they belong to;
 * the page name, request id and marketing source are kept as the events need them.
 */
public class GAHelper {

    public static final String ACTION_TAP = "tap";
    public static final String ACTION_VIEW = "view";

    private static final String TAG = "GAHelper";
    private static final GAHelper INSTANCE = new GAHelper();

    private String gaPageName;
    private String requestId;
    private final WeakHashMap<View, Integer> viewIndexes = new WeakHashMap<>();

    public static GAHelper instance() {
        return INSTANCE;
    }

    public void setGAPageName(String pageName) {
        this.gaPageName = pageName;
    }

    public String getGAPageName() {
        return gaPageName;
    }

    /**
     * Starts a new request id for the page; an existing one is kept unless mandatory.
     */
    public synchronized void setRequestId(Context context, String uuid, GAUserInfo gaUserInfo, boolean mandatory) {
        if (mandatory || requestId == null) {
            requestId = uuid;
        }
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Copies utm and marketing source from the link that opened the page into the info.
     * Returns whether the marketing source changed.
     */
    public boolean getUtmAndMarketingSource(GAUserInfo info, Uri uri) {
        if (info == null || uri == null || !uri.isHierarchical()) {
            return false;
        }
        String utm = uri.getQueryParameter("utm");
        String source = uri.getQueryParameter("marketing_source");
        boolean changed = source != null && !TextUtils.equals(source, info.marketing_source);
        if (utm != null) {
            info.utm = utm;
        }
        if (source != null) {
            info.marketing_source = source;
        }
        return changed;
    }

    public void contextStatisticsEvent(Context context, String elementId, GAUserInfo info, String action) {
        record(context, elementId, info, action);
    }

    public void contextStatisticsEvent(Context context, String elementId, String title, int index, String action) {
        GAUserInfo info = new GAUserInfo();
        info.title = title;
        info.index = index == Integer.MAX_VALUE ? null : index;
        record(context, elementId, info, action);
    }

    public void statisticsEvent(View view, String action) {
        if (view != null) {
            record(view.getContext(), elementId(view), null, action);
        }
    }

    /** The event kind (click, view, ...) goes with the action the view reports. */
    public void statisticsEvent(View view, String action, com.meituan.android.common.statistics.entity.EventName eventName) {
        statisticsEvent(view, action);
    }

    public void statisticsEvent(View view, int index, String action) {
        if (view != null) {
            viewIndexes.put(view, index);
            GAUserInfo info = new GAUserInfo();
            info.index = index;
            record(view.getContext(), elementId(view), info, action);
        }
    }

    /** The list position set for the view, or Integer.MAX_VALUE when it has none. */
    public int getIndexByView(View view) {
        Integer index = view == null ? null : viewIndexes.get(view);
        return index == null ? Integer.MAX_VALUE : index;
    }

    /** Reports the view as seen now, without waiting for it to stay on screen. */
    public void showExposedViewImmediately(View view) {
        statisticsEvent(view, ACTION_VIEW);
    }

    private static String elementId(View view) {
        Object tag = view.getTag();
        return tag instanceof String ? (String) tag : String.valueOf(view.getId());
    }

    private void record(Context context, String elementId, GAUserInfo info, String action) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "page=" + gaPageName + " element=" + elementId + " action=" + action
                    + " requestId=" + requestId + " info=" + info
                    + (context == null ? "" : " context=" + context.getClass().getSimpleName()));
        }
    }
}
