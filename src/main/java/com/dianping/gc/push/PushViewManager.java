/*
 * Shows one in-app push banner at a time over an activity's window. showPushView first removes any
 * banner already there, which removePushView and findPushView locate by a view tag on the decor
 * view. It then builds a banner whose class getViewStyle picks from the push JSON, adds it to the
 * decor view below the status bar, and reports the display to PushServiceConfig. The public
 * methods catch every exception and only print it, so failures never reach the caller.
 */
package com.dianping.gc.push;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.base.push.pushservice.PushServiceConfig;

import org.json.JSONObject;

public class PushViewManager {

    /**
     * Volatile is required for the double-checked locking below, so another thread never sees a
     * reference to a partly constructed instance.
     */
    private volatile static PushViewManager sInstance = null;

    public static PushViewManager getInstance() {
        if (sInstance == null) {
            synchronized (PushViewManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one was waiting.
                if (sInstance == null) {
                    sInstance = new PushViewManager();
                }
            }
        }
        return sInstance;
    }

    public void showPushView(Activity activity, String pushViewData) {
        try {
            if (isActivityValid(activity)) {
                // Removing first makes the new banner replace an earlier one instead of stacking
                // on top of it.
                removePushView(activity);
                addPushView(activity, pushViewData);
                // Reached only if addPushView returned without throwing; an exception while
                // building the banner also skips this report.
                PushServiceConfig.onPushViewShown(activity.getApplicationContext(), pushViewData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removePushView(Activity activity) {
        try {
            if (isActivityValid(activity) && getDecorView(activity) != null && findPushView(activity) != null) {
                getDecorView(activity).removeView(findPushView(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FrameLayout getDecorView(Activity activity) {
        if (isActivityValid(activity)) {
            // The cast assumes the decor view is a FrameLayout; if it is not, the
            // ClassCastException is caught by the public caller.
            return (FrameLayout) activity.getWindow().getDecorView();
        }
        return null;
    }

    private FrameLayout findPushView(Activity activity) {
        if (isActivityValid(activity) && getDecorView(activity) != null) {
            return (FrameLayout) getDecorView(activity).findViewWithTag("app_inner_push_view");
        }
        return null;
    }

    private void addPushView(Activity activity, String pushData) {
        // The top margin places the banner below the status bar.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = getStatusBarHeight(activity);

        FrameLayout pushView = null;
        // getViewStyle parses the JSON again on each call; for module "430", the IM test fails and
        // the second test returns MESSAGE_CENTER.
        if (getViewStyle(pushData) == PushViewStyle.IM) {
            pushView = new ImPushView(activity, pushData);
        } else if (getViewStyle(pushData) == PushViewStyle.MESSAGE_CENTER) {
            pushView = new MessageCenterPushView(activity, pushData);
        } else {
            pushView = new CommonPushView(activity, pushData);
        }
        pushView.setLayoutParams(params);

        if (getDecorView(activity) != null) {
            getDecorView(activity).addView(pushView);
        }
    }

    public PushViewStyle getViewStyle(String pushData) {
        PushViewStyle pushViewStyle = PushViewStyle.COMMON;
        try {
            JSONObject jsonObject = new JSONObject(pushData);
            String module = jsonObject.getJSONObject("extra").optString("module");
            // Example: extra {"module":"17001"} gives IM, "430" gives MESSAGE_CENTER, and any
            // other or missing module gives COMMON; invalid JSON or a missing "extra" object
            // throws, and the result stays COMMON.
            pushViewStyle = "17001".equals(module) ? PushViewStyle.IM : "430".equals(module) ? PushViewStyle.MESSAGE_CENTER : PushViewStyle.COMMON;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pushViewStyle;
    }

    private boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, so the margin stays 0
        // and the banner sits at the very top.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
