/*
 * Shows a snackbar-styled toast on an activity and shows it again on any other activity that
 * resumes within one second. A ToastRequest collects the text, subtitle, type and duration, and
 * its show() passes it to the lazily created singleton. The singleton stamps the time, stores the
 * request as the only pending one and displays it. An application lifecycle callback, registered
 * once when the singleton is built, checks that pending request on every activity resume.
 */
package com.meituan.android.cashier.bridge.paybase.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.dialog.ToastUtils;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

import unnamed.SnackbarBuilder;

/**
 * 可以跨activity展示toast的工具类：toast展示后一秒内若有其他activity恢复，会在该activity上再次展示
 * 使用方法：
 *    new ActivityToastManager.ToastRequest().setText(error).show(activity);
 * 添加展示正确/错误的样式
 *    new ActivityToastManager.ToastRequest().setSubtitle(desc).setText(error)
 *           .setType(ToastUtils.ToastType.TOAST_TYPE_EXCEPTION).setLongDuration(true).show(activity);
 */
public final class ActivityToastManager {
    static {
        com.meituan.android.paladin.a.c(9131755452392922611L);
    }

    /**
     * Written only inside the synchronized block of createInstance; volatile so the unsynchronized
     * first check sees a fully built object.
     */
    public static volatile ActivityToastManager instance;
    /**
     * Holds at most one request; a newer show replaces it, and a resume after the one-second
     * window clears it.
     */
    public ToastRequest currentRequest;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public ActivityToastManager(Activity activity) {
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (currentRequest != null) {
                    // Math.abs also tolerates a clock set backwards. For example, a toast stamped
                    // at 5000 ms and a resume at 5800 ms gives 800, so it is redisplayed; a resume
                    // at 6200 ms gives 1200, so the request is dropped.
                    if (Math.abs(System.currentTimeMillis() - currentRequest.getTimestamp()) <= 1000L) {
                        // The reference points at the last activity the toast was displayed on,
                        // not the first. So a toast shown on A, replayed on B, and then A resumed
                        // again inside the window appears on A a second time. A collected activity
                        // yields null and also counts as different.
                        if (currentRequest.getActivityRef() == null || currentRequest.getActivityRef().get() != activity) {
                            // toast is still recent and has not been shown on this activity yet
                            displayToast(activity, currentRequest);
                        }
                    } else {
                        currentRequest = null;
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };

        // The constructor runs only once through createInstance, so this callback is registered
        // once, on the application of the first activity passed in.
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private SnackbarBuilder buildToast(final Activity activity, ToastRequest request) {
        String msgStr = request.getText();
        // Passes 0 when a long duration is requested and -1 otherwise.
        SnackbarBuilder builder = new SnackbarBuilder(activity, msgStr, request.isLongDuration() ? 0 : -1);
        builder.setBackgroundColor2(activity.getResources().getColor(R.color.paybase__toast_background_color))
                .setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen.paybase__toast_radius));

        View view = builder.getView();
        // Text size, subtitle and icon are applied only when the snackbar view is a LinearLayout;
        // any other view keeps the plain message.
        if (view instanceof LinearLayout) {
            TextView text = (TextView) (view.findViewById(R.id.snackbar_text));
            if (text != null) {
                text.setTextSize(16);
                // When a subtitle is present, the text is replaced with a value built from the
                // message, the subtitle and a secondary colour.
                if (!TextUtils.isEmpty(request.getSubtitle())) {
                    text.setText(ToastUtils.a(msgStr, request.getSubtitle(), activity.getResources().getColor(R.color.paybase__black3)));
                }
            }
            View toastView = null;
            // Only success and exception types add an icon; a null or any other type shows none.
            if (ToastUtils.ToastType.TOAST_TYPE_SUCCESS == request.getType()) {
                toastView = View.inflate(activity, com.meituan.android.paladin.a.d(R.layout.paybase__toast_icon_right), null);
            } else if (ToastUtils.ToastType.TOAST_TYPE_EXCEPTION == request.getType()) {
                toastView = View.inflate(activity, com.meituan.android.paladin.a.d(R.layout.paybase__toast_icon_error), null);
            }
            if (toastView != null) {
                builder.setVerticalIcon(toastView);
            }
        }
        return builder;
    }

    private static ActivityToastManager createInstance(Activity activity) {
        // Double-checked locking means later calls return the existing instance and ignore their
        // activity argument.
        if (instance == null) {
            synchronized (ActivityToastManager.class) {
                if (instance == null) {
                    instance = new ActivityToastManager(activity);
                }
            }
        }
        return instance;
    }

    private void scheduleRequest(Activity activity, ToastRequest toastRequest) {
        this.currentRequest = toastRequest;
        // The timestamp is set only here, never on a replay, so the one-second window always
        // counts from the original show.
        this.currentRequest.setTimestamp(System.currentTimeMillis());
        displayToast(activity, toastRequest);
    }

    private void displayToast(Activity activity, ToastRequest request) {
        // Recording the activity before showing lets the resume callback skip this same activity.
        request.setActivityRef(new WeakReference<>(activity));
        SnackbarBuilder builder = buildToast(activity, request);
        builder.show();
    }


    /**
     * A mutable builder; the manager keeps a reference to it after show, so changing it later
     * alters what a replay displays.
     */
    public static class ToastRequest {
        public ToastUtils.ToastType type;
        public String text;
        public String subtitle;
        public long timestamp;
        public WeakReference<Activity> activityRef;
        public boolean longDuration;

        public WeakReference<Activity> getActivityRef() {
            return activityRef;
        }

        public String getText() {
            return text;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public ToastUtils.ToastType getType() {
            return type;
        }

        public boolean isLongDuration() {
            return longDuration;
        }

        public void setActivityRef(WeakReference<Activity> activityRef) {
            this.activityRef = activityRef;
        }

        public ToastRequest setLongDuration(boolean longDuration) {
            this.longDuration = longDuration;
            return this;
        }

        public ToastRequest setText(String text) {
            this.text = text;
            return this;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }


        public ToastRequest setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ToastRequest setType(ToastUtils.ToastType type) {
            this.type = type;
            return this;
        }

        public void show(Activity activity) {
            // Going through getInstance ensures the lifecycle callback exists before the first
            // request is stored.
            ActivityToastManager.getInstance(activity).scheduleRequest(activity, this);
        }
    }


    public static ActivityToastManager getInstance(Activity activity) {
        return createInstance(activity);
    }

}
