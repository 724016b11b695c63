/*
 * A scroll shell that builds its own MPScrollView holding a BlinkContainerView when three things
 * hold: the config type is "custom", the runtime enables blink custom lists and a blink node
 * manager exists. It then registers the list with that manager; in any other case it defers to the
 * parent's setup. Scroll position is read and written through scrollRoot. When scrollRoot is an
 * MSCCustomScrollView the offset is a negated translation; otherwise it is the drag view's scroll
 * offset. layoutContainer sizes the content container, stretching it to the parent's height unless
 * the full-height config is on, and every draw is clipped to a rect from the delegate.
 */
package com.meituan.msc.mmpviews.scroll.blink;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.scroll.MPScrollView;
import com.meituan.msc.mmpviews.scroll.ScrollShellView;
import com.meituan.msc.mmpviews.scroll.custom.MSCCustomScrollView;
import com.sankuai.meituan.merchant.R;

import unnamed.CacheStateAware;
import com.meituan.msc.mmpviews.list.msclist.CacheStateListener;
import unnamed.ScrollStateTracker2;
import unnamed.StyleValueUtil;
import unnamed.UiOperationState;
import unnamed.ViewConfig;

public class BlinkScrollView extends ScrollShellView {

    static {
        com.meituan.android.paladin.a.c(-1119455880488538479L);
    }

    public UiOperationState blinkState = new UiOperationState();
    /**
     * Set from page config in setupScrollView; while false, layoutContainer stretches the
     * container to at least the parent's height.
     */
    public boolean fullHeight = false;

    public BlinkScrollView(ReactContext context, boolean bounceEnabled, boolean scrollEnabled, boolean nestedScrollEnabled, int nativeId, ViewConfig config) {
        super(context, bounceEnabled, scrollEnabled, nestedScrollEnabled, nativeId, config);
    }

