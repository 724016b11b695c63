package com.meituan.android.fmp;

import android.app.Activity;

import java.lang.ref.WeakReference;

import unnamed.FmpDetector;

/**
 * The FMP hooks of a page that reports its own lifecycle (FmpActivity): start, resume and pause of
 * the current page, and a touch on it, passed on to the FMP detector.
 */
public final class FmpTracker {

    /** The page started last; resume and pause refer to it. */
    private static WeakReference<Activity> current;

    private FmpTracker() {
    }

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        current = new WeakReference<>(activity);
        FmpDetector.getInstance().onPageStart(activity);
    }

    public static void resume() {
        Activity activity = current != null ? current.get() : null;
        if (activity != null) {
            FmpDetector.getInstance().onPageVisible(activity);
        }
    }

    public static void pause() {
        Activity activity = current != null ? current.get() : null;
        if (activity != null) {
            FmpDetector.getInstance().onPageEnd(activity);
        }
    }

    public static void onTouch() {
        FmpDetector.getInstance().onTouch();
    }
}
