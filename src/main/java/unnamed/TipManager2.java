/*
 * Shows short tips either on a given view or on an activity's content view. Tip.show resolves the
 * text, drops tips with empty text and hands the tip to a lazily created singleton manager. Tips
 * that carry their own view are rendered once. The other tips are timestamped, kept newest first
 * and attached to the current activity. Lifecycle callbacks on the Application re-attach tips
 * younger than 1000 ms to a newly resumed activity and prune older ones, so a tip outlives a quick
 * activity switch.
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TipManager2 {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile TipManager2 instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds only tips shown without their own view; the lifecycle callbacks prune entries older
     * than 1000 ms.
     */
    public List<Tip> tips;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    static {
        com.meituan.android.paladin.a.c(5872147192263310807L);
    }

    public TipManager2(final Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = TipManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1716116)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1716116);
            return;
        }
        tips = new ArrayList<>();
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity resume) {
                // Walks backwards so that remove(i) does not shift entries not yet visited.
                for (int i = tips.size() - 1; i >= 0; i--) {
                    Tip tip = tips.get(i);
                    // A tip shown at t=5000 is re-attached on a resume at t=5800 (800 ms later)
                    // but dropped at t=6200 (1200 ms later).
                    if (System.currentTimeMillis() - tip.timestamp > 1000) {
                        tips.remove(i);
                    } else if (tip.activityRef != null && tip.activityRef.get() == resume) {
                    } else {
                        // Reached for fresh tips whose recorded activity is not the one resuming,
                        // or has been collected; the tip is rendered again here and activityRef
                        // moves to this activity.
                        attachTip(tip, resume);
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
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only expired tips are removed; fresh tips tied to the destroyed activity stay
                // for the next resume.
                for (int i = tips.size() - 1; i >= 0; i--) {
                    Tip tip = tips.get(i);
                    if (System.currentTimeMillis() - tip.timestamp > 1000) {
                        tips.remove(i);
                    }
                }
            }
        };
        // Registered once, because the constructor only runs when getInstance creates the
        // singleton.
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Only text, view and gravity have setters; the remaining fields are assigned directly.
     */
    public static class Tip {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Gravity.NO_GRAVITY, the default 0, selects bottom-center placement with 200 bottom
         * padding in renderTip.
         */
        public int gravity;
        /**
         * -1 means no resource; show reads it only when text is empty.
         */
        public int textResId;
        /**
         * Picks the third TipPopup constructor argument, 0 when true and -1 when false.
         */
        public boolean anchorToTop;
        public boolean showIcon;
        public String text;
        public View view;
        /**
         * Used only when showIcon is true.
         */
        public int iconRes;
        /**
         * Weak, so the tips list does not keep a finished activity reachable.
         */
        public WeakReference<Activity> activityRef;

        /**
         * Set in showTip for view-less tips and compared against the 1000 ms window.
         */
        public long timestamp;
        /**
         * The four paddings apply only when gravity is not NO_GRAVITY.
         */
        public int paddingLeft;
        public int paddingRight;
        public int paddingBottom;
        public int paddingTop;

        public Tip() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Tip.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16558595)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16558595);
                return;
            }
            textResId = -1;
            anchorToTop = false;
            showIcon = false;
        }

        public Tip setText(String text) {
            this.text = text;
            return this;
        }

        public Tip setView(View view) {
            this.view = view;
            return this;
        }

        public Tip setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public void show(Activity conext) {
            Object[] objArr = {conext};
            ChangeQuickRedirect changeQuickRedirect = Tip.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8179806)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8179806);
                return;
            }
            // A missing resource is swallowed, which leaves text empty so the check below drops
            // the tip.
            if (TextUtils.isEmpty(text) && textResId != -1) {
                try {
                    text = conext.getResources().getString(textResId);
                } catch (Resources.NotFoundException ignored) {
                }
            }
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // The first tip shown creates the manager, which registers its callbacks through this
            // activity's Application.
            TipManager2.getInstance(conext).showTip(this, conext);
        }
    }

    /**
     * 获得单例对象
     *
     * @param activity activity
     * @return 单例
     */
    private static TipManager2 getInstance(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = TipManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9406195)) {
            return (TipManager2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9406195);
        }
        if (instance == null) {
            synchronized (TipManager2.class) {
                if (instance == null) {
                    // The activity is used only to reach the Application; once the instance
                    // exists, the argument is ignored.
                    instance = new TipManager2(activity);
                }
            }
        }
        return instance;
    }

    private void showTip(Tip tip, Activity activity) {
        Object[] objArr = {tip, activity};
        ChangeQuickRedirect changeQuickRedirect = TipManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13838544)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13838544);
            return;
        }
        // A tip with its own anchor view is rendered without being tracked, so it is never
        // re-attached.
        View view = tip.view;
        if (view != null) {
            renderTip(tip, view);
        } else {
            tip.timestamp = System.currentTimeMillis();
            // Inserted at index 0, which keeps the list newest first.
            tips.add(0, tip);

            attachTip(tip, activity);
        }

    }

    private static void renderTip(Tip tip, View view) {
        Object[] objArr = {tip, view};
        ChangeQuickRedirect changeQuickRedirect = TipManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15109512)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15109512);
            return;
        }
        // The tip text and the anchor flag are fixed when the popup is constructed.
        TipPopup tooltip = new TipPopup(view, tip.text, tip.anchorToTop ? 0 : -1);
        if (tip.showIcon) {
            ImageView icon = new ImageView(view.getContext());
            icon.setImageResource(tip.iconRes);
            tooltip.setIcon(icon);
        }

        // Default placement used whenever no gravity was set on the tip.
        if (tip.gravity == Gravity.NO_GRAVITY) {
            tooltip.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            tooltip.setPadding(0, 0, 0, 200);
        } else {
            tooltip.setGravity(tip.gravity);
            tooltip.setPadding(tip.paddingLeft, tip.paddingTop, tip.paddingRight, tip.paddingBottom);
        }
        tooltip.show();
    }

    private static void attachTip(Tip tip, Activity activity) {
        Object[] objArr = {tip, activity};
        ChangeQuickRedirect changeQuickRedirect = TipManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14515045)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14515045);
            return;
        }
        tip.activityRef = new WeakReference<>(activity);
        // The activity's content root serves as the anchor for view-less tips.
        View root = activity.findViewById(android.R.id.content);

        renderTip(tip, root);
    }
}
