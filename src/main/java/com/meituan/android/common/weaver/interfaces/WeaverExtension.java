package com.meituan.android.common.weaver.interfaces;

import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.android.common.weaver.interfaces.feedbackblock.FBFilterViewType;

import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The page-load monitor's extra entries for containers: the views a blank-page check leaves out,
 * and the status of the blank-page check that web pages are given.
 */
public class WeaverExtension {
    private final Map<View, FBFilterViewType> filterViews = new WeakHashMap<>();

    /** Marks the view as one the blank-page check leaves out (an error or loading image). */
    public void markFilterViewType(View view, FBFilterViewType type) {
        if (view == null) {
            return;
        }
        synchronized (filterViews) {
            if (type == null) {
                filterViews.remove(view);
            } else {
                filterViews.put(view, type);
            }
        }
    }

    /**
     * The status of the blank-page check, for web pages. No blank-page detector runs in this app,
     * so there is none: null, and KNB gives the page "{}".
     */
    @Nullable
    public JSONObject rcfStatus() {
        return null;
    }
}
