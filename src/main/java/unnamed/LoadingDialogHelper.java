/*
 * Wraps an AlertDialog used as a loading indicator and delays when it appears. showDelayed posts
 * message 11 to a main-thread Handler 100 ms ahead. The handler shows the dialog only if it is not
 * already showing and the Activity held by a weak reference is still alive, so an operation that
 * calls dismissDelayed within the delay never flashes the dialog. LoadingBuilder and its two
 * subclasses build the dialog's content view: create picks a horizontal spinner-and-text layout or
 * an inflated progress layout, setDescription adds or fills the text, and build produces the
 * helper.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

/**
 * Loading Dialog帮助类
 */
public final class LoadingDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3922698998175899008L);
    }

    /**
     * Made to ignore outside touches by the constructor; show and dismiss always act on this one
     * instance.
     */
    public AlertDialog dialog;
    /**
     * Held weakly so a pending show does not keep a finished Activity alive; set only by the
     * two-argument constructor.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Bound to the main Looper, so the delayed show runs on the UI thread whatever thread called
     * showDelayed.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler;

    /**
     * 延迟100ms显示Loading Dialog
     */
    public void showDelayed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15718428)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15718428);
            return;
        }
        // Both early returns keep at most one show pending, so repeated calls within 100 ms still
        // show the dialog once.
        if (isShowing()) return;
        if (handler.hasMessages(11)) return;

        // Example: showDelayed at t=0 and dismissDelayed at t=60 ms removes the message before it
        // fires, so nothing appears; a dismiss at t=150 ms closes the visible dialog instead.
        handler.sendMessageDelayed(handler.obtainMessage(11), 100);
    }

    /**
     * Cancels any pending show, then closes the dialog if it is visible; returns true only when a
     * visible dialog was dismissed.
     */
    public boolean dismissDelayed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1628192)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1628192);
        }
        handler.removeMessages(11);
        if (isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    public LoadingDialogHelper(AlertDialog dialog, Activity activity) {
        // this(dialog) runs first, so the handler and dialog already exist when the weak reference
        // is stored.
        this(dialog);
        if (PatchProxy.isSupport(new Object[]{dialog, activity}, this, changeQuickRedirect, 15176238)) {
            PatchProxy.accessDispatch(new Object[]{dialog, activity}, this, changeQuickRedirect, 15176238);
            return;
        }
        this.activityRef = new WeakReference<>(activity);
    }


    public LoadingDialogHelper(AlertDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 9689973)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 9689973);
            return;
        }
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only message 11 is handled. Visibility is checked again because the dialog may
                // have been shown another way during the delay.
                if (msg.what != 11) return;
                if (isShowing()) return;

                try {
                    // The Activity is read again when the message fires. The show is skipped if
                    // the Activity has been collected or UiUtils3.isActivityDestroyed reports it
                    // gone, and any exception while showing is printed, not thrown.
                    Activity activity = activityRef.get();
                    if (activity != null && !UiUtils3.isActivityDestroyed(activity)) {
                        LoadingDialogHelper.this.dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        this.dialog = dialog;
        this.dialog.setCanceledOnTouchOutside(false);
    }


    public boolean isShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2423060)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2423060);
        }
        return dialog.isShowing();
    }

    /**
     * Base builder holding the Activity, content container, AlertDialog.Builder and optional
     * message view. Subclasses fill container and dialogBuilder in their constructors, and self()
     * decides whether a message view gets created.
     */
    public static abstract class LoadingBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Activity activity;
        public LinearLayout container;
        public AlertDialog.Builder dialogBuilder;
        public TextView messageView;

        public LoadingBuilder(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 10392714)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 10392714);
                return;
            }
            this.activity = activity;
        }

        /**
         * Type 0 gives HorizontalLoading tinted with UiConfig's primary color; 1 and any other
         * value, despite the 0..1 range annotation, give IosLoading.
         */
        public static LoadingBuilder create(Activity activity, @IntRange(from = 0, to = 1) int type) {
            if (PatchProxy.isSupport(new Object[]{activity, new Integer(type)}, null, changeQuickRedirect, 7749015)) {
                return (LoadingBuilder) PatchProxy.accessDispatch(new Object[]{activity, new Integer(type)}, null, changeQuickRedirect, 7749015);
            }
            switch (type) {
                case 0:
                    int accentColor = com.meituan.android.yoda.config.ui.UiConfig.getInstance().getPrimaryColor();
                    return new HorizontalLoading(activity, accentColor);
                case 1:
                    return new IosLoading(activity);
                default:
                    return new IosLoading(activity);
            }
        }

        public abstract LoadingBuilder self();

        public LoadingBuilder setDescription(String description) {
            if (PatchProxy.isSupport(new Object[]{description}, this, changeQuickRedirect, 3073873)) {
                return (LoadingBuilder) PatchProxy.accessDispatch(new Object[]{description}, this, changeQuickRedirect, 3073873);
            }
            // A null or empty description changes nothing. With no attached message view, self()
            // is asked for one: HorizontalLoading adds a text view to the container, while
            // IosLoading adds none, so messageView stays null and the text is ignored.
            if (!TextUtils.isEmpty(description)) {
                if (messageView == null || messageView.getParent() == null) {
                    self();
                }
                if (messageView != null) {
                    messageView.setText(description);
                }
            }
            return this;
        }

        public LoadingDialogHelper build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7824587)) {
                return (LoadingDialogHelper) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7824587);
            }
            // Each call creates a new AlertDialog from the same builder and content view and wraps
            // it in a new helper tied to the builder's Activity.
            AlertDialog alertDialog = dialogBuilder.create();
            return new LoadingDialogHelper(alertDialog, activity);
        }
    }

    /**
     * Puts a tinted ProgressBar in one horizontal row; once setDescription runs, a text view
     * follows to its right.
     */
    private static class HorizontalLoading extends LoadingBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Converted from dp once, when the class loads: 30 dp at the sides, also used as the
         * text's left margin, and 20 dp above and below.
         */
        public static final int sidePadding = (int) ColorUtils4.dp2px(30.0F);
        public static final int verticalPadding = (int) ColorUtils4.dp2px(20.0F);

        @Override
        public LoadingBuilder self() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13408690)) {
                return (LoadingBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13408690);
            }
            // Later setDescription calls reuse this view, because it has a parent once added; a
            // new one is made only when none is attached.
            messageView = new AppCompatTextView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = android.view.Gravity.CENTER_VERTICAL;
            lp.leftMargin = sidePadding;
            container.addView(messageView, lp);
            return this;
        }

        private HorizontalLoading(@NonNull Activity activity, int accentColor) {
            super(activity);
            if (PatchProxy.isSupport(new Object[]{activity, new Integer(accentColor)}, this, changeQuickRedirect, 7637634)) {
                PatchProxy.accessDispatch(new Object[]{activity, new Integer(accentColor)}, this, changeQuickRedirect, 7637634);
                return;
            }
            container = new LinearLayout(this.activity);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(android.view.Gravity.CENTER_VERTICAL);
            container.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);
            // setCancelable(true) lets the back key close the dialog, while the helper's
            // constructor separately turns off closing by outside touch.
            dialogBuilder = new AlertDialog.Builder(activity).setCancelable(true).setView(container);
            ProgressBar bar = new ProgressBar(activity);
            UiUtils3.tintProgressBar(bar, accentColor);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = android.view.Gravity.CENTER_VERTICAL;
            container.addView(bar, lp);
        }
    }

    /**
     * Uses its own dialog style and an inflated progress layout centered in a vertical container,
     * with no message text.
     */
    private static class IosLoading extends LoadingBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final int largeSize = (int) ColorUtils4.dp2px(30.0F);
        public static final int smallSize = (int) ColorUtils4.dp2px(15.0F);

        /**
         * Width equals the 30 dp size, and height is the pixel value of 15 dp plus that of 10 dp.
         */
        public static final int width = largeSize;
        public static final int height = smallSize + (int) ColorUtils4.dp2px(10.0F);

        private IosLoading(@NonNull Activity activity) {
            super(activity);
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 8714716)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 8714716);
                return;
            }
            container = new LinearLayout(this.activity);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
            dialogBuilder = new AlertDialog.Builder(activity, R.style.YodaAlertDialogStyle_IOSLoading)
                    .setCancelable(true)
                    .setView(container);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated without a parent, so the root's own layout params are dropped and the
            // wrap_content params below apply.
            ViewGroup root = (ViewGroup) inflater.inflate(com.meituan.android.paladin.a.d(R.layout.yoda_layout_progress), null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(root, lp);
        }

        @Override
        public LoadingBuilder self() {
            return this;
        }
    }
}
