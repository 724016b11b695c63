/*
 * Wraps one scroll view in a refreshable shell and answers ScrollHost queries about its scroll
 * position. setupScrollView, run from the constructor, picks the inner scroll view from the
 * custom-list flag, the config "type" value, orientation and refresh support, adds it as a child,
 * and records it in scrollRoot along with the orientation. Later queries and scrollContentTo
 * branch on whether scrollRoot is an MSCCustomScrollView. Such views are moved by translation and
 * report their own offset. Other kinds are scrolled through scrollRoot's first child and read
 * through the shell's first child. A refresher found at child index 0 is cached and moved along
 * with custom views.
 */
package com.meituan.msc.mmpviews.scroll;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.refresh.MPBaseRefreshViewGroup;
import com.meituan.msc.mmpviews.scroll.custom.MSCCustomScrollView;
import com.meituan.msc.mmpviews.scroll.custom.NewVersionScrollView;
import com.meituan.msc.mmpviews.scroll.custom.NoneStickyCopyScrollView;
import com.meituan.msc.mmpviews.scroll.custom.OldVersionScrollView;
import com.meituan.msc.mmpviews.scroll.sticky.StickyHelper;
import com.meituan.msc.mmpviews.shell.scroll.ScrollContainerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.CacheStateAware;
import com.meituan.msc.mmpviews.list.msclist.CacheStateListener;
import unnamed.ScrollHost;
import unnamed.StyleValueUtil;
import unnamed.ThemedContext;
import unnamed.ViewConfig;

public class ScrollShellView extends MPBaseRefreshViewGroup implements ScrollHost, CacheStateAware {
    /**
     * Shared by every patched method here: when PatchProxy reports support for a method's argument
     * array and key, the call goes to PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to 1 after the custom, nested or vertical setup and to 0 only in the horizontal branch;
     * getOrientation returns it unchanged.
     */
    public int orientation;
    public boolean customListEnabled;
    /**
     * The view chosen by setupScrollView and added to this shell; whether it is an
     * MSCCustomScrollView decides how every scroll query and scrollContentTo behave.
     */
    public ViewGroup scrollRoot;
    /**
     * Content holder placed inside non-custom scroll roots; it stays null when the custom branch
     * builds the scroll root.
     */
    public ViewGroup scrollContainer;
    /**
     * Filled lazily by getRefresherView; once set, it is returned without checking the children
     * again.
     */
    public View refresher;

    static {
        com.meituan.android.paladin.Paladin.register(-7484674194976112593L);
    }

