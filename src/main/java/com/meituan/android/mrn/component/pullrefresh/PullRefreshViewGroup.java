/*
 * A PullToRefreshBase subclass that wraps a ReactViewGroup and supports only pulling down from the
 * top. isReadyForPullDown checks the group's first child. For a RecyclerView, the item at layout
 * position 0 must be the first attached view and sit flush with the top. For any other child, its
 * scrollY must be zero. Touch interception defers to the base class, tells React when a native
 * gesture takes over, and swallows IllegalArgumentException from the base.
 */
package com.meituan.android.mrn.component.pullrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.facebook.react.views.view.ReactViewGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingView;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullRefreshViewGroup extends PullToRefreshBase<ReactViewGroup> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8571180905390415180L);
    }

    public PullRefreshViewGroup(Context context) {
        super(context);
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshViewGroup.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8382011)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8382011);
            return;
        }
        // Leaves the content scrollable during a refresh. This runs only when the constructor is
        // not patched.
        setDisableScrollingWhileRefreshing(false);
    }

    @Override
    public boolean isReadyForPullDown() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PullRefreshViewGroup.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5091852)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5091852);
        }
        // An empty group is never ready, which also keeps getChildAt(0) below from returning
        // nothing.
        if (getRefreshableView().getChildCount() == 0) {
            return false;
        }

        if (getRefreshableView().getChildAt(0) instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) getRefreshableView().getChildAt(0);
            // If item 3 is the first attached view, the result is false. If item 0 is attached
            // with top -20, the result is false. Only item 0 with top 0 is ready.
            if (recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0)) == 0) {
                return recyclerView.getChildAt(0).getTop() == 0;
            }
            return false;
        } else {
            // A non-list child is ready only at scrollY 0. A child scrolled 50 px down is not.
            return getRefreshableView().getChildAt(0).getScrollY() == 0;
        }
    }

    @Override
    public boolean isReadyForPullUp() {
        // Pull-up never starts, so this view refreshes only from the top.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Object[] os = {ev};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshViewGroup.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9262152)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9262152);
        }
        try {
            if (super.onInterceptTouchEvent(ev)) {
                // Informs React that a native gesture has taken over, so JS touch handling does
                // not also act on it.
                NativeGestureUtil.notifyNativeGestureStarted(this, ev);
                return true;
            }
        } catch (IllegalArgumentException e) {
            // Invalid touch events are ignored and not intercepted.
        }

        return false;
    }

    @Override
    public ReactViewGroup createRefreshableView(Context context, AttributeSet attrs) {
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshViewGroup.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9814646)) {
            return (ReactViewGroup) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9814646);
        }
        // The base class obtains its refreshable view through this hook. A plain ReactViewGroup
        // lets React children be added into it.
        return new ReactViewGroup(context);
    }

    public LoadingView getLoadingView() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PullRefreshViewGroup.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15739195)) {
            return (LoadingView) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15739195);
        }
        // The header layout is returned as the loading view, giving callers access to the
        // pull-down header.
        return getHeaderLayout();
    }
}
