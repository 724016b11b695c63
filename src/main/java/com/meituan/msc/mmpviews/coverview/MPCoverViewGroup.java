/*
 * Holds a cover view container that works either as an ordinary view group or, once flagged as a
 * callout, as a holder of child views kept in a plain list. While callout is false, every
 * callout-list method does nothing or returns an empty result. Callout can only become true when
 * MSCRenderConfig.I() is true. A stored scrollTop is pushed into a first-child OverflowScrollView
 * by applyScrollTop. Under the same config check, a non-empty markerId changes how the view
 * measures itself and makes it decline touch events.
 */
package com.meituan.msc.mmpviews.coverview;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.mmpviews.msiviews.MSCMSIViewGroup;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;
import com.meituan.msc.mmpviews.shell.scroll.OverflowScrollView;
import com.meituan.msc.views.MSCRNView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MarkerIdHolder;
import unnamed.ViewChangeListener;
import unnamed.ViewListenerHolder;

public class MPCoverViewGroup extends MPBaseViewGroup implements MarkerIdHolder, ViewListenerHolder {
    /**
     * Children that the view manager routes here while callout is true; they are only stored in
     * this list, never attached to the group.
     */
    public List<View> calloutSubviews;
    /**
     * Offset stored by setScrollTop; it only reaches the scroll container when applyScrollTop
     * runs.
     */
    public double scrollTop;
    public boolean callout;
    public String markerId;
    public ViewChangeListener viewListener;

    static {
        Paladin.record(-1567932298576073102L);
    }

    public MPCoverViewGroup(Context context) {
        super(context);
        calloutSubviews = new ArrayList<>();
    }

    /**
     * Reports 0 while callout is false, even if the list still holds views left from an earlier
     * callout phase.
     */
    public int getCalloutSubviewsCount() {
        return callout ? calloutSubviews.size() : 0;
    }

    public void addCalloutSubview(int index, View child) {
        if (callout) {
            // ArrayList.add throws IndexOutOfBoundsException when index is greater than the
            // current size, so callers must insert within 0..size.
            calloutSubviews.add(index, child);
        }
    }

    public void applyScrollTop() {
        // Only a first child that is an OverflowScrollView receives the offset; with overflow
        // scrolling off, or another child type, the stored value stays unused.
        if (getDelegate().isOverflowScrollEnabled()) {
            View container = getChildAt(0);
            if (container instanceof OverflowScrollView) {
                ((OverflowScrollView) container).setScrollTop(scrollTop);
            }
        }
    }

    public View getCalloutSubview(int index) {
        // Returns null when not a callout; otherwise an index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return callout ? calloutSubviews.get(index) : null;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cover views bound to a marker or hosted in an MSI view group keep the size the parent specifies
        if (MSCRenderConfig.I() && !TextUtils.isEmpty(markerId) || MSCRenderRealtimeConfig.w() && isInMSIViewGroup()) {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Example: AT_MOST 300 wide with UNSPECIFIED 0 high fails both tests, since one mode
            // is unspecified and one size is zero, so the else branch runs; EXACTLY 300 by EXACTLY
            // 200 takes 300 by 200 directly.
            if ((widthMode != View.MeasureSpec.UNSPECIFIED && heightMode != View.MeasureSpec.UNSPECIFIED) || (widthSize != 0 && heightSize != 0)) {
                final int width = View.MeasureSpec.getSize(widthMeasureSpec);
                final int height = View.MeasureSpec.getSize(heightMeasureSpec);
                setMeasuredDimension(width, height);
                // forceLayout marks this view so the next layout pass lays it out again at the new
                // size.
                forceLayout();
            } else {
                // Reuses the size from the previous measure pass, which is 0 by 0 if none has set
                // one yet.
                setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * True only when the nearest MSCMSIViewGroup ancestor reports isAiSearchBox.
     */
    private boolean isInMSIViewGroup() {
        MSCMSIViewGroup msiViewGroup = findMSIViewGroup();
        if (msiViewGroup != null) {
            return msiViewGroup.isAiSearchBox();
        } else {
            return false;
        }
    }

    private MSCMSIViewGroup findMSIViewGroup() {
        // Walks up the parent chain and stops at the first MSCRNView, so an MSI group beyond that
        // boundary is never found; a detached view has no parent and yields null.
        ViewParent viewParent = getParent();
        while (viewParent != null) {
            if (viewParent instanceof MSCRNView) {
                return null;
            }
            if (viewParent instanceof MSCMSIViewGroup) {
                return (MSCMSIViewGroup) viewParent;
            }
            viewParent = viewParent.getParent();
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unconsumed, so it goes on to other views instead of
        // being handled here.
        if (MSCRenderConfig.I() && !TextUtils.isEmpty(markerId)) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public View findCalloutByMarkerId(String markerId) {
        if (callout) {
            for (View child : calloutSubviews) {
                // TextUtils.equals treats two nulls as equal, so a null markerId matches the first
                // callout child whose marker id is also null; only the first match is returned.
                if (child instanceof MarkerIdHolder && TextUtils.equals(markerId, ((MarkerIdHolder) child).getMarkerId())) {
                    return child;
                }
            }
        }
        return null;
    }

    public void clearCalloutSubviews() {
        if (callout) {
            calloutSubviews.clear();
        }
    }

    public void setCallout(boolean callout) {
        // When MSCRenderConfig.I() is false the flag keeps its previous value, false by default,
        // so every callout method stays inactive.
        if (MSCRenderConfig.I()) {
            this.callout = callout;
        }
    }

    public void removeCalloutSubview(int index) {
        if (callout) {
            calloutSubviews.remove(index);
        }
    }

    @Override
    public String getMarkerId() {
        return markerId;
    }

    @Override
    public ViewChangeListener getViewListener() {
        return viewListener;
    }

    public boolean isCallout() {
        return callout;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public void setScrollTop(double scrollTop) {
        this.scrollTop = scrollTop;
    }

    @Override
    public void setViewListener(ViewChangeListener viewListener) {
        this.viewListener = viewListener;
    }
}
