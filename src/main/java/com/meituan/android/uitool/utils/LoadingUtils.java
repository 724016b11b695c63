package com.meituan.android.uitool.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * The tool's loading cover: a spinner over the whole content of an activity, which takes the
 * touches while a request of the tool runs. One at a time.
 */
public class LoadingUtils {

    private static final String TAG = "pxe_loading_view";
    private static WeakReference<View> shown;

    public static void show(Activity activity) {
        if (ActivityUtils2.isActivityInvalid(activity)) {
            return;
        }
        dismiss();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout cover = new FrameLayout(activity);
        cover.setTag(TAG);
        cover.setClickable(true);
        ProgressBar progressBar = new ProgressBar(activity);
        cover.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shown = new WeakReference<>(cover);
    }

    public static void dismiss() {
        View cover = shown != null ? shown.get() : null;
        shown = null;
        if (cover != null && cover.getParent() instanceof ViewGroup) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
    }

    /** The cover shown on this activity, or null. */
    public static View getLoadingView(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return activity.getWindow().getDecorView().findViewWithTag(TAG);
    }
}
