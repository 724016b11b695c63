package com.sankuai.merchant.home.marketing.poi.util;

import android.graphics.Rect;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Exposure of the store management modules: each registered view is told when it comes into
 * sight on the page or leaves it (checkVisibility runs on every scroll step of the page), and the
 * tracking parameters the modules send with the store's id.
 */
public final class PoiMarketingHelper {
    public static final String KEY_POI_ID = "poi_id";

    private static final PoiMarketingHelper INSTANCE = new PoiMarketingHelper();

    /** Hears a view come into sight (true) or leave it (false). */
    public interface ExposureListener {
        void onExposure(View view, boolean exposed);
    }

    private static final class Entry {
        final ExposureListener listener;
        Boolean exposed;

        Entry(ExposureListener listener) {
            this.listener = listener;
        }
    }

    private final Map<View, Entry> entries = new LinkedHashMap<>();
    private final Rect rect = new Rect();

    private PoiMarketingHelper() {
    }

    public static PoiMarketingHelper getInstance() {
        return INSTANCE;
    }

    public void register(View view, ExposureListener listener) {
        if (view != null && listener != null) {
            entries.put(view, new Entry(listener));
        }
    }

    public void registerExposure(View view, ExposureListener listener) {
        register(view, listener);
    }

    public void observeExposure(View view, ExposureListener listener) {
        register(view, listener);
    }

    public void addExposureView(View view, ExposureListener listener) {
        register(view, listener);
    }

    public void removeExposureView(View view) {
        entries.remove(view);
    }

    /** Tells each registered view whose sight changed since the last check. */
    public void checkVisibility() {
        for (Map.Entry<View, Entry> e : new LinkedHashMap<>(entries).entrySet()) {
            View view = e.getKey();
            boolean visible = view.isShown() && view.getGlobalVisibleRect(rect) && rect.height() > 0;
            Entry entry = e.getValue();
            if (entry.exposed == null || entry.exposed != visible) {
                entry.exposed = visible;
                entry.listener.onExposure(view, visible);
            }
        }
    }

    /** Forgets what was seen, so the next check reports every view in sight again (a new store). */
    public void reset() {
        for (Entry entry : entries.values()) {
            entry.exposed = null;
        }
    }

    /** Drops every registration (the page is gone). */
    public void release() {
        entries.clear();
    }

    public static HashMap<String, Object> buildParams(int poiId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_POI_ID, poiId);
        return params;
    }

    public static HashMap<String, Object> buildLabParams(int poiId) {
        return buildParams(poiId);
    }

    public static HashMap<String, Object> buildReportParams(int poiId) {
        return buildParams(poiId);
    }

    public static HashMap<String, Object> buildTrackParams(int poiId) {
        return buildParams(poiId);
    }

    public static HashMap<String, Object> createEventParams(int poiId) {
        return buildParams(poiId);
    }

    public static HashMap<String, Object> createLabParams(int poiId) {
        return buildParams(poiId);
    }
}
