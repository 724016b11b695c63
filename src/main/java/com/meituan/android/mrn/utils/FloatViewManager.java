/*
 * Adds caller-built floating views to activity decor views and keeps them there as activities
 * start, driven by Application lifecycle callbacks. A single shared instance holds the list of
 * configs and a weak reference to the last started activity. register must run once so that each
 * onActivityStarted can attach a view for every matching config. Each config remembers, per
 * activity, the view it added, so a view is created once per activity and only repositioned on
 * later starts. Draggable configs keep their last drag position and apply it to their views in
 * every activity, so the float stays where the user left it.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FloatViewManager {

    /**
     * Largest raw movement, in pixels on each axis, that still counts as a tap. For example, down
     * at (100,100) and up at (140,130) gives deltas of 40 and 30, both within 50, so performClick
     * runs.
     */
    public final static int DRAG_THRESHOLD = 50;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the instance created eagerly in the static block.
     */
    public static FloatViewManager getInstance() {
        return mInstance;
    }

    public static FloatViewManager mInstance;

    static {
        b.a(1778182299172823839L);
        mInstance = new FloatViewManager();
    }

    /**
     * Ensures the lifecycle callbacks are registered with the Application only once.
     */
    public boolean mRegistered;
    /**
     * Configs are checked in this order on every activity start.
     */
    public List<FloatViewConfig> mConfigs;
    /**
     * Held weakly so the activity can still be collected. add/removeConfig use it as the target
     * when they are given no activity.
     */
    public WeakReference<Activity> mCurrentActivity;
    public Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    /**
     * There is one instance per draggable config, shared by that config's views in all activities,
     * so its drag position carries over between activities.
     */
    protected static class DraggableTouchListener implements View.OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Float.MIN_VALUE marks a position that has not been set yet
        public float currentX;
        public float currentY;
        /**
         * Raw screen coordinates at ACTION_DOWN, used only for the tap test on ACTION_UP.
         */
        public float downX;
        public float downY;
        /**
         * Offset of the finger from the view's x/y at touch-down. For example, a view at x=200
         * touched at raw 230 gives 30; moving to raw 300 sets x to 270, so the finger keeps the
         * same grip on the view.
         */
        public float relativeX;
        public float relativeY;

        public DraggableTouchListener() {
            ChangeQuickRedirect changeQuickRedirect = DraggableTouchListener.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15242840)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15242840);
                return;
            }
            currentX = Float.MIN_VALUE;
            currentY = Float.MIN_VALUE;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            ChangeQuickRedirect changeQuickRedirect = DraggableTouchListener.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, 4301621)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, 4301621);
            }
            // getAction is compared unmasked, so other actions (such as cancel) change nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    relativeX = event.getRawX() - view.getX();
                    relativeY = event.getRawY() - view.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = event.getRawX() - relativeX;
                    currentY = event.getRawY() - relativeY;
                    view.setX(currentX);
                    view.setY(currentY);
                    break;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(event.getRawX() - downX) <= DRAG_THRESHOLD &&
                            Math.abs(event.getRawY() - downY) <= DRAG_THRESHOLD) {
                        view.performClick();
                    }
                    break;
            }
            // Returning true consumes every event, so the view's click handling fires only through
            // performClick on a tap.
            return true;
        }
    }

    /**
     * Start position and drag option for a config. Float.MIN_VALUE on an axis leaves the view at
     * its layout position. draggable is read only when the config is built, so changing it later
     * has no effect.
     */
    public static class BehaviorConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean draggable;
        public float x;
        public float y;

        public BehaviorConfig() {
            ChangeQuickRedirect changeQuickRedirect = BehaviorConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13711749)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13711749);
                return;
            }
            x = Float.MIN_VALUE;
            y = Float.MIN_VALUE;
        }
    }

    /**
     * Called at most once per matching activity while no view is recorded for it. Returning null
     * adds nothing, and the call is tried again on that activity's next start.
     */
    public interface IViewCreator {
        public View onCreateView(Activity activity);
    }

    public static class FloatViewConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public DraggableTouchListener draggableListener;
        public BehaviorConfig behaviorConfig;
        public String activityClassName;
        public IViewCreator viewCreator;

        /**
         * Weak keys let an entry disappear once its activity is collected; onActivityDestroyed
         * also removes it explicitly.
         */
        public Map<Activity, View> addedActivities;

        /**
         * A null activityClassName matches every activity. A null BehaviorConfig means no start
         * position and no dragging.
         */
        public FloatViewConfig(IViewCreator creator) {
            this(null, null, creator);
            ChangeQuickRedirect changeQuickRedirect = FloatViewConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{creator}, this, changeQuickRedirect, 10957685)) {
                PatchProxy.accessDispatch(new Object[]{creator}, this, changeQuickRedirect, 10957685);
                return;
            }
        }

        public FloatViewConfig(String activityClassName, IViewCreator creator) {
            this(activityClassName, null, creator);
            ChangeQuickRedirect changeQuickRedirect = FloatViewConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{activityClassName, creator}, this, changeQuickRedirect, 9920442)) {
                PatchProxy.accessDispatch(new Object[]{activityClassName, creator}, this, changeQuickRedirect, 9920442);
                return;
            }
        }

        public FloatViewConfig(BehaviorConfig config, IViewCreator creator) {
            this(null, config, creator);
            ChangeQuickRedirect changeQuickRedirect = FloatViewConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{config, creator}, this, changeQuickRedirect, 10531791)) {
                PatchProxy.accessDispatch(new Object[]{config, creator}, this, changeQuickRedirect, 10531791);
                return;
            }
        }

        public FloatViewConfig(String activityClassName, BehaviorConfig config, IViewCreator creator) {
            ChangeQuickRedirect changeQuickRedirect = FloatViewConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{activityClassName, config, creator}, this, changeQuickRedirect, 5617216)) {
                PatchProxy.accessDispatch(new Object[]{activityClassName, config, creator}, this, changeQuickRedirect, 5617216);
                return;
            }
            // Set only in this constructor, so checkConfig and removeConfig depend on this full
            // constructor having run.
            this.addedActivities = new WeakHashMap<Activity, View>();
            this.viewCreator = creator;
            this.activityClassName = activityClassName;
            this.behaviorConfig = config;
            if (config != null) {
                // A listener exists only if draggable was true here; every drag method checks for
                // this listener.
                if (config.draggable) {
                    this.draggableListener = new DraggableTouchListener();
                }
            }
        }
    }

    public FloatViewManager() {
        ChangeQuickRedirect changeQuickRedirect = FloatViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8797295)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8797295);
            return;
        }
        mRegistered = false;
        mConfigs = new LinkedList<>();
        mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the map entry is dropped; the view is not detached, since it leaves with
                // the activity's window.
                if (activity == null) {
                    return;
                }
                for (FloatViewConfig config : mConfigs) {
                    if (config == null) {
                        continue;
                    }
                    if (config.activityClassName == null ||
                            config.activityClassName.equals(activity.getClass().getName())) {
                        config.addedActivities.remove(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity == null) {
                    return;
                }
                // The reference is recorded before the configs are checked, so later
                // add/removeConfig calls without an activity act on this one.
                mCurrentActivity = new WeakReference<>(activity);
                for (FloatViewConfig config : mConfigs) {
                    // checkConfig skips configs whose class name does not match.
                    checkConfig(config, activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }
        };
    }

    public void register(Application application) {
        ChangeQuickRedirect changeQuickRedirect = FloatViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 3327632)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 3327632);
            return;
        }
        // Repeat calls do nothing. A null application leaves the manager unregistered, so a later
        // call can still register.
        if (!mRegistered) {
            if (application == null) {
                return;
            }
            application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            mRegistered = true;
        }
    }

    public void addConfig(final FloatViewConfig config) {
        ChangeQuickRedirect changeQuickRedirect = FloatViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 2781849)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 2781849);
            return;
        }
        // Falls back to the last started activity.
        addConfig(config, null);
    }

    public void addConfig(final FloatViewConfig config, Activity activity) {
        ChangeQuickRedirect changeQuickRedirect = FloatViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{config, activity}, this, changeQuickRedirect, 3358967)) {
            PatchProxy.accessDispatch(new Object[]{config, activity}, this, changeQuickRedirect, 3358967);
            return;
        }
        if (config == null) {
            return;
        }
        // The config is added at once on the caller's thread, so it is applied to later activity
        // starts even before the posted work runs.
        mConfigs.add(config);
        if (activity == null) {
            // With no activity known, no view is added now; the first later onActivityStarted
            // attaches one.
            activity = mCurrentActivity != null ? mCurrentActivity.get() : null;
        }
        final Activity finalCurrentActivity = activity;
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the work if removeConfig took the config out of the list before this
                // runnable ran.
                if (mConfigs.contains(config)) {
                    checkConfig(config, finalCurrentActivity);
                }
            }
        });
    }

    public void removeConfig(final FloatViewConfig config) {
        ChangeQuickRedirect changeQuickRedirect = FloatViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 5071401)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 5071401);
            return;
        }
        removeConfig(config, null);
    }

    public void removeConfig(final FloatViewConfig config, Activity activity) {
        ChangeQuickRedirect changeQuickRedirect = FloatViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{config, activity}, this, changeQuickRedirect, 14365360)) {
            PatchProxy.accessDispatch(new Object[]{config, activity}, this, changeQuickRedirect, 14365360);
            return;
        }
        // Configs that were never added, and null configs, are ignored.
        if (config == null || !mConfigs.contains(config)) {
            return;
        }
        if (activity == null) {
            activity = mCurrentActivity != null ? mCurrentActivity.get() : null;
        }
        // Nothing is attached yet, so the config is removed right away with no UI-thread work. A
        // pending addConfig runnable then sees it is gone and does nothing.
        if (config.addedActivities == null || config.addedActivities.size() == 0) {
            mConfigs.remove(config);
            return;
        }
        final Activity finalCurrentActivity = activity;
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The target activity's view is removed first, even if that activity is finishing.
                // The loop then detaches views from every other activity that is not finishing.
                // Removing a view that is no longer a child of the decor view does nothing.
                if (finalCurrentActivity != null) {
                    View view = config.addedActivities.get(finalCurrentActivity);
                    if (view != null) {
                        ViewGroup decorView = (ViewGroup)finalCurrentActivity.getWindow().getDecorView();
                        decorView.removeView(view);
                    }
                }
                for (Map.Entry<Activity, View> pair : config.addedActivities.entrySet()) {
                    View view = pair.getValue();
                    Activity activity = pair.getKey();
                    if (view != null && activity != null && !activity.isFinishing()) {
                        ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
                        if (decorView != null) {
                            decorView.removeView(view);
                        }
                    }
                }
                // Clearing the map and removing the config happen together on the UI thread, so
                // the config stays listed until its views are detached.
                config.addedActivities.clear();
                mConfigs.remove(config);
            }
        });
    }

    public void enableDraggableFeature(View view, FloatViewConfig config) {
        ChangeQuickRedirect changeQuickRedirect = FloatViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{view, config}, this, changeQuickRedirect, 9828293)) {
            PatchProxy.accessDispatch(new Object[]{view, config}, this, changeQuickRedirect, 9828293);
            return;
        }
        // Non-draggable configs keep the view's own touch handling.
        if (config == null || config.draggableListener == null) {
            return;
        }
        view.setOnTouchListener(config.draggableListener);
        // Applies any earlier drag position at once, so a new view appears where the last one was
        // dragged.
        updateDraggableViewLocation(view, config);
    }

    public void updateDraggableViewLocation(View view, FloatViewConfig config) {
        ChangeQuickRedirect changeQuickRedirect = FloatViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{view, config}, this, changeQuickRedirect, 15290878)) {
            PatchProxy.accessDispatch(new Object[]{view, config}, this, changeQuickRedirect, 15290878);
            return;
        }
        DraggableTouchListener listener = config.draggableListener;
        if (listener == null) {
            return;
        }
        // Each axis is applied only after a drag has set it. For example, after a drag to
        // (270,500), every later view of this config is placed at (270,500).
        if (listener.currentX != Float.MIN_VALUE) {
            view.setX(listener.currentX);
        }
        if (listener.currentY != Float.MIN_VALUE) {
            view.setY(listener.currentY);
        }
    }

    public void handleStartLocation(View view, FloatViewConfig config) {
        ChangeQuickRedirect changeQuickRedirect = FloatViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{view, config}, this, changeQuickRedirect, 10313256)) {
            PatchProxy.accessDispatch(new Object[]{view, config}, this, changeQuickRedirect, 10313256);
            return;
        }
        // Also called for configs built without a BehaviorConfig; they keep the position from
        // layout.
        BehaviorConfig behaviorConfig = config.behaviorConfig;
        if (behaviorConfig == null) {
            return;
        }

        if (behaviorConfig.x != Float.MIN_VALUE) {
            view.setX(behaviorConfig.x);
        }
        if (behaviorConfig.y != Float.MIN_VALUE) {
            view.setY(behaviorConfig.y);
        }
    }

    public void checkConfig(FloatViewConfig config, Activity activity) {
        ChangeQuickRedirect changeQuickRedirect = FloatViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{config, activity}, this, changeQuickRedirect, 7368060)) {
            PatchProxy.accessDispatch(new Object[]{config, activity}, this, changeQuickRedirect, 7368060);
            return;
        }
        if (config == null || activity == null) {
            return;
        }
        // A null class name matches every activity; otherwise the activity's fully qualified class
        // name must match exactly.
        if (config.activityClassName == null ||
                config.activityClassName.equals(activity.getClass().getName())) {
            View view = config.addedActivities.get(activity);
            if (view == null) {
                view = config.viewCreator.onCreateView(activity);
                if (view != null) {
                    // The start location is set first and the drag position second, so after any
                    // drag the dragged position wins over the configured start.
                    handleStartLocation(view, config);
                    enableDraggableFeature(view, config);

                    ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                    // The view is added as a direct WRAP_CONTENT child of the decor view, above
                    // the activity's content, and then recorded so a later start reuses it instead
                    // of creating another.
                    decorView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    config.addedActivities.put(activity, view);
                }
            } else {
                // An activity that already has the view, such as one returning to the front, gets
                // only the latest drag position reapplied.
                updateDraggableViewLocation(view, config);
            }
        }
    }
}
