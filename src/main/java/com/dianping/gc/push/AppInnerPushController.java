package com.dianping.gc.push;

import android.app.Activity;

/**
 * Shows and removes the in-app push banner on the current activity. The banner itself is built and
 * placed by {@link PushViewManager}; the controller names the push modules and keeps the activity
 * that shows a banner, so that the banner goes when that activity is detached.
 */
public class AppInnerPushController {

    /** The push modules that get a banner of their own, by the "module" value of the push. */
    public enum moduleIdEnum {
        IM("17001"),
        MESSAGE_CENTER("430");

        public final String value;

        moduleIdEnum(String value) {
            this.value = value;
        }
    }

    private static volatile AppInnerPushController sInstance;

    private Activity showingActivity;

    public static AppInnerPushController getInstance() {
        if (sInstance == null) {
            synchronized (AppInnerPushController.class) {
                if (sInstance == null) {
                    sInstance = new AppInnerPushController();
                }
            }
        }
        return sInstance;
    }

    public PushViewStyle getPushViewStyle(String pushMsg) {
        return PushViewManager.getInstance().getViewStyle(pushMsg);
    }

    public synchronized void showPushView(Activity activity, String pushMsg) {
        PushViewManager.getInstance().showPushView(activity, pushMsg);
        showingActivity = activity;
    }

    public synchronized void removePushView(Activity activity) {
        PushViewManager.getInstance().removePushView(activity);
        if (showingActivity == activity) {
            showingActivity = null;
        }
    }

    /** Removes the banner of an activity that goes away; a null activity changes nothing. */
    public synchronized void detachActivity(Activity activity) {
        if (activity != null) {
            removePushView(activity);
        }
    }
}
