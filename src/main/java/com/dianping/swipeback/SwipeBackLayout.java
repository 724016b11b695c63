/*
 * Lets the user drag an activity's content off screen from one edge to finish that activity.
 * attachToActivity moves the window's content into this FrameLayout. The touch overrides reject
 * drags that are not horizontal or that land on horizontally scrollable children, and pass the
 * rest to a ViewDragHelper. DragCallback clamps the content position, reports progress to the
 * listener, finishes the activity near full progress and settles the content on release. onLayout
 * places the content at the dragged offsets, and drawChild paints the layer helper's edge, the
 * background view and an edge shadow around it.
 */
package com.dianping.swipeback;

import android.annotation.TargetApi;
import com.dianping.swipeback.SwipeBackLayout.BackgroundView;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import com.dianping.swipeback.widget.ShadowDrawable;
import com.dianping.swipeback.widget.ViewDragHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutHelper;
import unnamed.SlideLayoutHelper;
import unnamed.PanelListener;
import unnamed.ShiftLayoutHelper;
import unnamed.SwipeBackEdgeDrawer;

/**
 * Drawing and touch handling need backgroundView set, since both call it without a null check. A
 * drag must not be drawn before setLayoutType has created layoutHelper, because the constructor
 * stores a layout type but creates no helper.
 */
