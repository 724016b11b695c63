/*
 * Tracks every created activity, through the application lifecycle callbacks, in a LinkedStack
 * keyed by Activity. It gives PanelListener activities a SwipeBackLayout whose background draws
 * the activity created before them. onActivityCreated builds the default config on first use,
 * copies its scheme blacklist and view-name list, and stores a SwipeBackHolder for each tracked
 * activity. onActivityDestroyed removes that entry again. The nested PreviousActivityBackground
 * reads the stack through peekInstance, so getInstance must already have created the shared
 * instance before it draws or answers canGoBack.
 */
package com.dianping.swipeback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.swipeback.widget.LinkedStack;
import com.dianping.swipeback.widget.SwipeBackConfig;
import com.dianping.swipeback.SwipeBackLayout.BackgroundView;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.PanelListener;

/**
 * 手势返回的 Activity 管理器
 */
public class SwipeBackManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Patch hook read by the non-trivial methods below. When PatchProxy.isSupport reports a patch
     * for a method's id, the call is dispatched there and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the shared instance without creating it, so the result is null until getInstance has
     * run.
     */
    public static SwipeBackManager peekInstance() {
        return instance;
    }

    /**
     * Static accessor to the stack, used by the nested background class, which holds no manager
     * reference of its own.
     */
    public static LinkedStack getActivityStack(SwipeBackManager manager) {
        return manager.activityStack;
    }

    public static SwipeBackManager instance;

    /**
     * Holds one entry per tracked activity. The neighbour lookups in getPreviousActivity and
     * PreviousActivityBackground go through its before() call.
     */
    public LinkedStack<Activity, SwipeBackHolder> activityStack;
    // 对手势返回层级有影响的view list
    public Set<Class<? extends View>> ignoredViewTypes;
    //禁止手势返回的Scheme列表
    public List<String> closeSchemeBlackList;
    // 对手势返回层级有影响的view list
    public List<String> gestureScrollViewNames;

    /**
     * Stays null until the first onActivityCreated builds a default. A value assigned before that
     * call is used instead of the default.
     */
    public SwipeBackConfig config;

    static {
        Paladin.record(7480147581123187243L);
    }

    public SwipeBackManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, 5787105)) {
            PatchProxy.accessDispatch(args, this, redirect, 5787105);
            return;
        }
        // Both lists start empty, so the two isIn checks return false until a config replaces
        // them.
        activityStack = new LinkedStack<>();
        ignoredViewTypes = new HashSet<>();
        gestureScrollViewNames = new ArrayList<>();
        closeSchemeBlackList = new ArrayList<>();
        // 在判断 PanelListenerView 是否能下拉的时候，不考虑 SurfaceView 和 TextureView
        ignoredViewTypes.add(SurfaceView.class);
        ignoredViewTypes.add(TextureView.class);
    }

    public static SwipeBackManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, null, redirect, 309321)) {
            return (SwipeBackManager) PatchProxy.accessDispatch(args, null, redirect, 309321);
        }

        // Lazy creation without locking, so every caller gets the object created on the first
        // call.
        if(instance == null) {
            instance = new SwipeBackManager();
        }

        return instance;
    }

    private static SwipeBackLayout createSwipeBackLayout(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, null, redirect, 7798424)) {
            return (SwipeBackLayout) PatchProxy.accessDispatch(args, null, redirect, 7798424);
        }
        // The layout is attached first, and then given a background that draws whatever activity
        // precedes this one in the stack.
        SwipeBackLayout layout = new SwipeBackLayout(activity);
        layout.attachToActivity(activity);
        layout.setBackgroundView(new PreviousActivityBackground(activity));
        return layout;
    }

    private boolean isInCloseSchemeBlackList(String targetItem) {
        Object[] args = {targetItem};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, 11175651)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 11175651);
        }
        // A null or empty list answers false without calling contains.
        if(closeSchemeBlackList != null && closeSchemeBlackList.size() > 0) {
            return closeSchemeBlackList.contains(targetItem);
        }
        return false;
    }

    public boolean isInGestureScrollViewNames(String targetItem) {
        Object[] args = {targetItem};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, 13908385)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 13908385);
        }
        if(gestureScrollViewNames != null && gestureScrollViewNames.size() > 0) {
            return gestureScrollViewNames.contains(targetItem);
        }
        return false;
    }

    public void removeActivity(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, 15049011)) {
            PatchProxy.accessDispatch(args, this, redirect, 15049011);
            return;
        }
        // Removing from an empty stack is skipped; onActivityDestroyed below does the same removal
        // without this guard.
        if(activityStack != null && activityStack.size() > 0) {
            activityStack.remove(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Object[] args = {activity, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, 6645799)) {
            PatchProxy.accessDispatch(args, this, redirect, 6645799);
            return;
        }
        if(config == null) {
            // The Builder writes into SwipeBackConfig's shared instance, so this default blacklist
            // becomes visible to anyone else using that shared config.
            config = new SwipeBackConfig.Builder()
                    .setCloseSwipeBackSchemeBlackList(new String[]{
                            "dianping://takeawayshoplist",
                            "dianping://takeawaychannel",
                            "dianping://takeawaydishlist",
                            "dianping://takeawayorderdetail",
                            "dianping://takeawayreview",
                            "dianping://takeawayshopsearch"
                    })
                    .build();
        }

        // With swipe back disabled, the activity is never put in the stack, so later before()
        // lookups cannot return it.
        if(!config.isSupportSwipeBack) {
            return;
        }

        if(config.closeSwipeBackSchemeBlackList != null) {
            // Replaces the constructor's ArrayList with a fixed-size list backed by the config's
            // array. A null array keeps the previous list.
            closeSchemeBlackList = Arrays.asList(config.closeSwipeBackSchemeBlackList);
        }

        if(config.gestureScrollViews != null) {
            gestureScrollViewNames = Arrays.asList(config.gestureScrollViews);
        }

        Intent intent = activity.getIntent();
        if(intent != null) {
            Uri uri = intent.getData();
            String count = uri == null ? "" : intent.getScheme() + "://" + uri.getHost();
            // Blacklisted activities are tracked so they can be drawn behind the next one, but
            // return before getting a layout.
            if(isInCloseSchemeBlackList(count)){
                activityStack.put(activity, new SwipeBackHolder());
                return;
            }
        }
        // 为每个 Activity 创建一个空的 SwipeBackHolder
        SwipeBackHolder holder = new SwipeBackHolder();
        activityStack.put(activity, holder);

        // 仅对 PanelListener 的实例设置 SwipeBackLayout
        if (activity instanceof PanelListener) {
            PanelListener panelListener = (PanelListener) activity;
            // A layout is created only when the activity reports canScrollUp() at creation time;
            // otherwise it is tracked with no gesture layout.
            if (activityStack.size() > 0 && panelListener.canScrollUp()) {
                SwipeBackLayout layout = createSwipeBackLayout(activity);
                layout.setEdgeFlag(1);
                layout.setEdgeMode(0);
                layout.setLayoutType(1, null);
                // The activity itself receives the layout's swipe callbacks through its
                // PanelListener interface.
                layout.setSwipeBackListener(panelListener);
                holder.layout = layout;
            }
        }
    }

    public Activity getPreviousActivity(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, 4002855)) {
            return (Activity) PatchProxy.accessDispatch(args, this, redirect, 4002855);
        }
        // Delegates to the stack; which activity counts as previous is decided entirely by
        // LinkedStack.before.
        return activityStack.before(activity);
    }

    public Set<Class<? extends View>> getIgnoredViewTypes() {
        return ignoredViewTypes;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, 14868189)) {
            PatchProxy.accessDispatch(args, this, redirect, 14868189);
            return;
        }
        // Dropping the entry here keeps destroyed activities from being drawn or consulted as a
        // previous activity.
        activityStack.remove(activity);
    }

    /**
     * Background drawn behind a swiping activity; it looks up its neighbour on each call rather
     * than storing it.
     */
    public static class PreviousActivityBackground implements SwipeBackLayout.BackgroundView {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Activity activity;

        public PreviousActivityBackground(Activity activity) {
            Object[] args = {activity};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 15098336)) {
                PatchProxy.accessDispatch(args, this, redirect, 15098336);
                return;
            }
            this.activity = activity;
        }

        @Override
        public void drawBackground(Canvas canvas) {
            Object[] args = {canvas};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 11947316)) {
                PatchProxy.accessDispatch(args, this, redirect, 11947316);
                return;
            }
            // The neighbour is looked up on every draw, so a previous activity destroyed in the
            // meantime is no longer drawn.
            Activity previousActivity = (Activity) getActivityStack(peekInstance()).before(activity);
            if (previousActivity != null) {
                // 先 requestLayout 重置 decorView 的坐标，再绘制前一个 Activity
                previousActivity.getWindow().getDecorView().requestLayout();
                previousActivity.getWindow().getDecorView().draw(canvas);
            }
        }

        @Override
        public boolean canGoBack() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 7627705)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 7627705);
            }
            Activity previousActivity = (Activity) getActivityStack(peekInstance()).before(activity);

            // With no previous activity, for example the first tracked one, the gesture is
            // refused.
            if (previousActivity == null) {
                return false;
            }
            // 只有前一个 Activity 能向下滚动时才允许手势返回
            else if (previousActivity instanceof PanelListener) {
                boolean hasSlideableView = false;
                // The scrollable-view check runs only below Android N. On N and above,
                // hasSlideableView stays false and the result is just canScrollDown().
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    ViewGroup decorView = (ViewGroup) previousActivity.getWindow().getDecorView();
                    View rootView = decorView.getChildAt(0);
                    // Only applies when the previous activity's first decor child is a
                    // SwipeBackLayout; otherwise hasSlideableView stays false.
                    if (rootView instanceof SwipeBackLayout) {
                        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) rootView;
                        View slideableView = swipeBackLayout
                                .findScrollableView(swipeBackLayout);
                        hasSlideableView = slideableView != null && slideableView.getVisibility() == View.VISIBLE;
                    }
                }

                PanelListener previousActivityListener = (PanelListener) previousActivity;
                // Below N, a previous activity whose layout has a visible scrollable view refuses
                // the gesture, for example when canScrollDown() is true but the view is VISIBLE.
                return previousActivityListener.canScrollDown() && (!hasSlideableView || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
            }

            // 默认 true
            return true;
        }
    }

    /**
     * Per-activity slot in the stack; layout is null for blacklisted activities, non-PanelListener
     * activities, and those that could not scroll up at creation.
     */
    public static class SwipeBackHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public SwipeBackLayout layout;
    }
}
