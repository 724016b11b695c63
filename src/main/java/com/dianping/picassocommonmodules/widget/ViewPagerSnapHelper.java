/*
 * Extends the pager snap behavior so code can force where the next snap lands. scrollToNext,
 * scrollToPrevious and setPageIndex each set a one-shot request, then call onFling with maximum
 * velocity so the parent's fling handling reaches findTargetSnapPosition. That method swaps the
 * parent's target for the request, clears the request, keeps the result for getPosition and
 * reports it to the end-drag listener.
 */
package com.dianping.picassocommonmodules.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewPagerSnapHelper extends PagerSnapHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-734489887970309365L);
    }

    /**
     * These are one-shot snap requests. pageIndex wins over snapToNext, which wins over
     * snapToPrevious. resetState clears them only after one has been used.
     */
    public boolean snapToNext;
    public boolean snapToPrevious;
    public Integer pageIndex;
    /**
     * This is the last target chosen by findTargetSnapPosition, and it stays -1 until the first
     * snap is computed.
     */
    public int position;
    public LazyViewPager.OnPageEndDraggingListener listener;

    public ViewPagerSnapHelper() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ViewPagerSnapHelper.changeQuickRedirect;
        // When a patch redirect supports this call, the redirect runs instead and the body is
        // skipped. The other patched methods open with the same guard.
        if (PatchProxy.isSupport(args, this, redirect, 2172042)) {
            PatchProxy.accessDispatch(args, this, redirect, 2172042);
            return;
        }
        this.snapToNext = false;
        this.snapToPrevious = false;
        position = -1;
    }

    private void resetState() {
        snapToNext = false;
        snapToPrevious = false;
        pageIndex = null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        Object[] args = {layoutManager, new Integer(velocityX), new Integer(velocityY)};
        ChangeQuickRedirect redirect = ViewPagerSnapHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7580303)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 7580303);
        }
        // The parent's target is computed first so that a plain user fling with no request still
        // snaps normally. For example, with snapToNext set and a parent target of 3, the result is
        // 4.
        position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (pageIndex != null) {
            position = pageIndex;
            resetState();
        } else if (snapToNext) {
            position++;
            resetState();
        } else if (snapToPrevious) {
            position--;
            resetState();
        }
        // This fires on every computed snap, ordinary user flings included.
        if (listener != null) {
            listener.onEndDragging(position);
        }
        return position;
    }

    public void scrollToNext() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ViewPagerSnapHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 634836)) {
            PatchProxy.accessDispatch(args, this, redirect, 634836);
            return;
        }
        snapToNext = true;
        // If this fling never reaches findTargetSnapPosition, the flag stays set and changes the
        // next user fling.
        onFling(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void scrollToPrevious() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ViewPagerSnapHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10306709)) {
            PatchProxy.accessDispatch(args, this, redirect, 10306709);
            return;
        }
        snapToPrevious = true;
        onFling(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void setPageIndex(int pageIndex) {
        Object[] args = {new Integer(pageIndex)};
        ChangeQuickRedirect redirect = ViewPagerSnapHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13199112)) {
            PatchProxy.accessDispatch(args, this, redirect, 13199112);
            return;
        }
        this.pageIndex = pageIndex;
        onFling(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public int getPosition() {
        return position;
    }

    public void setOnEndDragListener(LazyViewPager.OnPageEndDraggingListener listener) {
        this.listener = listener;
    }
}