public class SwipeBackLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5999697144098236221L);
    }

    public int layoutType;
    public LayoutHelper layoutHelper;

    public ViewDragHelper dragHelper;
    public View contentView;
    public View scrollableView;
    // Edge flags: 1 left, 2 right, 4 top, 8 bottom
    public int edgeFlag;
    // 0 makes the whole screen a drag edge
    public int edgeMode;

    /**
     * True while DragCallback holds a captured drag. Set in tryCaptureView from the edge test and
     * the slop test.
     */
    public boolean capturing;
    /**
     * Edge flag copied from edgeFlag when a touch hits that edge. The drag callbacks use it to
     * pick their clamping, progress and release branches.
     */
    public int trackedEdges;
    public PanelListener swipeBackListener;
    public Rect contentInsets;
    /**
     * Current left and top of the dragged content, written by onViewPositionChanged. onLayout
     * reads them, and both draw helpers skip their work while both are 0, meaning the content is
     * at rest.
     */
    public int contentLeft;
    public int contentTop;
    /**
     * Release speed above which a drag counts as a fling and completes regardless of progress.
     * Compared against the absolute release velocity.
     */
    public int velocity;
    /**
     * Fraction of the content size a slow release must exceed to complete. Kept inside the open
     * range (0, 1) by setScrollThresHold.
     */
    public float scrollThreshold;

    public Drawable shadowDrawable;
    public BackgroundView backgroundView;

    public Activity activity;

    public boolean gestureEnabled;
    public boolean swipeWhenViewPagerFirst;

    /**
     * Recomputed on every ACTION_DOWN and ACTION_MOVE. When false, touch events go to the
     * FrameLayout defaults instead of the drag helper.
     */
    public boolean allowSwipe;
    public float downX;
    public float downY;
    public int minDragDistance;
    /**
     * Together with minDragDistance this gives the slope limit of a move. A drag is rejected once
     * disY reaches 22/50 = 0.44 times disX.
     */
    public int maxVerticalAngle;

    public List<String> scrollWhiteList;

    /**
     * Set only while onLayout runs, so requestLayout calls made during layout are dropped rather
     * than scheduling another pass.
     */
    public boolean inLayout;

    public ScrollWhiteListProvider gestureScrollListener;

    /**
     * Background view to draw under the SwipeBackLayout
     */
    public interface BackgroundView {
        boolean canGoBack();

        void drawBackground(Canvas canvas);
    }

    public interface ScrollWhiteListProvider {
        @NonNull
        List<String> getScrollWhiteList();
    }

    public SwipeBackLayout(Context context) {
        super(context);
        scrollThreshold = 0.5f;
        contentInsets = new Rect();
        gestureEnabled = true;
        edgeMode = 1;
        layoutType = 1;
        velocity = 30;
        capturing = false;
        edgeFlag = -1;
        downX = 0;
        downY = 0;
        swipeWhenViewPagerFirst = true;
        allowSwipe = true;
        minDragDistance = 50;
        maxVerticalAngle = 22;
        scrollWhiteList = new ArrayList<String>();

        // edgeFlag starts at -1 so this setEdgeFlag(1) call passes its equality check. The call
        // then enables left-edge tracking, builds the default shadow and sizes the edge zone.
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        setEdgeFlag(1);
    }

    public void setShadowDrawable(Drawable shadowDrawable) {
        this.shadowDrawable = shadowDrawable;
    }

    public void setGestureScrollListener(ScrollWhiteListProvider gestureScrollListener) {
        this.gestureScrollListener = gestureScrollListener;
        if (gestureScrollListener != null) {
            // A null provider leaves the current whitelist in place. A non-null provider's list
            // replaces it and is read by checkScrollableChild.
            scrollWhiteList = gestureScrollListener.getScrollWhiteList();
        }
    }

    /**
     * 设置手势渐进出场⬅️的模式
     *
     * @param layoutType   the layout type
     * @param customHelper the helper used when the layout type is -1
     */
    public void setLayoutType(int layoutType, LayoutHelper customHelper) {
        // The type is stored even for an unknown value, but layoutHelper is then left unchanged. A
        // customHelper passed with -1 is used as given, even if it is null.
        this.layoutType = layoutType;
        switch (layoutType) {
            case 0:
                this.layoutHelper = new ShiftLayoutHelper();
                break;
            case 1:
                this.layoutHelper = new SlideLayoutHelper();
                break;
            case 2:
                this.layoutHelper = new SwipeBackEdgeDrawer();
                break;
            case -1:
                this.layoutHelper = customHelper;
                break;
            default:
                break;
        }
    }

    public void setEnableGesture(boolean enabled) {
        this.gestureEnabled = enabled;
    }

    public void setBackgroundView(BackgroundView backgroundView) {
        this.backgroundView = backgroundView;
    }

    public int getEdgeFlag() {
        return edgeFlag;
    }

    /**
     * Sets the edge to track and updates the shadow drawn beside the content.
     *
     * @param edgeFlags 1 left, 2 right, 4 top, 8 bottom
     */
    @TargetApi(16)
    public void setEdgeFlag(int edgeFlags) {
        // Calls with the current flag return here without touching the drag helper or the shadow.
        if (this.edgeFlag == edgeFlags) {
            return;
        }
        edgeFlag = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlag);
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        // The orientation points the gradient away from the content edge, so the darkest colour
        // (0x66000000) sits against the content. For the left edge the shadow is drawn left of the
        // content and fades toward the screen edge.
        if (edgeFlag == 1) {
            orientation = GradientDrawable.Orientation.RIGHT_LEFT;
        } else if (edgeFlag == 4) {
            orientation = GradientDrawable.Orientation.BOTTOM_TOP;
        } else if (edgeFlag == 2) {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        } else if (edgeFlag == 8) {
            orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        }
        // Set shadow
        if (shadowDrawable == null) {
            ShadowDrawable shader = new ShadowDrawable(orientation, new int[]{0x66000000, 0x11000000, 0x000000});
            shader.setGradientRadius(90);
            shader.setSize(50, 50);
            shadowDrawable = shader;
        } else if (shadowDrawable instanceof ShadowDrawable) {
            ((ShadowDrawable) shadowDrawable).setOrientation(orientation);
        }
        updateEdgeSize();
    }

    public void setEdgeMode(int edgeMode) {
        this.edgeMode = edgeMode;
        updateEdgeSize();
    }

    /**
     * Sets how far from the tracked edge a touch may start a drag. The zone is the matching
     * content inset plus the helper's default size. The left edge gets 45 px more, so with a zero
     * inset the zone is the default size plus 45.
     */
    private void updateEdgeSize() {
        if (contentInsets == null) {
            return;
        }

        // Edge mode 0 uses the larger view dimension, so a touch anywhere counts as an edge touch.
        // This uses the current size, which is 0 before the first layout; onLayout calls this
        // again.
        if (edgeMode == 0) {
            dragHelper.setEdgeSize(Math.max(getWidth(), getHeight()));
            return;
        }

        if (edgeFlag == 4) {
            dragHelper.setEdgeSize(contentInsets.top + dragHelper.getEdgeSizeDefault());
        } else if (edgeFlag == 8) {
            dragHelper.setEdgeSize(contentInsets.bottom + dragHelper.getEdgeSizeDefault());
        } else if (edgeFlag == 1) {
            dragHelper.setEdgeSize(contentInsets.left + dragHelper.getEdgeSizeDefault() + 45);
        } else {
            dragHelper.setEdgeSize(contentInsets.right + dragHelper.getEdgeSizeDefault());
        }
    }

    public void setScrollThresHold(float threshold) {
        // Both bounds are excluded: 0 and 1.0 throw, while 0.5 or 0.99 are accepted.
        if (threshold >= 1.0f || threshold <= 0) {
            throw new IllegalArgumentException("Threshold value should be between 0 and 1.0");
        }
        scrollThreshold = threshold;
    }

    public void setVelocity(int velocity) {
        this.velocity = velocity;
    }

    public int getSystemLeft() {
        return contentInsets.left;
    }

    public int getSystemTop() {
        return contentInsets.top;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * Set listener
     *
     * @param listener listener
     */
    public void setSwipeBackListener(PanelListener listener) {
        this.swipeBackListener = listener;
    }

    /**
     * Set horizontalpager 当则位于第一个的时候是否可以滑动关闭
     *
     * @param can whether swiping back is allowed on the first page
     */
    public void setViewPagerCanSwipeBackWhenFirst(boolean can) {
        this.swipeWhenViewPagerFirst = can;
    }

    public boolean isCapturing() {
        return this.capturing;
    }

    @Override
    public void computeScroll() {
        // Drives the settle animation that onViewReleased starts. Another frame is posted for as
        // long as the helper reports it is still moving the content.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawContent = child == contentView;
        // Called for every child before it is drawn, so the layer helper's edge and the background
        // view end up beneath the child.
        if (gestureEnabled) {
            drawSwipeLayer(canvas, child);
        }
        boolean ret = true;
        try {
            ret = super.drawChild(canvas, child, drawingTime);
            // 0: drag helper is idle
            if (gestureEnabled && drawContent) {
                if (dragHelper.getViewDragState() != 0) {
                    drawShadow(canvas, child);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return ret;
    }

    @TargetApi(20)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int top = insets.getSystemWindowInsetTop();
        // Relies on contentView already being set by attachToActivity. The system top inset is
        // added to the top margin, so later edge sizing and top-edge shadows sit below the status
        // bar.
        if (contentView.getLayoutParams() instanceof FrameLayout.MarginLayoutParams) {
            FrameLayout.MarginLayoutParams mp = (MarginLayoutParams) contentView.getLayoutParams();
            contentInsets.set(mp.leftMargin, top + mp.topMargin, mp.rightMargin, mp.bottomMargin);
        }
        updateEdgeSize();
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches are left alone when gestures are disabled or the background view says there is
        // nothing to go back to.
        if (!(gestureEnabled && backgroundView.canGoBack())) {
            return false;
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                allowSwipe = true;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Reset on each move so a gesture that straightens out can become swipeable again.
                // ACTION_UP and other actions keep the last decision.
                allowSwipe = true;
                float moveX = event.getX();
                float moveY = event.getY();
                float disX = Math.abs(moveX - downX);
                float disY = Math.abs(moveY - downY);
                // A move qualifies only if it goes rightward, more than 50 px horizontally, and
                // less steeply than the 0.44 ratio. For example, with disX = 100 the move is
                // rejected once disY reaches 44.
                if (moveX <= downX || disX <= minDragDistance || disY >= (maxVerticalAngle / (float) minDragDistance) * disX) {
                    allowSwipe = false;
                } else {
                    // The whole decor view is searched, not only this layout, because the touch
                    // coordinates are compared with on-screen locations.
                    checkScrollableChild((ViewGroup) activity.getWindow().getDecorView(), moveX, moveY);
                }
                break;
            default:
                break;
        }
        if (!allowSwipe) {
            return super.onInterceptTouchEvent(event);
        }
        try {
            // Reached only when allowSwipe is true; the drag helper then decides whether to take
            // over the gesture.
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (IllegalArgumentException
                | ArrayIndexOutOfBoundsException e) {
            // Pointer errors from the drag helper are treated as intercepted
            return true;
        }
    }

    /**
     * Clears {@link #allowSwipe} when the touch point lies on a child that scrolls horizontally.
     */
    private void checkScrollableChild(ViewGroup group, float x, float y) {
        if (group == null) {
            return;
        }
        // Children are walked from last to first and each hit child is descended into. The first
        // scrollable match clears allowSwipe and returns from its own recursion level.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            // The bounds test is inclusive, but every disqualifying branch below except the
            // ViewPager one also needs `inside`, which excludes the border pixels.
            if (x < location[0] || x > location[0] + child.getWidth() || y < location[1]
                    || y > location[1] + child.getHeight()) {
                continue;
            }
            boolean inside = x > location[0] && x < location[0] + child.getWidth() && y > location[1]
                    && y < location[1] + child.getHeight();
            if (child instanceof RecyclerView) {
                if ((canScrollHorizontal(child, 1) || canScrollHorizontal(child, -1)) && inside) {
                    allowSwipe = false;
                    return;
                }
            } else if (child instanceof ViewPager) {
                // Any page after the first blocks the swipe. The first page sets allowSwipe from
                // swipeWhenViewPagerFirst, and its children are still searched and may clear it
                // again.
                if (((ViewPager) child).getCurrentItem() != 0) {
                    allowSwipe = false;
                    return;
                }
                allowSwipe = swipeWhenViewPagerFirst;
            } else if (child instanceof HorizontalScrollView || child instanceof ProgressBar) {
                if (inside) {
                    allowSwipe = false;
                    return;
                }
            } else {
                String name = child.getClass().getName();
                // Besides real horizontal scrollability, a class name in the local whitelist or in
                // SwipeBackManager's gesture list marks a view as scrollable. This catches custom
                // views that do not report canScrollHorizontally.
                boolean scrollable = child.canScrollHorizontally(1) || child.canScrollHorizontally(-1)
                        || (scrollWhiteList != null && scrollWhiteList.contains(name))
                        || SwipeBackManager.getInstance().isInGestureScrollViewNames(name);
                if (scrollable && inside) {
                    allowSwipe = false;
                    return;
                }
            }
            if (child instanceof ViewGroup) {
                checkScrollableChild((ViewGroup) child, x, y);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(gestureEnabled && backgroundView.canGoBack())) {
            return false;
        }
        // Uses the allowSwipe decision made in onInterceptTouchEvent for the same gesture.
        if (!allowSwipe) {
            return super.onTouchEvent(event);
        }
        try {
            // Pointer errors from the helper are only logged, and the event is still consumed.
            dragHelper.processTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Guards against the requestLayout calls that contentView.layout below may trigger.
        inLayout = true;

        updateEdgeSize();

        if (contentView != null) {
            // The content is placed at the drag offsets from DragCallback plus its own margins.
            // Drag movement therefore survives any layout pass instead of snapping back.
            int left = contentLeft;
            int top = contentTop;
            new StringBuilder().append("left = ").append(l).append(" top = ").append(t);

            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams mp = (MarginLayoutParams) lp;
                left += mp.leftMargin;
                top += mp.topMargin;
            }
            // Only contentView is laid out. Other children added to this layout keep their
            // previous bounds.
            contentView.layout(left, top, contentView.getMeasuredWidth() + left,
                    contentView.getMeasuredHeight() + top);
        }
        inLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    /**
     * Call order matters: the decor's first child is detached, added here at full size, recorded
     * as contentView, and only then is this layout added to the decor. Touch and inset code later
     * reads activity and contentView.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setContentView(decorChild);
        decor.addView(this);
    }

    private void setContentView(View child) {
        this.contentView = child;
    }

    public boolean isScrollableView(View view) {
        // A match needs the view's exact runtime class to be in the manager's ignored types; a
        // subclass does not match.
        return SwipeBackManager.getInstance().getIgnoredViewTypes().contains(view.getClass());
    }

    /**
     * Depth-first search that stores its result in scrollableView. A match ends the loop at that
     * level, while a recursive call's result replaces the field and the loop carries on. When
     * nothing matches, the field's earlier value is returned.
     */
    public View findScrollableView(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (isScrollableView(childAt)) {
                scrollableView = childAt;
                break;
            } else if (childAt instanceof ViewGroup) {
                scrollableView = findScrollableView((ViewGroup) childAt);
            }
        }
        return scrollableView;
    }

    private void drawShadow(Canvas canvas, View child) {
        if (contentLeft == 0 && contentTop == 0) {
            return;
        }
        if (shadowDrawable == null) {
            return;
        }
        // Bounds put the shadow just outside the content on the tracked edge, and alpha fades as
        // the content leaves. For the left edge with width 1080 and content left 540, alpha is 540
        // * 255 / 1080 = 127.
        if (edgeFlag == 1) {
            shadowDrawable.setBounds(child.getLeft() - shadowDrawable.getIntrinsicWidth(), child.getTop(),
                    child.getLeft(), child.getBottom());
            shadowDrawable.setAlpha((getWidth() - child.getLeft()) * 255 / getWidth());
        } else if (edgeFlag == 2) {
            shadowDrawable.setBounds(child.getRight(), child.getTop(), child.getRight()
                    + shadowDrawable.getIntrinsicWidth(), child.getBottom());
            shadowDrawable.setAlpha(child.getRight() * 255 / getWidth());
        } else if (edgeFlag == 8) {
            shadowDrawable.setBounds(child.getLeft(), child.getBottom(), child.getRight(),
                    child.getBottom() + shadowDrawable.getIntrinsicHeight());
            shadowDrawable.setAlpha((child.getBottom() * 255 / getHeight()));
        } else if (edgeFlag == 4) {
            // The top edge is offset by the system top inset so the shadow follows the content
            // drawn under the status bar.
            shadowDrawable.setBounds(child.getLeft(), child.getTop() - shadowDrawable.getIntrinsicHeight() + getSystemTop(),
                    child.getRight(), child.getTop() + getSystemTop());
            shadowDrawable.setAlpha((getHeight() - child.getTop()) * 255 / getHeight());
        }
        shadowDrawable.draw(canvas);
    }

    private void drawSwipeLayer(Canvas canvas, View child) {
        if (contentLeft == 0 && contentTop == 0) {
            return;
        }
        // The canvas state is saved and restored so any clip or transform from the layer helper
        // does not reach the child drawn next.
        int savedCount = canvas.save();
        layoutHelper.drawEdge(canvas, this, child);
        backgroundView.drawBackground(canvas);
        canvas.restoreToCount(savedCount);
    }

    private boolean canScrollHorizontal(View view, int direction) {
        // From API 26 the View method is called directly; below that ViewCompat gives the same
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return view.canScrollHorizontally(direction);
        }
        return ViewCompat.canScrollHorizontally(view, direction);
    }

    /**
     * Callback given to the ViewDragHelper. It keeps the latest drag progress in swipeProgress,
     * which onViewReleased reads to decide whether to complete.
     */
    private class DragCallback extends ViewDragHelper.Callback {
        public float swipeProgress;

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The left edge allows 0 to the content width, and the right edge allows -width up to
            // the left inset. For width 1080, a proposed left of 1200 becomes 1080, and -30
            // becomes 0.
            int ret = contentInsets.left;
            if ((getTrackedEdgesOf(SwipeBackLayout.this) & 1) != 0) {
                ret = Math.min(child.getWidth(), Math.max(left, 0));
            } else if ((getTrackedEdgesOf(SwipeBackLayout.this) & 2) != 0) {
                ret = Math.min(contentInsets.left, Math.max(left, -child.getWidth()));
            }
            return ret;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The bottom edge allows -height to 0 and the top edge 0 to height. With no vertical
            // edge tracked, the content keeps its current top.
            int ret = getContentViewOf(SwipeBackLayout.this).getTop();
            if ((getTrackedEdgesOf(SwipeBackLayout.this) & 8) != 0) {
                ret = Math.min(0, Math.max(top, -child.getHeight()));
            } else if ((getTrackedEdgesOf(SwipeBackLayout.this) & 4) != 0) {
                ret = Math.min(child.getHeight(), Math.max(top, 0));
            }
            return ret;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Gives 1 or 2 for the left or right flag and 0 for vertical flags. The vertical range
            // below is 4 or 8 for top or bottom flags and 0 otherwise.
            return getEdgeFlagOf(SwipeBackLayout.this) & 3;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getEdgeFlagOf(SwipeBackLayout.this) & 0xc;
        }

        @Override
        public boolean tryCaptureView(View view, int i) {
            // trackedEdges changes only on an edge hit, so a miss leaves the previous value.
            boolean ret = getDragHelperOf(SwipeBackLayout.this).isEdgeTouched(getEdgeFlagOf(SwipeBackLayout.this), i);
            if (ret) {
                setTrackedEdgesOf(SwipeBackLayout.this, getEdgeFlagOf(SwipeBackLayout.this));
            }
            // A capture also needs checkTouchSlop to report false, with argument 2 for horizontal
            // edges and 1 for vertical ones. Any other edgeFlag value leaves checkSlop false, so
            // nothing is ever captured.
            boolean checkSlop = false;
            if (getEdgeFlagOf(SwipeBackLayout.this) == 1
                    || getEdgeFlagOf(SwipeBackLayout.this) == 2) {
                checkSlop = !getDragHelperOf(SwipeBackLayout.this).checkTouchSlop(2, i);
            } else if (getEdgeFlagOf(SwipeBackLayout.this) == 8
                    || getEdgeFlagOf(SwipeBackLayout.this) == 4) {
                checkSlop = !getDragHelperOf(SwipeBackLayout.this).checkTouchSlop(1, i);
            }
            setCapturingOf(SwipeBackLayout.this, ret & checkSlop);
            if (isCapturingOf(SwipeBackLayout.this) && getSwipeBackListenerOf(SwipeBackLayout.this) != null) {
                getSwipeBackListenerOf(SwipeBackLayout.this).onViewRemoved(view);
            }
            return isCapturingOf(SwipeBackLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            if (getSwipeBackListenerOf(SwipeBackLayout.this) != null) {
                getSwipeBackListenerOf(SwipeBackLayout.this).onStateChanged(state);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            if ((getTrackedEdgesOf(SwipeBackLayout.this) & 1) != 0) {
                // Progress is the absolute offset from the rest position divided by the content
                // size. Width 1080, left inset 0 and left 540 give 0.5. The bottom edge measures
                // from the system top inset, the top edge from 0.
                swipeProgress = Math.abs((left - getContentRectOf(SwipeBackLayout.this).left) / (float) getContentViewOf(SwipeBackLayout.this).getWidth());
            }
            if ((getTrackedEdgesOf(SwipeBackLayout.this) & 2) != 0) {
                swipeProgress = Math.abs((left - getContentRectOf(SwipeBackLayout.this).left) / (float) getContentViewOf(SwipeBackLayout.this).getWidth());
            }

            if ((getTrackedEdgesOf(SwipeBackLayout.this) & 8) != 0) {
                swipeProgress = Math.abs((top - getSystemTop()) / (float) getContentViewOf(SwipeBackLayout.this).getHeight());
            }
            if ((getTrackedEdgesOf(SwipeBackLayout.this) & 4) != 0) {
                swipeProgress = Math.abs((top) / (float) getContentViewOf(SwipeBackLayout.this).getHeight());
            }
            // Stored offsets feed onLayout and the draw-time skip checks. The invalidate redraws
            // the edge layer and the shadow.
            setContentLeftOf(SwipeBackLayout.this, left);
            setContentTopOf(SwipeBackLayout.this, top);
            invalidate();

            if (getSwipeBackListenerOf(SwipeBackLayout.this) != null) {
                getSwipeBackListenerOf(SwipeBackLayout.this).onSlide(swipeProgress);
            }
            // At 99% the activity is finished with R.anim.no_anim in both directions. The
            // isFinishing check stops finish from running again on later position changes.
            if (swipeProgress >= 0.99f) {
                if (getSwipeBackListenerOf(SwipeBackLayout.this) != null) {
                    getSwipeBackListenerOf(SwipeBackLayout.this).onViewAttached(changedView);
                }
                if (!getActivityOf(SwipeBackLayout.this).isFinishing()) {
                    getActivityOf(SwipeBackLayout.this).finish();
                    getActivityOf(SwipeBackLayout.this).overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                }
            }
            // Drop the previous activity from the manager once it is finishing
            Activity previousActivity = null;
            // On each position change, if the manager's previous activity is already finishing, it
            // is dropped from the manager.
            if (getActivityOf(SwipeBackLayout.this) != null && !getActivityOf(SwipeBackLayout.this).isDestroyed()) {
                previousActivity = SwipeBackManager.getInstance().getPreviousActivity(getActivityOf(SwipeBackLayout.this));
                if (previousActivity != null && previousActivity.isFinishing()) {
                    SwipeBackManager.getInstance().removeActivity(previousActivity);
                }
            }
        }

        @Override
        public void onViewReleased(View view, float v, float v2) {
            int width = view.getWidth();
            int height = view.getHeight();
            int left = getContentRectOf(SwipeBackLayout.this).left;
            int top = 0;
            boolean isCompleted = false;
            // Left edge: a leftward release (v < 0) always returns to rest. Any other release
            // exits to left + width when it is a fling or its progress exceeds the threshold. With
            // threshold 0.5, v = 10 and progress 0.6, the content exits.
            if ((getTrackedEdgesOf(SwipeBackLayout.this) & 1) != 0) {
                boolean isVelocity = Math.abs(v) > getVelocityOf(SwipeBackLayout.this);
                isCompleted = isVelocity;
                if (v < 0 || (!isVelocity && swipeProgress <= getScrollThresholdOf(SwipeBackLayout.this))) {
                    left = getContentRectOf(SwipeBackLayout.this).left;
                } else {
                    left = getContentRectOf(SwipeBackLayout.this).left + width;
                }
            }
            if ((getTrackedEdgesOf(SwipeBackLayout.this) & 2) != 0) {
                // isCompleted is OR-ed across the edge branches, so a fling flag from an earlier
                // branch carries into later ones. The right edge exits to -width.
                isCompleted = isCompleted | (Math.abs(v) > getVelocityOf(SwipeBackLayout.this));
                if (v > 0 || (!isCompleted && swipeProgress <= getScrollThresholdOf(SwipeBackLayout.this))) {
                    left = getContentRectOf(SwipeBackLayout.this).left;
                } else {
                    left = -width + getContentRectOf(SwipeBackLayout.this).left;
                }
            }
            if ((getTrackedEdgesOf(SwipeBackLayout.this) & 4) != 0) {
                isCompleted = isCompleted | (Math.abs(v2) > getVelocityOf(SwipeBackLayout.this));
                if (v2 < 0 || (!isCompleted && swipeProgress <= getScrollThresholdOf(SwipeBackLayout.this))) {
                    top = 0;
                } else {
                    top = height;
                }
            }
            if ((getTrackedEdgesOf(SwipeBackLayout.this) & 8) != 0) {
                isCompleted = isCompleted | (Math.abs(v2) > getVelocityOf(SwipeBackLayout.this));
                if (v2 > 0 || (!isCompleted && swipeProgress <= getScrollThresholdOf(SwipeBackLayout.this))) {
                    top = 0;
                } else {
                    // The bottom edge exits upward to -height plus the system top inset, matching
                    // how its progress is measured.
                    top = -height + getSystemTop();
                }
            }
            // Starts the settle animation that computeScroll advances each frame. The listener is
            // told the view was released before the animation runs.
            getDragHelperOf(SwipeBackLayout.this).settleCapturedViewAt(left, top);
            if (getSwipeBackListenerOf(SwipeBackLayout.this) != null) {
                getSwipeBackListenerOf(SwipeBackLayout.this).onViewDetached(view);
            }
            invalidate();
        }
    }

    /**
     * Static accessors used by DragCallback to read and write this layout's state. Each setter
     * returns the value it stored.
     */
    public static int getEdgeFlagOf(SwipeBackLayout backLayout) {
        return backLayout.edgeFlag;
    }

    public static int getTrackedEdgesOf(SwipeBackLayout backLayout) {
        return backLayout.trackedEdges;
    }

    public static int setTrackedEdgesOf(SwipeBackLayout backLayout, int edge) {
        backLayout.trackedEdges = edge;
        return edge;
    }

    public static boolean setCapturingOf(SwipeBackLayout backLayout, boolean capturing) {
        backLayout.capturing = capturing;
        return capturing;
    }

    public static boolean isCapturingOf(SwipeBackLayout backLayout) {
        return backLayout.capturing;
    }

    public static View getContentViewOf(SwipeBackLayout backLayout) {
        return backLayout.contentView;
    }

    public static int setContentLeftOf(SwipeBackLayout backLayout, int contentLeft) {
        backLayout.contentLeft = contentLeft;
        return contentLeft;
    }

    public static int setContentTopOf(SwipeBackLayout backLayout, int contentTop) {
        backLayout.contentTop = contentTop;
        return contentTop;
    }

    public static Rect getContentRectOf(SwipeBackLayout backLayout) {
        return backLayout.contentInsets;
    }

    public static float getScrollThresholdOf(SwipeBackLayout backLayout) {
        return backLayout.scrollThreshold;
    }

    public static ViewDragHelper getDragHelperOf(SwipeBackLayout backLayout) {
        return backLayout.dragHelper;
    }

    public static int getVelocityOf(SwipeBackLayout backLayout) {
        return backLayout.velocity;
    }

    public static Activity getActivityOf(SwipeBackLayout backLayout) {
        return backLayout.activity;
    }

    public static PanelListener getSwipeBackListenerOf(SwipeBackLayout backLayout) {
        return backLayout.swipeBackListener;
    }
}
