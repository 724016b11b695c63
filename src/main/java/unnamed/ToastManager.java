/*
 * Shows styled snackbar-based toasts on an Activity, and shows the latest one again if another
 * Activity resumes within one second of it being scheduled. ToastConfig.show hands a config to a
 * lazily created singleton. The singleton records it as currentToast with a timestamp and displays
 * it at once. The singleton's constructor registers lifecycle callbacks on the Application.
 * onActivityResumed then uses currentToast and its weak reference to the last Activity that showed
 * it, and either shows it again or drops it. createToastView builds the view from the config's
 * tag, message, type and persistence flag.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

public final class ToastManager {
    /**
     * Registered on the Application, so it hears resumes of every Activity, not only the one
     * passed to the constructor.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-3375326315216461676L);
    }


    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    private volatile static ToastManager instance;
    /**
     * Shared state: scheduleToast writes it, and the resume handler reads it and clears it once
     * its window has passed.
     */
    private ToastConfig currentToast; // 持有当前待显示的Toast配置

    /**
     * The Activity is used only to reach its Application; it is not stored.
     */
    public ToastManager(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 15558718)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 15558718);
            return;
        }
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (null != currentToast) {
                    // Math.abs measures distance, so a clock set backwards also counts against the
                    // window. Example: if the toast is scheduled at t, an Activity resuming at
                    // t+400 ms may show it again, and one resuming at t+1500 ms clears it.
                    if (Math.abs(System.currentTimeMillis() - currentToast.getTimestamp()) <= 1000 * 1) { // 1000ms窗口
                        // Skips the Activity that already shows this toast. A null or cleared
                        // reference counts as different. displayToast then points the reference at
                        // the newly resumed Activity, so further resumes of that Activity within
                        // the window don't show it again.
                        if (currentToast.getActivityRef() == null || currentToast.getActivityRef().get() != activity) {
                            displayToast(activity, currentToast);
                        }
                    } else {
                        currentToast = null; // 失效后清除
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private SnackbarBuilder createToastView(Activity activity, ToastConfig config) {
        if (PatchProxy.isSupport(new Object[]{activity, config}, this, changeQuickRedirect, 11663030)) {
            return (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{activity, config}, this, changeQuickRedirect, 11663030);
        }
        // The tag goes both to the SnackbarBuilder and to the ToastUtils.a call that formats the
        // message.
        String tag = config.getTag();
        // 持久显示时时长为0，否则为-1
        SnackbarBuilder snackbarBuilder = new SnackbarBuilder(activity, tag,
                config.isPersistent() ? 0 : -1);
        snackbarBuilder.setBackgroundColor2(activity.getResources().getColor(R.color.paybase__toast_background_color))
                .setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen.paybase__toast_radius));
        View parent = snackbarBuilder.getView();
        // Text and icon styling apply only when the root view is a LinearLayout. Otherwise the
        // snackbar keeps just the background color and corner radius set above.
        if (parent instanceof LinearLayout) {
            TextView textView = (TextView) parent.findViewById(R.id.snackbar_text);
            if (textView != null) {
                textView.setTextSize(16f);
                // A null or empty message leaves the text view's existing text as it is.
                if (!TextUtils.isEmpty(config.getMessage())) {
                    textView.setText(ToastUtils.a(tag, config.getMessage(), activity.getResources().getColor(R.color.paybase__black3)));
                }
            }
            View view = null;
            // Success and exception types each get an icon layout; any other type, null included,
            // gets none.
            if (ToastUtils.ToastType.TOAST_TYPE_SUCCESS == config.getType()) {
                view = View.inflate(activity, com.meituan.android.paladin.a.d(R.layout.paybase__toast_icon_right), null);
            } else if (ToastUtils.ToastType.TOAST_TYPE_EXCEPTION == config.getType()) {
                view = View.inflate(activity, com.meituan.android.paladin.a.d(R.layout.paybase__toast_icon_error), null);
            }
            if (view != null) {
                snackbarBuilder.setVerticalIcon(view);
            }
        }
        return snackbarBuilder;
    }

    // 获取单例（传入Activity上下文）
    private static ToastManager getInstance(Activity activity) {
        // The Activity matters only on the first call, when it leads to registering the lifecycle
        // callbacks. Later calls return the existing manager and ignore it.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 14108801)) {
            return (ToastManager) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 14108801);
        }
        if (instance == null) {
            synchronized (ToastManager.class) {
                if (instance == null) {
                    instance = new ToastManager(activity);
                }
            }
        }
        return instance;
    }

    // 提交Toast显示请求
    private void scheduleToast(Activity activity, ToastConfig config) {
        if (PatchProxy.isSupport(new Object[]{activity, config}, this, changeQuickRedirect, 7165041)) {
            PatchProxy.accessDispatch(new Object[]{activity, config}, this, changeQuickRedirect, 7165041);
            return;
        }
        // Set before display so the one-second window starts now. A new config replaces the
        // previous one, so only the latest toast can appear again.
        currentToast = config;
        config.setTimestamp(System.currentTimeMillis());

        displayToast(activity, config);
    }

    // 实际显示Toast的内部方法
    private void displayToast(Activity activity, ToastConfig config) {
        if (PatchProxy.isSupport(new Object[]{activity, config}, this, changeQuickRedirect, 1288906)) {
            PatchProxy.accessDispatch(new Object[]{activity, config}, this, changeQuickRedirect, 1288906);
            return;
        }
        // Recording the Activity before showing lets onActivityResumed tell which Activity already
        // has this toast. The reference is weak, so the config does not keep the Activity alive.
        config.setActivityRef(new WeakReference<>(activity));
        createToastView(activity, config).show();
    }

    // 配置类
    public static class ToastConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set by scheduleToast on every show, so a value set earlier is overwritten.
         */
        private long timestamp;
        /**
         * The Activity the toast was last displayed on; null until the first display.
         */
        private WeakReference<Activity> activityRef;
        private String tag;
        private boolean persistent;
        private String message;
        private ToastUtils.ToastType type;

        public WeakReference<Activity> getActivityRef() {
            return activityRef;
        }

        public String getTag() {
            return tag;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getMessage() {
            return message;
        }

        public ToastUtils.ToastType getType() {
            return type;
        }

        public boolean isPersistent() {
            return persistent;
        }

        public void setActivityRef(WeakReference<Activity> activityRef) {
            this.activityRef = activityRef;
        }

        public ToastConfig setPersistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

        public ToastConfig setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public void setTimestamp(long timestamp) {
            if (PatchProxy.isSupport(new Object[]{timestamp}, this, changeQuickRedirect, 5986854)) {
                PatchProxy.accessDispatch(new Object[]{timestamp}, this, changeQuickRedirect, 5986854);
                return;
            }
            this.timestamp = timestamp;
        }

        public ToastConfig setMessage(String message) {
            this.message = message;
            return this;
        }

        public ToastConfig setType(ToastUtils.ToastType type) {
            this.type = type;
            return this;
        }

        public void show(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 12733375)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 12733375);
                return;
            }
            // The manager keeps this same object as currentToast, so changes made to it after show
            // affect any later repeat display.
            ToastManager.getInstance(activity).scheduleToast(activity, this);
        }
    }
}