    @Override
    public void setupScrollView(ReactContext context, boolean bounceEnabled, boolean scrollEnabled, boolean nestedScrollEnabled, int nativeId, ViewConfig config) {
        boolean customListEnabled = context.getRuntimeDelegate().enableBlinkCustomList();
        // A null config or one without a "type" key yields "", which never matches "custom" and so
        // falls back to the parent setup.
        String type = config != null && config.hasKey("type") ? StyleValueUtil.toStringValue(config.getValue("type")) : "";
        fullHeight = MSCRenderPageConfig.isBlinkScrollFullHeight(context, ScrollConfigChecker.getInstance());

        if (customListEnabled && "custom".equals(type) && context.getBlinkNodeManager() != null) {
            ViewGroup scrollGroup = new MPScrollView(context, getDelegate());
            MPScrollView realScrollView = (MPScrollView)scrollGroup;

            realScrollView.setIsBlinkCustomScrollView(true);
            realScrollView.setScrollEnabled(scrollEnabled);
            // Kept in scrollContainer so layoutContainer, getListCount and the drag view can all
            // reach it as the scroll view's first child.
            BlinkContainerView scrollContainer = new BlinkContainerView(context, getDelegate());
            realScrollView.addView(scrollContainer);
            this.scrollContainer = scrollContainer;
            this.setSupoortRefresh(true);
            realScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            this.addView(realScrollView);
            this.scrollRoot = scrollGroup;
            // Any layout change of this view re-lays the inner scroll view at (0, 0, width,
            // height), keeping it filling this view.
            this.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight,
                                           int oldBottom) {
                    scrollGroup.layout(0, 0, v.getWidth(), v.getHeight());
                }
            });

            // Registration happens only after the view tree is assembled, so the manager sees a
            // complete list for this nativeId.
            context.getBlinkNodeManager().onCustomListCreated(nativeId);
        } else {
            super.setupScrollView(context, bounceEnabled, scrollEnabled, nestedScrollEnabled, nativeId, config);
        }
    }

    public void layoutContainer(int l, int t, int r, int b) {
        // Does nothing until a container exists.
        if (scrollContainer != null) {
            // Stretch the container to at least the parent's height
            if (!fullHeight && (getParent() instanceof View)) {
                int parentHeight = ((View) getParent()).getHeight();
                // For example, b = 300 with a parent 800 tall becomes 800, while b = 1200 stays
                // 1200.
                b = b < parentHeight ? parentHeight : b;
            }
            scrollContainer.layout(l, t, r, b);

            // When the container is a BlinkContainerView this call has no effect, since that class
            // overrides requestLayout with an empty body.
            scrollContainer.requestLayout();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // A fresh rect is filled by the delegate on every draw, so the clip follows the latest
        // state without cached bounds.
        Rect clipRect = new Rect();
        getDelegate().computeClipRect(clipRect, this);
        canvas.clipRect(clipRect);
        super.dispatchDraw(canvas);
    }

    @Override
    public View getDragView() {
        // An MSCCustomScrollView is itself dragged; otherwise the first child of scrollRoot is,
        // which in the custom path is the BlinkContainerView.
        ViewGroup group = scrollRoot;
        if (group instanceof MSCCustomScrollView) {
            return group;
        }
        return group.getChildAt(0);
    }

    public int getListCount() {
        // Reports 0 before the container exists instead of failing.
        if (scrollContainer == null) {
            return 0;
        }
        return scrollContainer.getChildCount();
    }

    @Override
    public int getRefScrollY() {
        ViewGroup group = scrollRoot;
        if (group instanceof MSCCustomScrollView) {
            // Inverts the translation written by scrollContentTo: a translationY of -150 reads
            // back as a scroll of 150.
            return -(int) group.getTranslationY();
        }
        View view = getDragView();
        return view.getScrollY();
    }

    @Override
    public View getRefresherView() {
        // Only the first child is checked, and only when there are at least two children; a found
        // refresher is cached and never rechecked.
        if (refresher == null && getChildCount() >= 2) {
            View child = getChildAt(0);
            if (isRefresherView(child)) {
                this.refresher = child;
            }
        }
        return refresher;
    }

    @Override
    public int getScrollLeft() {
        int x = 0;
        // Returns 0 when there is no scroll view.
        View view = getScrollView();
        if (view != null) {
            x = view.getScrollX();
        }
        return x;
    }

    @Override
    public int getScrollTop() {
        View view = getScrollView();
        if (view == null) {
            return 0;
        }
        if (view instanceof MSCCustomScrollView) {
            // Custom scroll views report their own computed offset rather than getScrollY, because
            // they move by translation.
            return ((MSCCustomScrollView) view).getComputeScrollY();
        }
        return view.getScrollY();
    }

    @Override
    public View getScrollView() {
        ViewGroup group = scrollRoot;
        if (group instanceof MSCCustomScrollView) {
            return group;
        }
        return getChildAt(0);
    }

    @Override
    public void setCacheStateListener(CacheStateListener cacheStateListener) {
        View scrollView = getScrollView();
        // The listener is silently dropped when the scroll view is not CacheStateAware.
        if (scrollView instanceof CacheStateAware) {
            ((CacheStateAware) scrollView).setCacheStateListener(cacheStateListener);
        }
    }

    @Override
    public void scrollContentTo(int x, int y) {
        ViewGroup group = scrollRoot;
        if (group instanceof MSCCustomScrollView) {
            // Custom scroll views are moved by translation instead of scrolling
            float translationX = -x;
            group.setTranslationX(translationX);
            float translationY = -y;
            scrollRoot.setTranslationY(translationY);
            View refresherView = getRefresherView();
            if (refresherView != null) {
                refresherView.setTranslationX(translationX);
                refresherView.setTranslationY(translationY);
            }
            // Translation alone does not redraw this view's clipped children, so an explicit
            // invalidate follows.
            invalidate();
        } else {
            View dragView = getDragView();
            if (dragView != null) {
                dragView.scrollTo(x, y);
                invalidate();
            }
        }
    }

    @Override
    public View getTargetView() {
        return scrollRoot;
    }

    private boolean isRefresherView(View view) {
        // Matches only views whose slot_name tag is exactly the string "refresher".
        return view.getTag(R.id.slot_name) instanceof String && "refresher".equals(view.getTag(R.id.slot_name));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Requires scrollRoot to be an MPScrollView, as built in the custom path of setupScrollView.
     */
    public void setScrollTimestamp(long timeStamp){
        ((MPScrollView) scrollRoot).setScrollTimestamp(timeStamp);
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    public ScrollStateTracker2 getScrollTracker() {
        // Like setScrollTimestamp, this casts scrollRoot to MPScrollView.
        return ((MPScrollView) scrollRoot).scrollTracker;
    }
}