    /**
     * Builds the inner scroll view through setupScrollView unless a patch redirect takes the call.
     */
    public ScrollShellView(ReactContext reactContext, final boolean vertical, final boolean scrollEnabled, boolean supportRefresh, int moduleId, ViewConfig viewConfig) {
        super(reactContext);
        Object[] objArr = {reactContext, new Byte(vertical ? (byte) 1 : (byte) 0), new Byte(scrollEnabled ? (byte) 1 : (byte) 0), new Byte(supportRefresh ? (byte) 1 : (byte) 0), new Integer(moduleId), viewConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9858324)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9858324);
        } else {
            setupScrollView(reactContext, vertical, scrollEnabled, supportRefresh, moduleId, viewConfig);
        }
    }

    public void setupScrollView(final ReactContext reactContext, final boolean vertical, final boolean scrollEnabled, boolean supportRefresh, int moduleId, ViewConfig viewConfig) {
        ViewGroup scrollRoot;
        Object[] objArr = {reactContext, new Byte(vertical ? (byte) 1 : (byte) 0), new Byte(scrollEnabled ? (byte) 1 : (byte) 0), new Byte(supportRefresh ? (byte) 1 : (byte) 0), new Integer(moduleId), viewConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8312757)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8312757);
            return;
        }
        customListEnabled = reactContext.getRuntimeDelegate().enableCustomList();
        // A null config or a missing "type" key gives an empty string, which matches neither
        // "custom" nor "nested", so setup falls to the vertical or horizontal branch.
        String stringValue = (viewConfig == null || !viewConfig.hasKey("type")) ? "" : StyleValueUtil.toStringValue(viewConfig.getValue("type"));
        boolean verticalLayout = false;
        // Custom scroll views are built only when custom lists are enabled, the type is "custom"
        // and enableSR() is false; with enableSR() true, a "custom" type falls through to the
        // plain vertical or horizontal views.
        if (customListEnabled && "custom".equals(stringValue) && !reactContext.getRuntimeDelegate().enableSR()) {
            // The realtime config can force a vertical layout even when vertical is false.
            if (MSCRenderRealtimeConfig.forceVerticalLayout() || vertical) {
                verticalLayout = true;
            }
            // Without sticky support the old custom view is used; with it, checkPage (defaulting
            // to false) selects the no-sticky-copy variant, otherwise the new version.
            if (!StickyHelper.isStickyEnabled(reactContext)) {
                scrollRoot = new OldVersionScrollView(moduleId, (ThemedContext) reactContext, verticalLayout, viewConfig);
            } else if (MSCRenderPageConfig.checkPage(reactContext, false, PageConfigNoneStickyCopyChecker.getInstance())) {
                scrollRoot = new NoneStickyCopyScrollView(moduleId, (ThemedContext) reactContext, verticalLayout, viewConfig);
            } else {
                scrollRoot = new NewVersionScrollView(moduleId, (ThemedContext) reactContext, verticalLayout, viewConfig);
            }
            setSupoortRefresh(true);
            // Nested scrolling follows the page config looked up by the current page id, app id
            // and page path.
            setEnableNested(MSCRenderPageConfig.enableNestedScroll(reactContext.getRuntimeDelegate().getPageId(), reactContext.getRuntimeDelegate().getAppId(), reactContext.getRuntimeDelegate().getPagePath()));
            // The custom branch sets orientation 1 even when vertical is false, and it adds no
            // ScrollContainerView.
            this.orientation = 1;
        } else if (customListEnabled && "nested".equals(stringValue)) {
            // The nested branch ignores vertical and supportRefresh and always builds a vertical
            // nested scroll view that wraps a ScrollContainerView.
            MPNestedScrollView mPNestedScrollView = new MPNestedScrollView(reactContext, getDelegate());
            scrollRoot = mPNestedScrollView;
            mPNestedScrollView.setScrollEnabled(scrollEnabled);
            ScrollContainerView viewGroupScrollEntityScrollContainerView = new ScrollContainerView(reactContext, getDelegate());
            this.scrollContainer = viewGroupScrollEntityScrollContainerView;
            mPNestedScrollView.addView(viewGroupScrollEntityScrollContainerView);
            mPNestedScrollView.setDelegate(getDelegate());
            // 2 is View.OVER_SCROLL_NEVER, which turns off over-scroll effects at the edges.
            mPNestedScrollView.setOverScrollMode(2);
            setSupoortRefresh(true);
            this.orientation = 1;
        } else if (vertical) {
            // When refresh is supported, the nested variant is built and also gets the delegate;
            // the plain MPScrollView does not receive setDelegate.
            if (supportRefresh) {
                MPNestedScrollView mPNestedScrollView2 = new MPNestedScrollView(reactContext, getDelegate());
                scrollRoot = mPNestedScrollView2;
                mPNestedScrollView2.setScrollEnabled(scrollEnabled);
                ScrollContainerView viewGroupScrollEntityScrollContainerView3 = new ScrollContainerView(reactContext, getDelegate());
                this.scrollContainer = viewGroupScrollEntityScrollContainerView3;
                mPNestedScrollView2.addView(viewGroupScrollEntityScrollContainerView3);
                mPNestedScrollView2.setDelegate(getDelegate());
                mPNestedScrollView2.setOverScrollMode(2);
            } else {
                MPScrollView mPScrollView = new MPScrollView(reactContext, getDelegate());
                scrollRoot = mPScrollView;
                mPScrollView.setScrollEnabled(scrollEnabled);
                ScrollContainerView viewGroupScrollEntityScrollContainerView4 = new ScrollContainerView(reactContext, getDelegate());
                this.scrollContainer = viewGroupScrollEntityScrollContainerView4;
                mPScrollView.addView(viewGroupScrollEntityScrollContainerView4);
                mPScrollView.setOverScrollMode(2);
            }
            // Refresh is enabled for every vertical layout, whether or not supportRefresh was
            // passed.
            setSupoortRefresh(true);
            this.orientation = 1;
        } else {
            // The horizontal branch does not call setSupoortRefresh, and orientation becomes 0.
            MPHorizontalScrollView mPHorizontalScrollView = new MPHorizontalScrollView(reactContext, getDelegate());
            scrollRoot = mPHorizontalScrollView;
            mPHorizontalScrollView.setScrollEnabled(scrollEnabled);
            ScrollContainerView viewGroupScrollEntityScrollContainerView2 = new ScrollContainerView(reactContext, getDelegate());
            this.scrollContainer = viewGroupScrollEntityScrollContainerView2;
            mPHorizontalScrollView.addView(viewGroupScrollEntityScrollContainerView2);
            mPHorizontalScrollView.setOverScrollMode(2);
            this.orientation = 0;
        }
        // At this point the scroll root is the shell's only child; getScrollView and
        // getRefresherView later read children by index.
        addView(scrollRoot);
        this.scrollRoot = scrollRoot;
        final ViewGroup viewGroup = scrollRoot;
        // keep the scroll root filling this shell whenever the shell is laid out
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override // android.view.View.OnLayoutChangeListener
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // On each layout change the scroll root is laid out at the shell's full width and
                // height, whatever its own measured size is.
                viewGroup.layout(0, 0, view.getWidth(), view.getHeight());
            }
        });
    }

    @Override // android.view.ViewGroup, android.view.View
    public void dispatchDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 669116)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 669116);
            return;
        }
        // The delegate computes the clip rect for this shell, and the children drawn by super are
        // clipped to it.
        Rect rect = new Rect();
        getDelegate().computeClipRect(rect, this);
        canvas.clipRect(rect);
        super.dispatchDraw(canvas);
    }

    /**
     * A custom scroll view is dragged as a whole; otherwise the drag target is scrollRoot's first
     * child, the ScrollContainerView added in setupScrollView.
     */
    @Override
    public View getDragView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5424532)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5424532);
        }
        ViewGroup viewGroup = this.scrollRoot;
        if (viewGroup instanceof MSCCustomScrollView) {
            return viewGroup;
        }
        return viewGroup.getChildAt(0);
    }

    /**
     * Custom views move by negative translation, so the offset is its negation: a translationY of
     * -120 gives 120. Other views report the drag view's scrollY.
     */
    @Override
    public int getRefScrollY() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3877364)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3877364)).intValue();
        }
        ViewGroup viewGroup = this.scrollRoot;
        if (viewGroup instanceof MSCCustomScrollView) {
            return -((int) viewGroup.getTranslationY());
        }
        return getDragView().getScrollY();
    }

    /**
     * Returns the cached refresher, or checks child 0 when the shell has at least two children;
     * returns null when no tagged refresher is found and checks again on the next call.
     */
    public View getRefresherView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3863343)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3863343);
        }
        if (this.refresher == null && getChildCount() >= 2) {
            View child = getChildAt(0);
            if (isRefresherView(child)) {
                this.refresher = child;
            }
        }
        return this.refresher;
    }

    /**
     * Horizontal offset of getScrollView, or 0 when the shell has no child.
     */
    @Override
    public int getScrollLeft() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2206619)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2206619)).intValue();
        }
        View called = getScrollView();
        if (called != null) {
            return called.getScrollX();
        }
        return 0;
    }

    /**
     * Custom views report getComputeScrollY rather than the View scrollY; others give the scrollY
     * of getScrollView, and 0 when there is no child.
     */
    @Override
    public int getScrollTop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10429302)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10429302)).intValue();
        }
        View called = getScrollView();
        if (called != null) {
            if (called instanceof MSCCustomScrollView) {
                return ((MSCCustomScrollView) called).getComputeScrollY();
            }
            return called.getScrollY();
        }
        return 0;
    }

    @Override
    public int getOrientation() {
        return this.orientation;
    }

    /**
     * For custom views this is scrollRoot; otherwise it is the shell's own first child, which is
     * scrollRoot only while no other view sits at index 0.
     */
    public View getScrollView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10502590)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10502590);
        }
        ViewGroup viewGroup = this.scrollRoot;
        return viewGroup instanceof MSCCustomScrollView ? viewGroup : getChildAt(0);
    }

    /**
     * Always the scroll root, even when a refresher is present.
     */
    @Override
    public View getTargetView() {
        return this.scrollRoot;
    }

    /**
     * Forwards the listener only when getScrollView implements CacheStateAware; otherwise the
     * listener is dropped.
     */
    @Override // unnamed.CacheStateAware
    public void setCacheStateListener(CacheStateListener cacheStateListener) {
        Object[] objArr = {cacheStateListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3201228)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3201228);
            return;
        }
        View scrollView = getScrollView();
        if (scrollView instanceof CacheStateAware) {
            ((CacheStateAware) scrollView).setCacheStateListener(cacheStateListener);
        }
    }

    /**
     * Custom views get translation (-x, -y); for example (0, 300) gives translationY -300, and the
     * refresher is shifted by the same amount so both move together. Other views scroll their drag
     * view to (x, y).
     */
    @Override
    public void scrollContentTo(int x, int y) {
        Object[] objArr = {new Integer(x), new Integer(y)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6776131)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6776131);
            return;
        }
        ViewGroup viewGroup = this.scrollRoot;
        if (viewGroup instanceof MSCCustomScrollView) {
            // custom scroll views are moved by translation instead of scrolling
            viewGroup.setTranslationX(-x);
            this.scrollRoot.setTranslationY(-y);
            View child = getRefresherView();
            if (child != null) {
                child.setTranslationX(-x);
                child.setTranslationY(-y);
            }
            invalidate();
            return;
        }
        View child2 = getDragView();
        // getDragView gives null when scrollRoot has no child, and then nothing is scrolled or
        // invalidated.
        if (child2 != null) {
            child2.scrollTo(x, y);
            invalidate();
        }
    }

    private boolean isRefresherView(View child) {
        Object[] objArr = {child};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9415090)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9415090)).booleanValue();
        }
        // A child counts as the refresher only if its tag under R.id.slot_name is a String equal
        // to "refresher"; any other tag type is rejected.
        if (child.getTag(R.id.slot_name) instanceof String) {
            return "refresher".equals(child.getTag(R.id.slot_name));
        }
        return false;
    }
}
