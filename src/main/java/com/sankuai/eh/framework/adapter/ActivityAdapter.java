package com.sankuai.eh.framework.adapter;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Ties an EH container to the activity that shows it; the activity is held weakly.
 */
public class ActivityAdapter {

    private final WeakReference<Activity> activityRef;

    public ActivityAdapter(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /** The activity, or null once it is gone. */
    public Activity getActivity() {
        return activityRef.get();
    }
}
