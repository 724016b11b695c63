package com.dianping.swipeback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.swipeback.widget.LinkedStack;
import com.dianping.swipeback.widget.SwipeBackConfig;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 侧滑退出帮助类
 */
public class SwipeBackHelper implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("80d344b56dc2b003e71d96229d9ae228");
    }

    /**
     * Maps each activity to its holder. getPreviousActivity and BackgroundView read the entry
     * placed before a given activity.
     */
    private LinkedStack<Activity, LayoutHolder> activityStack;
    /**
     * View classes registered as not supporting swipe back. The constructor seeds it, and callers
     * read it through getNoSwipeViewClasses.
     */
    private Set<Class<? extends View>> noSwipeViewClasses;
    /**
     * Strings matched exactly by isGestureScrollScheme. Each onActivityCreated replaces this list
     * when the config supplies values.
     */
    private List<String> gestureScrollViews;
    /**
     * Set lazily by getInstance. Until then peekInstance returns null.
     */
    private static SwipeBackHelper instance;
    /**
     * Built on the first onActivityCreated and reused for all later activities.
     */
    private SwipeBackConfig config;
    private List<String> closeSwipeBackSchemes;

    public SwipeBackHelper() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SwipeBackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "17a51726502237c04fe8f6cd4f6b0fa5",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "17a51726502237c04fe8f6cd4f6b0fa5");
            return;
        }
        // The collections start empty rather than null, so the query methods work before any
        // activity is created.
        activityStack = new LinkedStack<>();
        noSwipeViewClasses = new HashSet<>();
        gestureScrollViews = new ArrayList<>();
        closeSwipeBackSchemes = new ArrayList<>();
        //seufaceview等原始view,不支持侧滑
        noSwipeViewClasses.add(SurfaceView.class);
        noSwipeViewClasses.add(TextureView.class);
    }


    /**
     * Creates the helper on its first call and returns the same object on every later call.
     */
    public static SwipeBackHelper getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SwipeBackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "fab1922a575ec974fe09db41f65f23d1",
                4611686018427387904L)) {
            return (SwipeBackHelper) PatchProxy.accessDispatch(args, null, redirect, true,
                    "fab1922a575ec974fe09db41f65f23d1");
        }
        if (instance == null) {
            instance = new SwipeBackHelper();
        }
        return instance;
    }


    /**
     * 把activity包裝成swiplayout，加入activitystack中
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Object[] args = {activity, savedInstanceState};
        ChangeQuickRedirect redirect = SwipeBackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5cf48a4b7becb7a0399cadcc3ef0be77",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5cf48a4b7becb7a0399cadcc3ef0be77");
            return;
        }
        // When no config has been set, a default is built whose blacklist holds only the takeaway
        // page schemes.
        if(config == null){
            config = new SwipeBackConfig.Builder()
                    .setCloseSwipeBackSchemeBlackList(new String[]{"app://takeawayshoplist",
                            "app://takeawaychannel", "app://takeawaydishlist", "app://takeawayorderdetail",
                            "app://takeawayreview", "app://takeawayshopsearch"}).build();
        }
        // With swipe back turned off the activity is not even stacked, so it can never be found as
        // a previous page.
        if (config.isSupportSwipeBack == false) {
            return;
        }

        // If a config field is null, the list from earlier calls or from the constructor stays in
        // use.
        if(config.closeSwipeBackSchemeBlackList != null){
            closeSwipeBackSchemes = Arrays.asList(config.closeSwipeBackSchemeBlackList);
        }
        if (config.gestureScrollViews != null){
            gestureScrollViews = Arrays.asList(config.gestureScrollViews);
        }

        Intent intent = activity.getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            String dataString = "";
            if (uri != null) {
                dataString = intent.getScheme() + "://" + uri.getHost();
            }
            // Blacklisted pages are stacked so they can be drawn behind the next page, but return
            // before getting a swipe layout.
            if (isCloseSchemeBlacklisted(dataString)) {
            	activityStack.put(activity, new LayoutHolder());
            	return;
			}
        }

        //将activity封装成一个holder类放入activitystack中
        LayoutHolder layoutHolder = new LayoutHolder();
        activityStack.put(activity, layoutHolder);
        // Activities that are not SwipeBackable, or that return false from isSwipeBackEnabled,
        // stay in the stack only so they can be drawn as the background of the next page.
        if (activity instanceof SwipeBackable) {
            SwipeBackable layout = (SwipeBackable) activity;
            if (activityStack.size() > 0 && layout != null && layout.isSwipeBackEnabled()) {
                SwipeBackLayout swipeBackLayout = createSwipeBackLayout(activity);
                swipeBackLayout.setEdgeFlag(1);
                swipeBackLayout.setEdgeMode(0);
                swipeBackLayout.setLayoutType(1, null);
                // The activity itself receives the layout's swipe callbacks, such as progress and
                // state changes.
                swipeBackLayout.setSwipeBackListener(layout);
                //把swipeback布局赋值给holder对象
                LayoutHolder.setLayout(layoutHolder, swipeBackLayout);
            }
        }

    }

    /**
     * 外用方法，activity关闭时将activity从stack中移除
     */
    public void removeActivity(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = SwipeBackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3334e06f5607b729d695d3b19b4e6bb8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3334e06f5607b729d695d3b19b4e6bb8");
            return;
        }
		if (activityStack != null && activityStack.size() > 0) {
			activityStack.remove(activity);
		}
	}

    /**
     * BackgroundView treats a null result from the stack as "no previous page".
     */
    public Activity getPreviousActivity(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = SwipeBackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f19d2e9ced019a54cc890912b94b0bc5",
                4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(args, this, redirect, false,
                    "f19d2e9ced019a54cc890912b94b0bc5");
        }
        return activityStack.before(activity);
    }

    private boolean isCloseSchemeBlacklisted(String scheme) {
        Object[] args = {scheme};
        ChangeQuickRedirect redirect = SwipeBackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "52527adbd7a54465f8d499028a7d740e",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false,
                    "52527adbd7a54465f8d499028a7d740e");
        }
        if (closeSwipeBackSchemes != null && closeSwipeBackSchemes.size() > 0) {
            return closeSwipeBackSchemes.contains(scheme);
        }
        return false;
    }

    /**
     * Uses the same exact-match rule as the blacklist check, against the gesture scroll list from
     * the config.
     */
    public boolean isGestureScrollScheme(String scheme) {
        Object[] args = {scheme};
        ChangeQuickRedirect redirect = SwipeBackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7cab34762dea95f5a8929505d10f44d4",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false,
                    "7cab34762dea95f5a8929505d10f44d4");
        }
        if (gestureScrollViews != null && gestureScrollViews.size() > 0) {
            return gestureScrollViews.contains(scheme);
        }
        return false;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = SwipeBackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4db576551df9334daf6bab4d4de8cbd9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4db576551df9334daf6bab4d4de8cbd9");
            return;
        }
        // Removing the entry keeps a destroyed activity from being found and drawn behind the next
        // page.
        activityStack.remove(activity);
    }

    /**
     * The remaining callbacks are left empty because only creation and destruction change the
     * stack.
     */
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

    /**
     * The layout is attached to the activity first, then given a drawer that paints the previous
     * activity beneath it.
     */
    private static SwipeBackLayout createSwipeBackLayout(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = SwipeBackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "20d3c1b4cdc02857562d5935f9d508cf",
                4611686018427387904L)) {
            return (SwipeBackLayout) PatchProxy.accessDispatch(args, null, redirect, true,
                    "20d3c1b4cdc02857562d5935f9d508cf");
        }
        SwipeBackLayout layout = new SwipeBackLayout(activity);
        layout.attachToActivity(activity);
        BackgroundView backgroundView = new BackgroundView(activity);
        layout.setBackgroundView(backgroundView);
        return layout;
    }

    /**
     * Unlike getInstance it never creates the helper, so it returns null until getInstance has
     * run.
     */
    public static SwipeBackHelper peekInstance() {
        return instance;
    }

    /**
     * Returns the raw stack type, so callers must cast what before() returns, as BackgroundView
     * does.
     */
    public static LinkedStack getActivityStack(SwipeBackHelper swipeBackHelper) {
        return swipeBackHelper.activityStack;
    }

    public Set<Class<? extends View>> getNoSwipeViewClasses() {
        return noSwipeViewClasses;
    }


    /**
     * The value stored per activity in the stack. Its layout stays null for blacklisted activities
     * and for those that get no swipe layout.
     */
    public static class LayoutHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private SwipeBackLayout layout;

        /**
         * Assigns the layout and returns the same layout.
         */
        public static SwipeBackLayout setLayout(LayoutHolder holder, SwipeBackLayout layout) {
            return holder.layout = layout;
        }
    }


    /**
     * Paints the activity that sits before the given one in the stack, and reports whether that
     * activity can serve as a background.
     */
    public static class BackgroundView implements SwipeBackLayout.BackgroundDrawer {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Activity activity;

        /**
         * Only createSwipeBackLayout builds these, one per wrapped activity.
         */
        private BackgroundView(Activity layout) {
            Object[] args = {layout};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "624ed0fcd28aab01842f30f3e1935a4b",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "624ed0fcd28aab01842f30f3e1935a4b");
                return;
            }
            this.activity = layout;
        }

        @Override
        public void drawBackground(Canvas canvas) {
            Object[] args = {canvas};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "c64096cf5c18af8e700da23f671ce37a",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "c64096cf5c18af8e700da23f671ce37a");
                return;
            }
            // The previous activity is looked up on every draw, so the current stack order is
            // always used. Its decor view is laid out again and then drawn onto the swipe canvas.
            Activity mActivityBack = (Activity) SwipeBackHelper.getActivityStack(SwipeBackHelper.peekInstance()).before(activity);
            if(mActivityBack != null){
                mActivityBack.getWindow().getDecorView().requestLayout();
                mActivityBack.getWindow().getDecorView().draw(canvas);
            }
        }

        @Override

        public boolean isBackgroundReady() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "c17adc02c09b53acb519657eab6203b6",
                    4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false,
                        "c17adc02c09b53acb519657eab6203b6");
            }
            //判断本view对应的activity的上級activity是否存在
            Activity mActivityBack = (Activity) SwipeBackHelper.getActivityStack(SwipeBackHelper.peekInstance()).before(activity);
            if(mActivityBack == null){
                Log.e("SwipeBackHelper","mActivityBack is null");
                return false;
            }
            // A previous activity that is SwipeBackable must also return true from
            // isSwipeBackAllowed.
            if(mActivityBack instanceof SwipeBackable){
                boolean contentViewVisible = false;
                View contentView = null;
                // Only below Android N is the decor's first child checked. If it is a
                // SwipeBackLayout whose content view is visible, the page is not ready; for
                // example, on API 23 with a visible content view the method returns false. On N
                // and above, contentView stays null, so isSwipeBackAllowed alone decides.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                    View decorChild = ((ViewGroup) mActivityBack.getWindow().getDecorView()).getChildAt(0);

                    if(decorChild instanceof SwipeBackLayout){
                        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) decorChild;
                        contentView = swipeBackLayout.findContentView((ViewGroup) swipeBackLayout);
                        if(contentView !=null && contentView.getVisibility() == View.VISIBLE){
                            contentViewVisible = true;
                        }
                    }
                }

                return ((SwipeBackable) mActivityBack).isSwipeBackAllowed() && (contentView == null || contentViewVisible == false);

            }else {
                // Any previous activity that is not SwipeBackable is always treated as ready.
                return true;
            }

        }


    }
}
