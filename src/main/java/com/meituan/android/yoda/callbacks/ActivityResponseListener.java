package com.meituan.android.yoda.callbacks;

import android.app.Activity;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.retrofit.Error;

import java.lang.ref.WeakReference;

/**
 * Hands the outcome of a verification on to target while the activity that started it is still
 * there; once it has finished (or been collected) the outcome is dropped.
 */
public class ActivityResponseListener implements YodaResponseListener {
    private final WeakReference<Activity> activityRef;
    private final YodaResponseListener target;

    public ActivityResponseListener(Activity activity, YodaResponseListener target) {
        this.activityRef = new WeakReference<>(activity);
        this.target = target;
    }

    private boolean isGone() {
        Activity activity = activityRef.get();
        return target == null || activity == null || activity.isFinishing();
    }

    @Override
    public void onCancel(String responseCode) {
        if (!isGone()) {
            target.onCancel(responseCode);
        }
    }

    @Override
    public void onError(String responseCode, Error error) {
        if (!isGone()) {
            target.onError(responseCode, error);
        }
    }

    @Override
    public void onYodaResponse(String responseCode, String response) {
        if (!isGone()) {
            target.onYodaResponse(responseCode, response);
        }
    }
}
