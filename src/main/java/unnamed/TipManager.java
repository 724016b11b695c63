/*
 * Shows short text tips in a popup, anchored either to a given view or to an activity's content
 * root, and re-shows recent unanchored tips when another activity resumes. TipInfo is a fluent
 * builder; its show method resolves the text, gets the shared TipManager and enqueues the tip. A
 * tip with an anchor view is rendered at once and not stored. A tip without one is stamped with
 * the current time, put at the front of tips and shown in the calling activity. Lifecycle
 * callbacks drop entries older than one second and replay the rest into each newly resumed
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TipManager {
    public static volatile TipManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Newest-first list of unanchored tips, read and trimmed by the lifecycle callbacks.
     */
    public List<TipInfo> tips;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    static {
        Paladin.c(-8103443869547456725L);
    }

    // 获取TipManager实例
    public static TipManager obtain(Activity activity) {
        // Only the first caller's activity is used to build the manager; later callers get the
        // existing one, whatever activity they pass.
        return getInstance(activity);
    }

    /**
     * The callbacks are registered on the application of the activity passed in; creating the
     * manager through getInstance keeps this to one registration.
     */
    public TipManager(Activity activity) {
        Object[] args = {activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 355896)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 355896);
            return;
        }
        tips = new ArrayList<>();
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Do nothing
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Do nothing
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Iterate over tips in reverse order and show them if needed
                for (int i = tips.size() - 1; i >= 0; i--) {
                    TipInfo tipInfo = tips.get(i);

                    // Example: a tip queued at 5000 ms and an activity resumed at 5800 ms gives a
                    // gap of 800, so the tip is shown again; at 6200 ms the gap is 1200 and the
                    // tip is dropped.
                    if (System.currentTimeMillis() - tipInfo.timestamp > 1000) {
                        tips.remove(i);
                        continue;
                    }

                    // Show tip if it's not in the current activity
                    if (tipInfo.activityRef == null || tipInfo.activityRef.get() != activity) {
                        showTip(tipInfo, activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Do nothing
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Do nothing
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // Do nothing
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Iterate over tips in reverse order and remove tips created more than 1 second ago
                for (int i = tips.size() - 1; i >= 0; i--) {
                    TipInfo tipInfo = tips.get(i);

                    if (System.currentTimeMillis() - tipInfo.timestamp > 1000) {
                        tips.remove(i);
                    }
                }
            }
        };

        // Register lifecycle callbacks to track activities
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private static TipManager getInstance(Activity activity) {
        Object[] args = {activity};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16712683)) {
            return (TipManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16712683);
        }
        if (instance == null) {
            synchronized (TipManager.class) {
                if (instance == null) {
                    // The activity passed on this first call decides which application the
                    // callbacks are registered on.
                    instance = new TipManager(activity);
                }
            }
        }
        return instance;
    }

    // 添加一个新的TipInfo到队列
    public static void addTip(TipManager manager, TipInfo tipInfo, Activity activity) {
        // Static entry point that forwards to the instance method enqueueTip.
        manager.enqueueTip(tipInfo, activity);
    }

    // 将TipInfo加入队列
    private void enqueueTip(TipInfo tipInfo, Activity activity) {
        Object[] args = {tipInfo, activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8174462)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8174462);
            return;
        }
        View anchorView = tipInfo.anchorView;

        // Anchored tips are rendered at once and never enter the list, so the lifecycle callbacks
        // do not replay them.
        if (anchorView != null) { // 如果提供了anchorView立即渲染提示
            renderTip(tipInfo, anchorView);
        } else { // 否则，将提示加入队列以便稍后定位
            // The timestamp is set only on this path, and the one-second window in the callbacks
            // counts from here.
            tipInfo.timestamp = System.currentTimeMillis();
            // Index 0 keeps the newest tip first, so the backward loops in the callbacks visit the
            // oldest tip first.
            tips.add(0, tipInfo);
            showTipInActivity(tipInfo, activity);
        }
    }

    // 通过TipPopup呈现提示
    private static void renderTip(TipInfo tipInfo, View anchorView) {
        Object[] args = {tipInfo, anchorView};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16596080)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16596080);
            return;
        }
        // The third argument is 0 when keepOnScreen is set and -1 otherwise.
        TipPopup tipPopup = new TipPopup(anchorView, tipInfo.text, tipInfo.keepOnScreen ? 0 : -1);

        if (tipInfo.hasIcon) {
            ImageView imageView = new ImageView(anchorView.getContext());
            imageView.setImageResource(tipInfo.iconRes);
            tipPopup.setVerticalIcon(imageView);
        }

        // 根据TipInfo中的重力设置位置和边距
        if(tipInfo.gravity == 0) {
            // Gravity 0 counts as unset, so the popup sits bottom-centre with 200 in the last
            // margin slot, the slot that otherwise takes marginBottom.
            tipPopup.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            tipPopup.setMargins(0,0,0,200);
        }else {
            tipPopup.setGravity(tipInfo.gravity);
            // setMargins receives left, right, top, bottom in that order, unlike withMargin, whose
            // parameters run left, top, right, bottom.
            tipPopup.setMargins(tipInfo.marginLeft, tipInfo.marginRight, tipInfo.marginTop, tipInfo.marginBottom);
        }

        tipPopup.show();
    }

    // 在给定的Activity中显示提示
    private static void showTipInActivity(TipInfo tipInfo, Activity activity) {
        Object[] args = {tipInfo, activity};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1105159)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1105159);
            return;
        }
        // A weak reference lets the activity be collected while the tip stays listed.
        tipInfo.activityRef = new WeakReference<>(activity);
        // Unanchored tips are positioned against the activity's content root view.
        renderTip(tipInfo, activity.findViewById(android.R.id.content));
    }

    // Static method to show a TipInfo in the given Activity
    public static void showTip(TipInfo tipInfo, Activity activity) {
        showTipInActivity(tipInfo, activity);
    }

    public static class TipInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String text; // 提示文本
        public View anchorView; // 提示的锚定界面
        public boolean keepOnScreen; // 标志，指定是否保持提示显示
        public long timestamp; // 提示的时间戳
        public WeakReference<Activity> activityRef; // 对锚定 Activity 的弱引用
        public int gravity;
        public int marginLeft;
        public int marginRight;
        public int marginTop;
        public int marginBottom;
        public int iconRes;
        public boolean hasIcon;
        public int textRes;

        public TipInfo() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11459314)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11459314);
                return;
            }
            keepOnScreen = false;
            // -1 means no text resource; show looks up textRes only when it differs from -1.
            textRes = -1;
            hasIcon = false;
        }

        // 将图标与提示关联
        public TipInfo withIcon(int iconRes, boolean hasIcon) {
            this.iconRes = iconRes;
            // renderTip adds the icon only when hasIcon is true, so setting iconRes alone has no
            // effect.
            this.hasIcon = hasIcon;
            return this;
        }

        // 设置边距
        public TipInfo withMargin(int marginLeft, int marginTop, int marginRight, int marginBottom) {
            Object[] args = {marginLeft, marginTop, marginRight, marginBottom};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 156633)) {
                return (TipInfo) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 156633);
            }
            this.marginLeft = marginLeft;
            this.marginTop = marginTop;
            this.marginRight = marginRight;
            this.marginBottom = marginBottom;
            return this;
        }

        // 展示
        public void show(Activity activity) {
            Object[] args = {activity};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 788868)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 788868);
                return;
            }
            // Explicit text takes priority. The resource string is loaded only when text is empty
            // and a resource id was set, and a missing resource is ignored.
            if (TextUtils.isEmpty(text) && textRes != -1) {
                try {
                    text = activity.getResources().getString(textRes);
                } catch (Resources.NotFoundException ignored) {

                }
            }
            // A tip still without text is dropped before any manager is created or any callbacks
            // are registered.
            if (TextUtils.isEmpty(text)) {
                return;
            }

            // 使用提供的 Activity 获取 TipManager 的实例，并将提示加入队列
            TipManager manager = TipManager.obtain(activity);
            TipManager.addTip(manager, this, activity);
        }

        // 设置锚定视图
        public TipInfo anchorTo(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        // 设置提示持续显示
        public TipInfo keepOnScreen() {
            this.keepOnScreen = true;
            return this;
        }

        // 设置提示的重力方向
        public TipInfo gravity(int gravityDirection) {
            this.gravity = gravityDirection;
            return this;
        }

        // 设置提示的文本内容
        public TipInfo text(String text) {
            this.text = text;
            return this;
        }
    }
}
