/*
 * An AppBarLayout.Behavior that keeps the superclass's nested-scroll handling and adds two side
 * effects. On a touch scroll that the superclass accepts, it calls cleanupLayoutState on a
 * CleanStateAppBarLayout child, but only on one device and ROM combination picked out by exact
 * strings. During a non-touch (fling) scroll step, it reaches into a NestedScrollView target
 * through reflection and force-finishes its OverScroller once that step consumes nothing and the
 * app bar sits fully expanded. All failures in both paths are swallowed, so the default behavior
 * still runs.
 */
package com.sankuai.merchant.home.view;

import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.OverScroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.RomUtils;
import com.sankuai.merchant.home.util.ScrollUtils;

import java.lang.reflect.Field;

/**
 * 拦截 AppBarLayout 与嵌套滚动子 View 之间残留的惯性滑动。
 */
public class InterceptFlingBehavior extends AppBarLayout.Behavior {
    /**
     * Has no state of its own, so the instance can be created in code or from a layout declaration
     * without arguments.
     */
    public InterceptFlingBehavior() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2faf452fe72dbb1f296384342c0f1436", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2faf452fe72dbb1f296384342c0f1436", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        if (PatchProxy.isSupport(new Object[]{parent, child, directTargetChild, target, new Integer(nestedScrollAxes), new Integer(type)}, this, changeQuickRedirect, false, "4f8633b7b305ae75d450d093708d7634", 4611686018427387904L, new Class[]{CoordinatorLayout.class, AppBarLayout.class, View.class, View.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{parent, child, directTargetChild, target, new Integer(nestedScrollAxes), new Integer(type)}, this, changeQuickRedirect, false, "4f8633b7b305ae75d450d093708d7634", new Class[]{CoordinatorLayout.class, AppBarLayout.class, View.class, View.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        }
        // The superclass decides whether this nested scroll is accepted, and that result is
        // returned unchanged; the cleanup below never changes it.
        boolean res = super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
        // 特定机型上，触摸滚动开始时清理 AppBarLayout 的布局状态
        if (res && type == ViewCompat.TYPE_TOUCH && isFlingWorkaroundDevice()
                && child instanceof CleanStateAppBarLayout) {
            // An exception from cleanupLayoutState is ignored, so it cannot stop the nested scroll
            // from starting.
            try {
                CleanStateAppBarLayout exceptionableChild = (CleanStateAppBarLayout) child;
                exceptionableChild.cleanupLayoutState(child);
            } catch (Exception ignore) {
            }
        }
        return res;
    }

    /**
     * True only when all three checks pass. The constant strings sit on the left of equals, so a
     * null ROM version or model just yields false.
     */
    private boolean isFlingWorkaroundDevice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "380f60f790eade6ba9ca30abacb2cfc1", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "380f60f790eade6ba9ca30abacb2cfc1", new Class[0], Boolean.TYPE);
        }
        return RomUtils.isOppoRom()
                && "V2.1".equals(RomUtils.getRomVersion())
                && "OPPO R7".equals(Build.MODEL);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (PatchProxy.isSupport(new Object[]{coordinatorLayout, child, target, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), new Integer(type)}, this, changeQuickRedirect, false, "4cdce3c40a5cfe18ff28d414cb726048", 4611686018427387904L, new Class[]{CoordinatorLayout.class, AppBarLayout.class, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coordinatorLayout, child, target, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), new Integer(type)}, this, changeQuickRedirect, false, "4cdce3c40a5cfe18ff28d414cb726048", new Class[]{CoordinatorLayout.class, AppBarLayout.class, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The superclass offsets the app bar first, so the checks below see the position left by
        // this scroll step.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Only a fling step qualifies, and only when it moved nothing vertically, the target
        // cannot scroll further, and the bar is at its top position. getBottom() equals
        // getHeight() only when getTop() is 0; for example, a 300 px bar with bottom 300 is fully
        // expanded, while bottom 200 means it is collapsed by 100 px.
        if (type == ViewCompat.TYPE_NON_TOUCH
                && dyConsumed == 0
                && !ScrollUtils.isScrollable(target)
                && child.getBottom() == child.getHeight()
                && target instanceof NestedScrollView) {
            stopScrollerFling((NestedScrollView) target);
        }
    }

    // 通过反射停止 NestedScrollView 内部 OverScroller 的惯性滑动
    private void stopScrollerFling(NestedScrollView target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "3afa87bcedae5d3ffcbdb692d7f9fd99", 4611686018427387904L, new Class[]{NestedScrollView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "3afa87bcedae5d3ffcbdb692d7f9fd99", new Class[]{NestedScrollView.class}, Void.TYPE);
            return;
        }
        // If the field cannot be found or read, the exception is swallowed and the fling simply
        // runs on.
        try {
            // The field is looked up on NestedScrollView itself, so subclasses of it resolve it too.
            Field mScroller = NestedScrollView.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Object overScroller = mScroller.get(target);
            // forceFinished(true) ends the scroller's animation at once, so later fling steps stop
            // feeding offsets into the nested-scroll chain.
            if (overScroller instanceof OverScroller) {
                ((OverScroller) overScroller).forceFinished(true);
            }
        } catch (Exception ignore) {
        }
    }


    /**
     * Static, and therefore shared by every behavior instance; each method hands it to
     * PatchProxy.isSupport before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
