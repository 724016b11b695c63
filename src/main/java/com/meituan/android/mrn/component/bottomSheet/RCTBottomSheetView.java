/*
 * Implements a bottom sheet container that slides its first child vertically inside this view,
 * with mCurrentHeight, the visible height, fixing the child's top at getHeight() - mCurrentHeight.
 * The sheet moves in three ways: ViewDragHelper drags of the child itself, nested scrolls from an
 * inner ScrollView, RecyclerView or WebView that consumedDeltaY turns into sheet travel, and an
 * optional rightward swipe that horizonDragChildHeight maps onto vertical travel. When a gesture
 * ends, determineState picks a resting state from height, velocity and the enabled options.
 * startSettlingAnimation then moves the child there, either through ViewDragHelper driven by
 * SettleRunnable or through a ValueAnimator when mAnimationDuration is non-negative. Every state
 * or height change goes through setStateInternal and setCurrentHeightInternal, which notify the
 * BottomSheetCallbacks, while mExpendState keeps the last resting state for the next gesture's
 * decisions.
 */
package com.meituan.android.mrn.component.bottomSheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.math.MathUtils;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.PixelUtil;
import com.meituan.android.common.weaver.interfaces.ffp.Constants;
import com.meituan.android.mrn.component.utils.ViewGroupUtils;
import com.meituan.android.mrn.horn.ComponentHornDelegate;
import com.meituan.android.mrn.horn.IComponentHornConfigInterface;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.NestedScrollCallbacks;
import unnamed.ObjectPool;
import unnamed.SynchronizedSimplePool;

/**
 * The nested-scroll methods declared by NestedScrollCallbacks are how an inner scroller's finger
 * drags reach the sheet; the sheet takes its share in onNestedPreScroll before the scroller moves.
 */
public class RCTBottomSheetView extends FrameLayout implements NestedScrollCallbacks {

    /**
     * Checked at the top of most methods through PatchProxy.isSupport; when that reports a
     * redirect for the method, accessDispatch runs in its place and the method body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6271562476077931443L);
    }

    public static final String TAG = "RCTBottomSheetView";

    /**
     * Content description that findCoreView matches, besides IRCTBottomContentView instances, to
     * pick the view resized by layoutChild in auto-fit mode.
     */
    public static final String TAG_CORE_VIEW = "bottomsheet_coreview";

    /**
     * Callback for monitoring events about bottom sheets. 监听 bottom Sheets 的回调
     */
    public static abstract class BottomSheetCallback {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Called when the bottom sheet changes its state.
         *
         * @param bottomSheet The bottom sheet view. 底部Sheet的view对象
         * @param newState    The new state. 新状态为 {@link #STATE_DRAGGING}, {@link #STATE_SETTLING},
         *                    {@link #STATE_EXPANDED}, {@link #STATE_HALF_EXPANDED}, {@link #STATE_COLLAPSED}
         *                    或 {@link #STATE_CUSTOM_EXPANDED} 中的一个
         */
        public abstract void onStateChanged(@NonNull RCTBottomSheetView bottomSheet, @State int newState);

        /**
         * Called when the bottom sheet is being dragged.
         *
         * @param bottomSheet The bottom sheet view. 底部Sheet的view对象
         * @param state       The bottom sheet's current state.
         * @param height      底部Sheet当前的高度，单位为像素
         */
        public abstract void onSlide(@NonNull RCTBottomSheetView bottomSheet, int state, int height);
    }

    /**
     * See {@link #getState()}.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * The bottom sheet is dragging.
     * 底部 sheet 正在拖动时
     */
    public static final int STATE_DRAGGING = 1;

    /**
     * The bottom sheet is settling.
     * 底部 sheet 正在自动移动到目标位置时
     */
    public static final int STATE_SETTLING = 2;

    /**
     * The bottom sheet is expanded.
     * 底部 sheet 展开时的状态
     */
    public static final int STATE_EXPANDED = 3;

    /**
     * The bottom sheet is half-expanded.
     * 底部 sheet 半展开时的状态
     */
    public static final int STATE_HALF_EXPANDED = 4;

    /**
     * The bottom sheet is collapsed.
     * 底部 Sheet 是收缩时的状态
     */
    public static final int STATE_COLLAPSED = 5;

    /**
     * 底部 Sheet 自定义展开状态
     */
    public static final int STATE_CUSTOM_EXPANDED = 6;

    /**
     * These values share their sign with the direction argument of
     * ViewGroupUtils.canScrollVertically, and tryCaptureView passes mScrollDirection into it
     * directly; DOWN (-1) is recorded when the finger moves down the screen.
     */
    public static final int SCROLL_DIRECTION_NONE = 0;

    public static final int SCROLL_DIRECTION_DOWN = -1;

    public static final int SCROLL_DIRECTION_UP = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollDirection {
    }

    /**
     * resetDraggable applies the drag mode on each ACTION_DOWN: DISABLE turns dragging off,
     * EXPANDED_DISABLE turns it off while resting expanded or custom-expanded, and the others
     * leave it on.
     */
    public static final int DRAG_MODE_DISABLE = 0;

    public static final int DRAG_MODE_ANY = 1;

    public static final int DRAG_MODE_EXPANDED_DISABLE = 2;

    /**
     * Leaves dragging on but makes disableHalfSlideUp true, which the collapsed-only checks use to
     * block upward movement from the half-expanded state.
     */
    public static final int DRAG_MODE_HALF_EXPANDED_TO_COLLAPSED_ONLY = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DragMode {
    }

    /**
     * Current state; DRAGGING while a finger or nested scroll moves the sheet, SETTLING while it
     * animates, otherwise one of the four resting states.
     */
    public int mState = STATE_COLLAPSED;

    /**
     * Last resting state (COLLAPSED, HALF_EXPANDED, CUSTOM_EXPANDED or EXPANDED); setStateInternal
     * never stores DRAGGING or SETTLING here, so during a drag it tells which state the drag
     * started from.
     */
    public int mExpendState = STATE_COLLAPSED;

    public static final int DRAG_STATE_IDLE = 0;

    public static final int DRAG_STATE_HORIZONTAL = 1;

    public static final int DRAG_STATE_VERTICAL = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DragState {
    }

    /**
     * Which kind of sheet movement the current gesture drives; HORIZONTAL is set by
     * checkDragCollapse and horizonDragChildHeight, VERTICAL by consumedDeltaY, and both return to
     * IDLE at gesture end.
     */
    public int mDragState = DRAG_STATE_IDLE;

    /**
     * Latched by canDragHorizontally once a rightward swipe passes the touch slop; cleared on
     * ACTION_DOWN, ACTION_UP and ACTION_CANCEL in onInterceptTouchEvent.
     */
    public boolean isConfirmIntercept = false;

    /**
     * Screen height divided by screen width, set once in the constructor; horizontal finger travel
     * is multiplied by it so a swipe across the width can cover the full height.
     */
    public float mDragHorizontalScale = 1f;

    /**
     * Previous ACTION_MOVE position seen by onTouchEvent; horizontal dragging uses the per-event
     * delta from it.
     */
    public int mLastTouchX;

    public int mLastTouchY;

    /**
     * Position of the ACTION_DOWN in onInterceptTouchEvent; checkDragCollapse measures total
     * displacement from it.
     */
    public int mInitialTouchX;

    public int mInitialTouchY;

    public ViewDragHelper mViewDragHelper;

    /**
     * Fed every event in dispatchTouchEvent and recycled by reset on each ACTION_DOWN, so it only
     * ever holds the current gesture.
     */
    public VelocityTracker mVelocityTracker;

    /**
     * Upper bound passed to computeCurrentVelocity so flings are capped at the platform's maximum.
     */
    public float mMaximumVelocity;

    public int mTouchSlop;

    /**
     * Set only when the ACTION_DOWN lands inside the scrolling child; reset sets it to
     * INVALID_POINTER_ID at each new gesture.
     */
    public int mActivePointerId;

    /**
     * Cached result of getScrollingChild; weakly held and cleared by reset on every ACTION_DOWN,
     * so the lookup runs again for each gesture.
     */
    public WeakReference<View> mNestedScrollingChildRef;

    /**
     * Cached result of getCoreView, cleared by reset on every ACTION_DOWN like the scrolling-child
     * cache.
     */
    public WeakReference<View> mCoreViewRef;

    /**
     * Previous position seen by dispatchTouchEvent; its per-event deltas feed mScrollDirection.
     */
    public int mLastInterceptorX;

    public int mLastInterceptorY;

    /**
     * Direction of the last vertical move that beat the touch slop, as SCROLL_DIRECTION_*; NONE at
     * the start of each gesture.
     */
    public int mScrollDirection = SCROLL_DIRECTION_NONE;

    /**
     * 按下位置是否在可滚动的子视图内
     */
    public boolean mTouchingScrollingChild;

    /**
     * 用户所按的位置是否在遮罩区
     */
    public boolean mTouchingMaskArea;

    /**
     * Recomputed from mDragMode by resetDraggable on every ACTION_DOWN; gates tryCaptureView,
     * onStartNestedScroll and the fling-follow listeners.
     */
    public boolean mDraggable;

    /**
     * 是否启用半展开状态
     */
    public boolean mHalfExpandedEnable = false;

    /**
     * 半展开高度，如果值不大于0则使用组件高度的一半，如果大于0则使用该值
     */
    public int mHalfExpandedHeight = -1;

    /**
     * 是否启用自定义展开状态
     */
    public boolean mCustomExpandedEnable = false;

    /**
     * 自定义展开状态高度，如果值不大于0则使用半展开高度，如果大于0则使用该值
     */
    public int mCustomExpandedHeight = -1;

    /**
     * Notified of every state change and height change, in insertion order and before mCallback.
     */
    public ArrayList<BottomSheetCallback> mCallbacks;

    /**
     * Single callback slot notified after the list.
     */
    public BottomSheetCallback mCallback;

    /**
     * Where the finger went down inside the half-expanded sheet, as a fraction of the
     * half-expanded height; -1 means it was not recorded for this gesture.
     */
    public float mDownStartPositionRatio;

    /**
     * mCurrentHeight at the recorded ACTION_DOWN; shouldStandardClose measures the downward slide
     * from it; -1 means not recorded.
     */
    public int mDownStartHeight;

    /**
     * True from onNestedPreScroll until onStopNestedScroll; the ScrollView and RecyclerView
     * listeners skip their own consumedDeltaY while it is set, so a finger scroll does not move
     * the sheet twice.
     */
    public boolean mNestedScrolling;

    /**
     * Set when consumedDeltaY moved the sheet and left it in DRAGGING; onStopNestedScroll settles
     * only when it is true.
     */
    public boolean mNestedScrolled;

    /**
     * Enables the ScrollView listener in listenNestedChildScrollFlingScroll, which is only
     * installed on API 23 and above.
     */
    public boolean mNestedScrollViewFlingEnable;

    public boolean mNestedRecyclerViewFlingEnable;

    /**
     * Passed through to every ViewGroupUtils.canScrollVertically call in this class.
     */
    public boolean mRecyclerViewCanScrollOptEnable;

    /**
     * One of the DRAG_MODE_* values; changes apply to mDraggable at the next ACTION_DOWN.
     */
    public int mDragMode;

    /**
     * 底部视图当前展示的高度
     */
    public int mCurrentHeight;

    /**
     * 当BottomSheet展开后，嵌套RN组件依然能撑高BottomSheet的高度baseline
     */
    public int mMinHeightForAutoFit;

    /**
     * Only MODE_HEIGHT_AUTO_FIT changes behaviour in this class; FIXED and AUTO_FIT_WHEN_SETTLED
     * both take the plain FrameLayout measure path.
     */
    public int mHeightMode;

    public static final int MODE_HEIGHT_FIXED = -1;

    public static final int MODE_HEIGHT_AUTO_FIT = 1;

    public static final int MODE_HEIGHT_AUTO_FIT_WHEN_SETTLED = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface HeightMode {
    }

    /**
     * Height the sheet opened to, set for half and custom-expanded opens; when dragging from half
     * expanded in collapsed-only mode, upward movement stops at this height.
     */
    public int mInitialHeight;

    // 点击蒙层是否关闭
    public boolean mMaskClosable;

    /**
     * When false, determineState skips the half-expanded stop on the way down from expanded and
     * goes straight to collapsed or back to expanded.
     */
    public boolean mDragToHalfExpandedEnable;

    /**
     * Read only through disableSlideDownBelowHalf, which inverts it; false keeps the sheet from
     * going below the half-expanded height.
     */
    public boolean mDragHalfExpandedToCloseEnable;

    /**
     * Lets tryCaptureView start a sheet drag from inside a WebView depending on the state and
     * whether the WebView can still scroll.
     */
    public boolean mNestedWebViewScrollEnable;

    // bottomSheet半展开FFP开关
    public boolean mHalfExpandedFFPEnable;

    /**
     * When true, a mask tap is only intercepted outside the first child; when false, every down
     * outside the scrolling child is intercepted.
     */
    public boolean mMaskClosableOptEnable;

    /**
     * Read from the global component config in the constructor; either this or
     * mEnableStandardClose turns on the shouldStandardClose rule.
     */
    public boolean mEnableStandardCloseForBottomSheetView;

    public boolean isHorizontalDragEnable;

    public boolean mEnableStandardClose;

    /**
     * Fraction of the half-expanded height below which a release collapses the sheet; defaults to
     * 0.85.
     */
    public float mCloseHeightRatio;

    /**
     * Used instead of mCloseHeightRatio for releases from expanded when positive;
     * getExpandedCloseHeightRatio falls back otherwise.
     */
    public float mExpandedCloseHeightRatio;

    /**
     * Read from the global component config; turns on the half-expanded restrictions keyed on
     * disableHalfSlideUp and direction tracking in clampViewPositionVertical.
     */
    public boolean enableBottomSheetCollapsedOnly;

    /**
     * Negative selects the ViewDragHelper settle path; zero or more selects a ValueAnimator of
     * that many milliseconds for programmatic moves.
     */
    public long mAnimationDuration;

    /**
     * True while a custom ValueAnimator runs; startCustomAnimation cancels the running one before
     * starting another.
     */
    public AtomicBoolean mIsCustomAnimating;

    /**
     * Running custom animator; listeners clear it with compareAndSet so a late callback from an
     * older animator cannot clear a newer one.
     */
    public AtomicReference<ValueAnimator> mCustomAnimator;

    /**
     * Single reused runnable that drives ViewDragHelper settling on animation frames; created at
     * the first settle.
     */
    public SettleRunnable mSettleRunnable;

    /**
     * Shared pool of up to 12 Rects so hit tests during touch handling do not allocate.
     */
    public static final ObjectPool<Rect> sRectPool = new SynchronizedSimplePool<>(12);

    @NonNull
    private static Rect acquireTempRect() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14041976)) {
            return (Rect) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14041976);
        }

        // The pool returns null when empty, in which case a fresh Rect is made and later pooled on
        // release.
        Rect rect = sRectPool.acquire();
        if (rect == null) {
            rect = new Rect();
        }
        return rect;
    }

    private static void releaseTempRect(@NonNull Rect rect) {
        if (PatchProxy.isSupport(new Object[]{rect}, null, changeQuickRedirect, 4740608)) {
            PatchProxy.accessDispatch(new Object[]{rect}, null, changeQuickRedirect, 4740608);
            return;
        }

        // Emptied before pooling so the next user starts from a zero rect.
        rect.setEmpty();
        sRectPool.release(rect);
    }

    public RCTBottomSheetView(@NonNull Context context) {
        this(context, null);
        // Delegation to the three-argument constructor has already set the defaults before this
        // check runs.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12124097)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12124097);
        }
    }

    public RCTBottomSheetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 8587383)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 8587383);
        }
    }

    public RCTBottomSheetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 13260197)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 13260197);
            return;
        }
        // Defaults: collapsed, mask closable, any drag mode, half-expanded stops allowed, close
        // ratio 0.85, and a negative animation duration that selects the ViewDragHelper settle
        // path.
        mState = STATE_COLLAPSED;
        mExpendState = STATE_COLLAPSED;
        mCallbacks = new ArrayList<>();
        mMaskClosable = true;
        mDragMode = DRAG_MODE_ANY;
        mDraggable = true;
        mNestedScrollViewFlingEnable = false;
        mNestedRecyclerViewFlingEnable = false;
        mRecyclerViewCanScrollOptEnable = false;
        mCloseHeightRatio = 0.85f;
        mExpandedCloseHeightRatio = -1;
        mAnimationDuration = -1;
        mIsCustomAnimating = new AtomicBoolean(false);
        mCustomAnimator = new AtomicReference<>();
        mDragMode = DRAG_MODE_ANY;
        mDraggable = true;
        mDragToHalfExpandedEnable = true;
        mDragHalfExpandedToCloseEnable = true;
        mHalfExpandedFFPEnable = false;
        mMaskClosableOptEnable = true;
        mDownStartPositionRatio = -1f;
        mDownStartHeight = -1;
        mCurrentHeight = 0;
        mHeightMode = MODE_HEIGHT_FIXED;
        mMinHeightForAutoFit = 0;
        mInitialHeight = 0;
        mEnableStandardCloseForBottomSheetView = false;
        mEnableStandardClose = false;
        isHorizontalDragEnable = false;
        mSettleRunnable = null;
        mNestedWebViewScrollEnable = false;

        // The helper's callback decides capture, clamping and the release target; sensitivity 1
        // keeps the default touch slop.
        mViewDragHelper = ViewDragHelper.create(this, 1f, new DragHelperCallback());
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMaximumVelocity = vc.getScaledMaximumFlingVelocity();
        mTouchSlop = vc.getScaledTouchSlop();
        // Example: a 1080 by 2340 pixel screen gives about 2.17, so a 10 pixel horizontal move
        // changes the sheet height by about 21 pixels.
        mDragHorizontalScale = (float) context.getResources().getDisplayMetrics().heightPixels / context.getResources().getDisplayMetrics().widthPixels;
        IComponentHornConfigInterface hornConfig = ComponentHornDelegate.getHornConfig();
        // Without a config both flags keep false.
        if (hornConfig != null) {
            enableBottomSheetCollapsedOnly = hornConfig.enableBottomSheetCollapsedOnly();
            mEnableStandardCloseForBottomSheetView = hornConfig.enableStandardCloseForBottomSheetView();
        }
    }

    private View getCoreView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1544907)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1544907);
        }

        // Cached until the next ACTION_DOWN; the search below runs when the cache is empty or its
        // view has been collected.
        View coreView = mCoreViewRef != null ? mCoreViewRef.get() : null;
        if (coreView == null && getChildCount() > 0) {
            View rootChild = getChildAt(0);
            // Searches the first child's subtree depth first for an IRCTBottomContentView or a
            // view described as TAG_CORE_VIEW.
            coreView = findCoreView(rootChild);
            if (coreView != null) {
                mCoreViewRef = new WeakReference<>(coreView);
            } else if (rootChild != null && getChildCount() <= 1) {
                // 未找到标记的核心视图时，使用唯一的子视图作为核心视图
                mCoreViewRef = new WeakReference<>(rootChild);
                return rootChild;
            }
        }
        return coreView;
    }

    private View findCoreView(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, 13494936)) {
            return (View) PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, 13494936);
        }

        View res = null;
        // The root itself is tested before its children, and the first match in pre-order wins, so
        // an outer marked view hides any marked view inside it.
        if (root instanceof IRCTBottomContentView || TAG_CORE_VIEW.equals(root.getContentDescription())) {
            res = root;
        } else if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = vg.getChildAt(i);
                res = findCoreView(childAt);
                if (res != null) {
                    break;
                }
            }
        }
        return res;
    }

    private View getChild() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12256919)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12256919);
        }

        // Only the first child is treated as the sheet; other children are not moved by any of the
        // sheet logic.
        if (getChildCount() > 0) {
            return getChildAt(0);
        }
        return null;
    }

    private View getScrollingChild() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12608640)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12608640);
        }

        View mNestedScrollingChild = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
        if (mNestedScrollingChild == null && getChildCount() > 0) {
            View rootChild = getChildAt(0);
            // Only the first child's subtree is searched.
            View nestedScrollingChild = ViewGroupUtils.findNestedScrollingChild(rootChild);
            if (nestedScrollingChild == null) {
                // 为 ScrollView 开启嵌套滚动，并给 WebView 打标
                setupScrollView(rootChild);
            }
            // The search is repeated after setupScrollView, so any change it made to the tree is
            // seen by this second lookup.
            mNestedScrollingChild = ViewGroupUtils.findNestedScrollingChild(rootChild);

            // A null result is not cached, so the search runs again on the next call.
            if (mNestedScrollingChild != null) {
                mNestedScrollingChildRef = new WeakReference<>(mNestedScrollingChild);
            }
        }
        return mNestedScrollingChild;
    }

    private boolean isPointInChildBounds(View child, int x, int y) {
        if (PatchProxy.isSupport(new Object[]{child, x, y}, this, changeQuickRedirect, 5361803)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{child, x, y}, this, changeQuickRedirect, 5361803);
        }

        // The Rect comes from the pool and is returned in the finally block even if contains
        // throws.
        Rect rect = acquireTempRect();
        // Touch coordinates from this view's events are in this view's space, and the child's rect
        // is obtained relative to this view so the two can be compared.
        getDescendantRect(child, rect);
        try {
            return rect.contains(x, y);
        } finally {
            releaseTempRect(rect);
        }
    }

    private void listenNestedChildScrollFlingScroll(@NonNull final View scrollingChild) {
        if (PatchProxy.isSupport(new Object[]{scrollingChild}, this, changeQuickRedirect, 9152209)) {
            PatchProxy.accessDispatch(new Object[]{scrollingChild}, this, changeQuickRedirect, 9152209);
            return;
        }

        // Installed on every touch-down inside the scrolling child; setOnScrollChangeListener
        // holds one listener, so a repeat call replaces rather than stacks it.
        if (mNestedScrollViewFlingEnable && scrollingChild instanceof ScrollView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((ScrollView) scrollingChild).setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    View childView = getChild();
                    int dy = scrollY - oldScrollY;
                    // Follows scrolls that happen outside a nested touch scroll, such as a fling,
                    // and only while the sheet is not at full height (child top above zero).
                    if (!mNestedScrolling && mDraggable && childView != null && childView.getTop() > 0) {
                        // Passing null for consumed means nothing is reported back; the sheet
                        // moves by the scroll's own delta.
                        consumedDeltaY(scrollingChild, dy, null);
                    }
                }
            });
        } else if (scrollingChild instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollingChild;
            // Removing before adding keeps at most one registration even though this runs on every
            // qualifying touch-down; with the flag off the listener ends up removed.
            recyclerView.removeOnScrollListener(mNestedRecyclerViewScrollListener);
            if (mNestedRecyclerViewFlingEnable) {
                recyclerView.addOnScrollListener(mNestedRecyclerViewScrollListener);
            }
        }
    }

    private void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7584022)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7584022);
            return;
        }

        // Runs on every ACTION_DOWN from dispatchTouchEvent, before onInterceptTouchEvent, so each
        // gesture starts with fresh caches, tracker, direction and drag permission.
        mActivePointerId = MotionEvent.INVALID_POINTER_ID;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        mNestedScrollingChildRef = null;
        mCoreViewRef = null;
        mScrollDirection = SCROLL_DIRECTION_NONE;
        mDownStartPositionRatio = -1f;
        mDownStartHeight = -1;
        resetDraggable();
    }

    private void resetDraggable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2934223)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2934223);
            return;
        }

        // Example: with DRAG_MODE_EXPANDED_DISABLE a sheet resting half expanded stays draggable,
        // but once it rests expanded the next gesture cannot drag it.
        if (mDragMode == DRAG_MODE_DISABLE) {
            mDraggable = false;
        } else if (mDragMode == DRAG_MODE_EXPANDED_DISABLE) {
            // 展开后禁止拖动
            mDraggable = mState != STATE_EXPANDED && mState != STATE_CUSTOM_EXPANDED;
        } else {
            mDraggable = true;
        }
    }

    public void setMaskClosable(boolean maskClosable) {
        mMaskClosable = maskClosable;
    }

    public void setMaskClosableOptEnable(boolean maskClosableOptEnable) {
        mMaskClosableOptEnable = maskClosableOptEnable;
    }

    public RecyclerView.OnScrollListener mNestedRecyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            View childView = getChild();
            // Same rule as the ScrollView listener; the flag is checked again here since the
            // listener can stay attached from an earlier gesture.
            if (mNestedRecyclerViewFlingEnable && mDraggable && !mNestedScrolling && childView != null && childView.getTop() > 0) {
                consumedDeltaY(recyclerView, dy, null);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    private void setCurrentHeightInternal(int height) {
        if (PatchProxy.isSupport(new Object[]{height}, this, changeQuickRedirect, 11037504)) {
            PatchProxy.accessDispatch(new Object[]{height}, this, changeQuickRedirect, 11037504);
            return;
        }

        // Equal heights return early, so onSlide fires only for real changes.
        if (height == mCurrentHeight) {
            return;
        }

        mCurrentHeight = height;
        // In auto-fit mode the content must be resized to the new height; inside React Native only
        // the core view is re-measured, elsewhere a normal layout pass is requested.
        if (mHeightMode == MODE_HEIGHT_AUTO_FIT && getHeight() > 0) {
            if (isInReactNative()) {
                layoutChild(true);
            } else {
                requestLayout();
            }
        }

        // onSlide receives the state current at the time of the height change, so callers should
        // call setStateInternal first when both change.
        for (int i = 0; i < mCallbacks.size(); i++) {
            mCallbacks.get(i).onSlide(this, mState, mCurrentHeight);
        }
        if (mCallback != null) {
            mCallback.onSlide(this, mState, mCurrentHeight);
        }
    }

    private void setupScrollView(View rootChild) {
        if (PatchProxy.isSupport(new Object[]{rootChild}, this, changeQuickRedirect, 6082801)) {
            PatchProxy.accessDispatch(new Object[]{rootChild}, this, changeQuickRedirect, 6082801);
            return;
        }

        if (rootChild == null) {
            return;
        }

        // Does not recurse into a ScrollView or WebView; only plain ViewGroups are descended.
        if (rootChild instanceof ScrollView) {
            // With nested scrolling enabled, a ScrollView's drags are offered to this parent
            // through onStartNestedScroll and onNestedPreScroll.
            rootChild.setNestedScrollingEnabled(true);
        } else if (rootChild instanceof WebView) {
            rootChild.setTag(R.id.react_test_id, "nestedscroll.target");
        } else if (rootChild instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) rootChild;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = vg.getChildAt(i);
                setupScrollView(child);
            }
        }
    }
    /**
     * Positive deltaX grows the sheet and negative shrinks it, clamped so the height stays within
     * 0 and getHeight(); returns the pixels actually applied.
     */
    private int horizonDragChildHeight(int deltaX) {
        if (PatchProxy.isSupport(new Object[]{deltaX}, this, changeQuickRedirect, 10866120)) {
            return (int) PatchProxy.accessDispatch(new Object[]{deltaX}, this, changeQuickRedirect, 10866120);
        }

        int offset = 0;
        // 向左滑动
        if (deltaX > 0) {
            if (mCurrentHeight < getHeight()) {
                // Example: height 2000, current 1000, deltaX 1500 gives an offset of 1000, a new
                // height of 2000 and STATE_EXPANDED.
                offset = Math.min(getHeight() - mCurrentHeight, deltaX);
                View childView = getChild();
                if (childView != null) {
                    // offsetTopAndBottom with a negative value moves the child up by the offset,
                    // which is what growing the visible height means.
                    ViewCompat.offsetTopAndBottom(childView, -offset);
                    mDragState = DRAG_STATE_HORIZONTAL;
                }
                int newHeight = mCurrentHeight + offset;
                setStateInternal(newHeight >= getHeight() ? STATE_EXPANDED : STATE_DRAGGING);
                setCurrentHeightInternal(newHeight);
            }
            // 向右滑动
        } else if (deltaX < 0) {
            if (mCurrentHeight > 0) {
                // Example: current 300, deltaX -500 gives an offset of -300, a new height of 0 and
                // STATE_COLLAPSED.
                offset = Math.max(-mCurrentHeight, deltaX);
                View childView = getChild();
                if (childView != null) {
                    ViewCompat.offsetTopAndBottom(childView, -offset);
                    mDragState = DRAG_STATE_HORIZONTAL;
                }
                int newHeight = mCurrentHeight + offset;
                setStateInternal(newHeight <= 0 ? STATE_COLLAPSED : STATE_DRAGGING);
                setCurrentHeightInternal(newHeight);
            }
        }
        return offset;
    }

    private void onStopHorizontalDrag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2133712)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2133712);
            return;
        }

        // Already at full height, nothing to settle.
        if (getHeight() > 0 && mCurrentHeight >= getHeight()) {
            setStateInternal(STATE_EXPANDED);
        } else {
            // Uses the horizontal velocity, where moving right is positive like downward movement,
            // so a fast rightward flick reads as a closing fling.
            int newState = determineState(true);
            // A horizontal drag that began from expanded does not stop at half expanded; it closes
            // instead.
            if (newState == STATE_HALF_EXPANDED && mExpendState == STATE_EXPANDED) {
                newState = STATE_COLLAPSED;
            }
            startSettlingAnimation(newState, false);
        }
    }

    private boolean checkDragCollapse(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 16605485)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 16605485);
        }

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            int currentX = (int) event.getX();
            int currentY = (int) event.getY();
            // Only a sheet resting half expanded or expanded can start a horizontal drag.
            if (mState == STATE_HALF_EXPANDED || mState == STATE_EXPANDED) {
                // Measured from the down position, not the previous event, so small moves add up
                // to the slop.
                if (canDragHorizontally(currentX - mInitialTouchX, currentY - mInitialTouchY)) {
                    mDragState = DRAG_STATE_HORIZONTAL;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 是否允许左右拖动
     *
     * @param deltaX 相对按下位置的横向位移
     * @param deltaY 相对按下位置的纵向位移
     * @return 是否正在或已确认横向拖动
     */
    private boolean canDragHorizontally(int deltaX, int deltaY) {
        if (PatchProxy.isSupport(new Object[]{deltaX, deltaY}, this, changeQuickRedirect, 5148860)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{deltaX, deltaY}, this, changeQuickRedirect, 5148860);
        }

        if (!isHorizontalDragEnable) {
            return false;
        }
        // 正在拖动 或者 已经可以确认拦截
        if (mDragState == DRAG_STATE_HORIZONTAL || isConfirmIntercept) {
            return true;
        } else if (mDragState == DRAG_STATE_IDLE) {
            // 半开或者全开的时候
            if (mState == STATE_HALF_EXPANDED || mState == STATE_EXPANDED) {
                // 向右滑动
                if (deltaX > 0 && deltaX > Math.abs(deltaY) && deltaX > mTouchSlop) {
                    isConfirmIntercept = true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 359930)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 359930);
        }

        int action = event.getActionMasked();
        // Runs before onInterceptTouchEvent for the same event, so the caches it clears are
        // rebuilt there.
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
            mLastInterceptorX = (int) event.getX();
            mLastInterceptorY = (int) event.getY();

            // The start point is only recorded when the gesture begins resting half expanded;
            // otherwise the -1 values left by reset make shouldStandardClose return false.
            if ((mEnableStandardCloseForBottomSheetView || mEnableStandardClose) && mState == STATE_HALF_EXPANDED) {
                int expandedHeightHalf = getHalfExpandedHeight();
                if (expandedHeightHalf > 0) {
                    View coreView = getChild();
                    if (coreView != null) {
                        int coreTop = coreView.getTop();
                        // Example: half height 900, child top 1100 and touch y 1190 give (1190 -
                        // 1100) / 900 = 0.1.
                        mDownStartPositionRatio = (float) ((int) event.getY() - coreTop) /expandedHeightHalf;
                        mDownStartHeight = mCurrentHeight;
                    }
                }
            }
            if (enableBottomSheetCollapsedOnly) {
                mScrollDirection = SCROLL_DIRECTION_NONE;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {

            int currentX = (int) event.getX();
            int currentY = (int) event.getY();
            // Deltas are per event, not cumulative, so a single event has to move more than the
            // slop to change the direction.
            int lineX = currentX - mLastInterceptorX;
            int lineY = currentY - mLastInterceptorY;

            /* 记录本次的位置 */
            mLastInterceptorX = currentX;
            mLastInterceptorY = currentY;

            // Example: with a slop of 24, a move of 30 down and 5 sideways sets
            // SCROLL_DIRECTION_DOWN; a move of 10 leaves the direction unchanged.
            if (Math.abs(lineY) > Math.abs(lineX) && Math.abs(lineY) > mTouchSlop) {
                // 手指向下滑动
                if (lineY > 0) {
                    mScrollDirection = SCROLL_DIRECTION_DOWN;

                } else {
                    mScrollDirection = SCROLL_DIRECTION_UP;
                }
            }
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // 记录事件用于计算速度
        mVelocityTracker.addMovement(event);

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3781304)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3781304);
            return;
        }

        super.onDetachedFromWindow();
        // Cancelling fires onAnimationCancel, which clears the reference; the listeners are then
        // dropped so nothing touches the detached child.
        ValueAnimator animator = mCustomAnimator.get();
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            mCustomAnimator.set(null);
        }
        mIsCustomAnimating.set(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 1251365)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 1251365);
        }

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Per-gesture flags are cleared here as well as at UP and CANCEL, in case an
                // earlier gesture ended without either reaching this view.
                mDragState = DRAG_STATE_IDLE;
                isConfirmIntercept = false;

                mTouchingScrollingChild = false;
                mTouchingMaskArea = false;

                mInitialTouchX = (int) event.getX();
                mInitialTouchY = (int) event.getY();
                mLastTouchX = mInitialTouchX;
                mLastTouchY = mInitialTouchY;

                // While settling, the down is not classified, so it is neither a scrolling-child
                // touch nor a mask tap.
                if (mState != STATE_SETTLING) {
                    View scrollingChild = getScrollingChild();
                    if (scrollingChild != null && isPointInChildBounds(scrollingChild, mInitialTouchX, mInitialTouchY)) {
                        mTouchingScrollingChild = true;
                        // Recorded for velocity lookups in getYVelocity and getXVelocity and for
                        // the expanded check in tryCaptureView.
                        mActivePointerId = event.getPointerId(event.getActionIndex());
                        listenNestedChildScrollFlingScroll(scrollingChild);
                        FLog.i(TAG, "findNestedScrollingChild target:" + scrollingChild.getClass().getSimpleName() + ", height:" + scrollingChild.getHeight());
                        FLog.i(TAG, String.format("ACTION_DOWN ViewGroupUtils.canScrollVertically(scrollingChild, -1/1):%s/%s",
                                ViewGroupUtils.canScrollVertically(scrollingChild, -1, mRecyclerViewCanScrollOptEnable),
                                ViewGroupUtils.canScrollVertically(scrollingChild, 1, mRecyclerViewCanScrollOptEnable)));
                    } else if (mMaskClosable) {
                        if (!mMaskClosableOptEnable) {
                            // 开启点击遮罩关闭功能时，消费所有事件
                            mTouchingMaskArea = true;
                            return true;
                        } else {
                            // Here the core view is the first child from getChild, not the marked
                            // view found by getCoreView.
                            View coreView = getChild();
                            if (coreView != null && !isPointInChildBounds(coreView, mInitialTouchX, mInitialTouchY)) {
                                // 点击事件在core view之外，消费并拦截事件，若在点击在core view之内，则可能被传递给core view的子控件消费
                                mTouchingMaskArea = true;
                                return true;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Steals the gesture from children once a horizontal drag is confirmed.
                if (checkDragCollapse(event)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mDragState = DRAG_STATE_IDLE;
                isConfirmIntercept = false;

                mTouchingScrollingChild = false;
                mTouchingMaskArea = false;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                //do nothing
        }
        // For everything else ViewDragHelper decides, using tryCaptureView for vertical drags of
        // the child.
        return mViewDragHelper != null && mViewDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 1064860)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 1064860);
        }

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) event.getX();
                int currentY = (int) event.getY();

                // Only the horizontal delta is needed; the Y value is stored to keep both
                // last-touch fields together.
                int deltaX = currentX - mLastTouchX;

                mLastTouchX = currentX;
                mLastTouchY = currentY;

                if (mDragState == DRAG_STATE_HORIZONTAL) {
                    // The delta is negated and scaled, so a finger moving right by 10 pixels with
                    // a scale of 2.17 shrinks the sheet by about 21 pixels.
                    horizonDragChildHeight(-(int) (deltaX * mDragHorizontalScale));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A mask tap closes only from half expanded; in other states the tap is just
                // consumed or passed on.
                if (mMaskClosable && mTouchingMaskArea && mState == STATE_HALF_EXPANDED) {
                    close(true);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // CANCEL ends a horizontal drag the same way as UP, settling wherever the sheet
                // stands.
                if (mDragState == DRAG_STATE_HORIZONTAL) {
                    onStopHorizontalDrag();
                }
                mDragState = DRAG_STATE_IDLE;
                break;
            default:
                // do nothing
        }

        // Mask taps are consumed without feeding ViewDragHelper, so they cannot start a drag.
        if (mMaskClosable && mTouchingMaskArea && mState == STATE_HALF_EXPANDED) {
            return true;
        }

        if (mViewDragHelper != null) {
            mViewDragHelper.processTouchEvent(event);
        }
        // Reports the event handled only while a drag is in progress.
        return (mState == STATE_DRAGGING);
    }

    @Override
    public void onViewAdded(View child) {
        if (PatchProxy.isSupport(new Object[]{child}, this, changeQuickRedirect, 11711795)) {
            PatchProxy.accessDispatch(new Object[]{child}, this, changeQuickRedirect, 11711795);
            return;
        }

        super.onViewAdded(child);
        // Both flags must already be set when the child is added; enabling them later does not tag
        // existing children.
        if (mHalfExpandedEnable && mHalfExpandedFFPEnable && child != null) {
            child.setTag(Constants.INSPECT_VIEW_KEY, "ffp_inspect_view");
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (PatchProxy.isSupport(new Object[]{target, velocityX, velocityY}, this, changeQuickRedirect, 6165995)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{target, velocityX, velocityY}, this, changeQuickRedirect, 6165995);
        }

        View scrollingChild = getScrollingChild();
        boolean consumed = false;
        // Returning true consumes the fling so the inner scroller does not fling; the sheet then
        // settles in onStopNestedScroll instead.
        if (scrollingChild != null) {
            // 半展开状态下的快速滑动
            if (enableBottomSheetCollapsedOnly && mState == STATE_HALF_EXPANDED) {
                if (velocityY < 0) {
                    if (ViewGroupUtils.canScrollVertically(target, 1, mRecyclerViewCanScrollOptEnable)) {
                        return false;
                    } else if (disableHalfSlideUp()) {
                        return false;
                    }
                } else if (velocityY > 0) {
                    if (ViewGroupUtils.canScrollVertically(target, -1, mRecyclerViewCanScrollOptEnable)) {
                        return false;
                    } else if (disableHalfSlideUp()) {
                        return false;
                    }
                }
            }
            // When the sheet may not go below half, a fling with positive velocityY is consumed
            // only if the content cannot scroll further toward its top.
            if (mState == STATE_HALF_EXPANDED && disableSlideDownBelowHalf() && velocityY > 0) {
                return !ViewGroupUtils.canScrollVertically(target, -1, mRecyclerViewCanScrollOptEnable);
            }
            // At or above the custom-expanded height the sheet does not grow further, so the fling
            // goes to the content while it can still scroll the other way.
            if (mCustomExpandedEnable && mCurrentHeight >= getCustomExpandedHeight() && velocityY < 0) {
                return !ViewGroupUtils.canScrollVertically(target, 1, mRecyclerViewCanScrollOptEnable);
            }
            // The default: consumed only for the scrolling child and not when expanded, for
            // positive velocityY or when the content is already at its top.
            consumed = target == scrollingChild && mState != STATE_EXPANDED && (velocityY > 0 || !ViewGroupUtils.canScrollVertically(target, -1, mRecyclerViewCanScrollOptEnable));
        }
        return consumed;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (PatchProxy.isSupport(new Object[]{target, velocityX, velocityY, consumed}, this, changeQuickRedirect, 5690056)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{target, velocityX, velocityY, consumed}, this, changeQuickRedirect, 5690056);
        }

        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (PatchProxy.isSupport(new Object[]{target, dx, dy, consumed}, this, changeQuickRedirect, 12223768)) {
            PatchProxy.accessDispatch(new Object[]{target, dx, dy, consumed}, this, changeQuickRedirect, 12223768);
            return;
        }

        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (PatchProxy.isSupport(new Object[]{target, dx, dy, consumed, type}, this, changeQuickRedirect, 15859503)) {
            PatchProxy.accessDispatch(new Object[]{target, dx, dy, consumed, type}, this, changeQuickRedirect, 15859503);
            return;
        }

        // Flings arrive as non-touch scrolls and are ignored here; the fling-follow listeners
        // handle them when enabled.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            return;
        }
        // Set before moving so the scroll listeners, which also fire for this scroll, do not move
        // the sheet a second time.
        mNestedScrolling = true;
        consumedDeltaY(target, dy, consumed);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        if (PatchProxy.isSupport(new Object[]{child, target, axes}, this, changeQuickRedirect, 15481843)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{child, target, axes}, this, changeQuickRedirect, 15481843);
        }

        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        if (PatchProxy.isSupport(new Object[]{child, target, axes, type}, this, changeQuickRedirect, 10178948)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{child, target, axes, type}, this, changeQuickRedirect, 10178948);
        }

        // Refused when not draggable, which also keeps onNestedPreScroll from being called for
        // that scroll.
        if ((type == ViewCompat.TYPE_TOUCH) && (mDraggable)) {
            // Cleared per nested scroll so onStopNestedScroll only settles when this scroll moved
            // the sheet.
            mNestedScrolled = false;
            return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }
        return false;
    }

    /**
     * Positive dy grows the sheet, negative shrinks it; the part taken is written to consumed[1]
     * so the inner scroller only gets the rest. consumed is null when called from the fling
     * listeners.
     */
    private void consumedDeltaY(@NonNull View target, int dy, int[] consumed) {
        if (PatchProxy.isSupport(new Object[]{target, dy, consumed}, this, changeQuickRedirect, 8206692)) {
            PatchProxy.accessDispatch(new Object[]{target, dy, consumed}, this, changeQuickRedirect, 8206692);
            return;
        }

        if (dy > 0) {
            // 半展开时禁止上滑，则不消费滚动距离
            if (enableBottomSheetCollapsedOnly && mState == STATE_HALF_EXPANDED) {
                if (disableHalfSlideUp()) {
                    if (consumed != null && consumed.length > 1) {
                        consumed[1] = 0;
                    }
                    return;
                }
            } else if (enableBottomSheetCollapsedOnly && mState == STATE_DRAGGING && mExpendState == STATE_HALF_EXPANDED) {
                if (disableHalfSlideUp() && mCurrentHeight >= mInitialHeight) {
                    if (consumed != null && consumed.length > 1) {
                        consumed[1] = 0;
                    }
                    return;
                }
            }
            if (mCustomExpandedEnable) {
                // With custom expansion the upper stop is the higher of the half and custom
                // heights; at or above it nothing is taken.
                if (getHalfExpandedHeight() >= getCustomExpandedHeight()) {
                    if (mCurrentHeight >= getHalfExpandedHeight()) {
                        if (consumed != null && consumed.length > 1) {
                            consumed[1] = 0;
                        }
                        return;
                    }
                }
                if (mCurrentHeight >= getCustomExpandedHeight()) {
                    if (consumed != null && consumed.length > 1) {
                        consumed[1] = 0;
                    }
                    return;
                }
            }
            if (mCurrentHeight < getHeight()) {
                // Room left below the ceiling; the ceiling is the full height, or the custom
                // height if that is lower and custom expansion is on.
                int max = (mCustomExpandedEnable ? Math.min(getHeight(), getCustomExpandedHeight()) : getHeight()) - mCurrentHeight;

                // 向上滚动：往上动
                int offset = Math.min(max, dy);
                View childView = getChild();
                if (childView != null) {
                    ViewCompat.offsetTopAndBottom(childView, -offset);
                    mDragState = DRAG_STATE_VERTICAL;
                }
                int newStatus;
                int newHeight = mCurrentHeight + offset;

                if (mCustomExpandedEnable && newHeight >= getCustomExpandedHeight()) {
                    newStatus = STATE_CUSTOM_EXPANDED;
                } else {
                    newStatus = newHeight >= getHeight() ? STATE_EXPANDED : STATE_DRAGGING;
                }
                setStateInternal(newStatus);
                setCurrentHeightInternal(newHeight);
                // A zero offset leaves the flag from earlier in the scroll unchanged; only a sheet
                // left in DRAGGING needs settling.
                if (offset > 0) {
                    mNestedScrolled = mState == STATE_DRAGGING;
                }
                if (consumed != null) {
                    consumed[1] = offset;
                }
            }
        } else if (dy < 0) {
            // Shrinking stops at the half-expanded height when the sheet may not go below it.
            if (disableSlideDownBelowHalf() && mCurrentHeight <= getHalfExpandedHeight()) {
                if (consumed != null && consumed.length > 1) {
                    consumed[1] = 0;
                }
                return;
            }

            // The content scrolls back to its top first; only then does the sheet start to shrink.
            if (!ViewGroupUtils.canScrollVertically(target, -1, mRecyclerViewCanScrollOptEnable)) {
                if (mCurrentHeight > 0) {
                    // 向下滚动：往下动
                    int newStatus;
                    // Example: current 200 and dy -350 give an offset of -200, a new height of 0
                    // and STATE_COLLAPSED.
                    int offset = Math.max(-mCurrentHeight, dy);
                    View childView = getChild();
                    if (childView != null) {
                        ViewCompat.offsetTopAndBottom(childView, -offset);
                        mDragState = DRAG_STATE_VERTICAL;
                    }
                    int newHeight = mCurrentHeight + offset;
                    newStatus = newHeight <= 0 ? STATE_COLLAPSED : STATE_DRAGGING;
                    setStateInternal(newStatus);
                    setCurrentHeightInternal(newHeight);
                    mNestedScrolled = mState == STATE_DRAGGING;
                    if (consumed != null) {
                        consumed[1] = offset;
                    }
                }
            }
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, 2943735)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, 2943735);
            return;
        }

        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        if (PatchProxy.isSupport(new Object[]{target, type}, this, changeQuickRedirect, 9648814)) {
            PatchProxy.accessDispatch(new Object[]{target, type}, this, changeQuickRedirect, 9648814);
            return;
        }

        mNestedScrolling = false;

        // A horizontal drag state is left alone since that gesture ends in onTouchEvent.
        if (mDragState == DRAG_STATE_VERTICAL) {
            mDragState = DRAG_STATE_IDLE;
        }

        // At full height with content that can still scroll, the sheet reports EXPANDED and skips
        // settling so the content keeps control; this runs before the mNestedScrolled check.
        if (getHeight() > 0 && mCurrentHeight >= getHeight() && (ViewGroupUtils.canScrollVertically(target, -1, mRecyclerViewCanScrollOptEnable)
                || ViewGroupUtils.canScrollVertically(target, 1, mRecyclerViewCanScrollOptEnable))) {
            setStateInternal(STATE_EXPANDED);
            return;
        }

        if (!mNestedScrolled) {
            return;
        }

        // Uses the Y velocity from the tracker fed by dispatchTouchEvent.
        int newState = determineState(false);
        startSettlingAnimation(newState, false);
        mNestedScrolled = false;
    }

    private boolean shouldRestrictHalfExpandedSlide(boolean wasHalfExpanded) {
        if (PatchProxy.isSupport(new Object[]{wasHalfExpanded}, this, changeQuickRedirect, 14232395)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{wasHalfExpanded}, this, changeQuickRedirect, 14232395);
        }
        // True when collapsed-only mode is on, the drag began from half expanded, and the drag
        // mode forbids going up from half expanded.
        return enableBottomSheetCollapsedOnly && wasHalfExpanded && disableHalfSlideUp();
    }

    /**
     * 按下时位于半展开状态且下滑距离超过阈值时，按标准方式关闭
     */
    @SuppressLint("DefaultLocale")
    private boolean shouldStandardClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4868477)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4868477);
        }

        // Either the config flag or the setter flag turns the rule on.
        if (!mEnableStandardCloseForBottomSheetView && !mEnableStandardClose) {
            return false;
        }
        // Both values are only recorded when the gesture began half expanded with a positive half
        // height.
        if (mDownStartPositionRatio < 0 || mDownStartHeight <= 0) {
            return false;
        }
        int halfExpandedHeight = getHalfExpandedHeight();
        if (halfExpandedHeight <= 0) {
            return false;
        }
        int slideDistance = mDownStartHeight - mCurrentHeight;
        // A touch in the top fifth of the half-expanded sheet needs a slightly shorter slide.
        float closeRatio = mDownStartPositionRatio <= 0.2f ? 0.23f : 0.25f;
        // Example: half height 900 and a start ratio of 0.1 give 0.23 * 900 = 207; a slide from
        // 900 to 680 covers 220 and so closes.
        float closeDistance = halfExpandedHeight * closeRatio;
        // Logs the four values the decision uses.
        FLog.i(TAG, String.format("\u5b9e\u9645\u4e0b\u6ed1\u8ddd\u79bb\uff1a%d, \u9700\u8981\u4e0b\u6ed1\u8ddd\u79bb\uff1a%f, \u534a\u5c4f\u9ad8\u5ea6\uff1a%d, \u5173\u95ed\u767e\u5206\u6bd4\uff1a%f",
                slideDistance, closeDistance, halfExpandedHeight, closeRatio));
        return slideDistance >= closeDistance;
    }

    private int determineState(boolean isHorizontal) {
        if (PatchProxy.isSupport(new Object[]{isHorizontal}, this, changeQuickRedirect, 13711692)) {
            return (int) PatchProxy.accessDispatch(new Object[]{isHorizontal}, this, changeQuickRedirect, 13711692);
        }

        // Horizontal drags use X velocity, where positive means rightward, matching the closing
        // sense of positive Y velocity.
        return determineState(isHorizontal ? getXVelocity() : getYVelocity());
    }

    /**
     * Positive velocity means toward closing, following ViewDragHelper's downward-positive
     * convention. Checks run in order: the standard-close rule, then fast releases by direction,
     * then slow releases by height bands.
     */
    private int determineState(float velocity) {
        if (PatchProxy.isSupport(new Object[]{velocity}, this, changeQuickRedirect, 11827194)) {
            return (int) PatchProxy.accessDispatch(new Object[]{velocity}, this, changeQuickRedirect, 11827194);
        }

        float minVelocity = mViewDragHelper.getMinVelocity();

        // && binds tighter than ||, so this is half expanded, or dragging with half expanded as
        // the last resting state.
        boolean wasHalfExpand = mState == STATE_HALF_EXPANDED || mState == STATE_DRAGGING && mExpendState == STATE_HALF_EXPANDED;
        // The standard-close rule wins over velocity and height.
        if (shouldStandardClose()) {
            return STATE_COLLAPSED;
        }
        // Fast releases choose by direction; anything at or below ViewDragHelper's minimum
        // velocity falls through to the height bands.
        if (Math.abs(velocity) > minVelocity) {
            if (velocity > 0) {
                if (disableSlideDownBelowHalf() && mCurrentHeight <= getHalfExpandedHeight()) {
                    return STATE_HALF_EXPANDED;
                }

                if (mCustomExpandedEnable && mCurrentHeight > getCustomExpandedHeight()) {
                    return STATE_CUSTOM_EXPANDED;
                } else if (mHalfExpandedEnable && getHalfExpandedHeight() < getHeight() && mDragToHalfExpandedEnable) {
                    // A fast downward release from above half stops at half first, with no jump
                    // straight to collapsed.
                    if (mCurrentHeight > getHalfExpandedHeight()) {
                        // 半展开到展开中的特殊状态
                        return STATE_HALF_EXPANDED;
                    } else if (velocity > minVelocity * 25 || mCurrentHeight < getHalfExpandedHeight() - PixelUtil.toPixelFromDIP(100) ||
                            mCurrentHeight <= getHalfExpandedHeight() * mCloseHeightRatio) {
                        // velocity：判断快速向下滑动关闭
                        // 第2、3个条件：根据实际高度判断，进一步强化关闭
                        if (disableSlideDownBelowHalf()) {
                            return STATE_HALF_EXPANDED;
                        } else {
                            return STATE_COLLAPSED;
                        }
                    } else {
                        return STATE_HALF_EXPANDED;
                    }
                } else if (disableSlideDownBelowHalf()) {
                    return STATE_HALF_EXPANDED;
                } else {
                    return STATE_COLLAPSED;
                }
            } else if (shouldRestrictHalfExpandedSlide(wasHalfExpand)) {
                return STATE_HALF_EXPANDED;
            } else if (mCustomExpandedEnable) {
                // Once at custom expanded, an upward release stays there and does not reach full
                // expansion.
                if (mState == STATE_CUSTOM_EXPANDED ||
                        mState == STATE_DRAGGING && mExpendState == STATE_CUSTOM_EXPANDED) {
                    // 从自定义展开状态继续向上滑动时，停留在自定义展开状态
                    return STATE_CUSTOM_EXPANDED;
                }
                int halfExpandedHeight = getHalfExpandedHeight();
                int customExpandedHeight = getCustomExpandedHeight();
                if (customExpandedHeight <= 0 || halfExpandedHeight <= 0) {
                    return STATE_HALF_EXPANDED;
                }
                int contentHeight = this.mCurrentHeight;
                if (contentHeight < 0) {
                    return STATE_HALF_EXPANDED;
                }

                // The custom stop only applies when it is above the half stop; otherwise half is
                // the top stop.
                if (halfExpandedHeight >= customExpandedHeight) {
                    return STATE_HALF_EXPANDED;
                }else if (contentHeight > halfExpandedHeight) {
                    return STATE_CUSTOM_EXPANDED;
                }
            }
            // Below half, an upward fling stops at half unless dragging to half is disabled.
            if (mHalfExpandedEnable && getHalfExpandedHeight() < getHeight() && mCurrentHeight <= getHalfExpandedHeight()) {
                if (!mDragToHalfExpandedEnable) {
                    // With drag-to-half disabled, a sheet that rested half expanded and was pulled
                    // below it returns to half; otherwise it goes to the top stop.
                    if (mExpendState == STATE_HALF_EXPANDED && mCurrentHeight < getHalfExpandedHeight()) {
                        return STATE_HALF_EXPANDED;
                    } else {
                        return mCustomExpandedEnable ? STATE_CUSTOM_EXPANDED : STATE_EXPANDED;
                    }
                }
                return STATE_HALF_EXPANDED;
            }
            return mCustomExpandedEnable ? STATE_CUSTOM_EXPANDED : STATE_EXPANDED;
        }

        // Slow release with a half stop: choose by height bands.
        if (mHalfExpandedEnable && getHalfExpandedHeight() < getHeight()) {
            if (mExpendState == STATE_EXPANDED && !mDragToHalfExpandedEnable) {
                // 禁止拖到半展开时，直接由 expand 切到 collapse
                if (mCurrentHeight < getHeight() * getExpandedCloseHeightRatio()) {
                    return STATE_COLLAPSED;
                } else {
                    return STATE_EXPANDED;
                }
            } else if (mCurrentHeight < getHalfExpandedHeight() * mCloseHeightRatio) {
                // 状态将由 HALF_EXPANDED 切到 COLLAPSED 状态
                if (disableSlideDownBelowHalf()) {
                    return STATE_HALF_EXPANDED;
                } else {
                    return STATE_COLLAPSED;
                }
            } else if (mCustomExpandedEnable) {
                int halfExpandedHeight = getHalfExpandedHeight();
                int customExpandedHeight = getCustomExpandedHeight();
                int height = getHeight();
                int contentHeight = this.mCurrentHeight;
                // 按各档之间的中间值等间距划分
                if (contentHeight < halfExpandedHeight + (customExpandedHeight - halfExpandedHeight) / 2) {
                    return STATE_HALF_EXPANDED;
                } else if (contentHeight < customExpandedHeight + (height - customExpandedHeight) / 2) {
                    if (shouldRestrictHalfExpandedSlide(wasHalfExpand)) {
                        return STATE_HALF_EXPANDED;
                    }
                    return STATE_CUSTOM_EXPANDED;
                } else {
                    if (shouldRestrictHalfExpandedSlide(wasHalfExpand)) {
                        return STATE_HALF_EXPANDED;
                    }
                    return mCustomExpandedEnable ? STATE_CUSTOM_EXPANDED : STATE_EXPANDED;
                }
            } else {
                // Example: half 1000 and height 2000 settle at half below 1500 and expanded from
                // 1500 upward.
                if (mCurrentHeight < (getHalfExpandedHeight() + getHeight()) / 2) {
                    // 状态将由 EXPANDED 切到 HALF_EXPANDED 状态
                    return STATE_HALF_EXPANDED;
                } else {
                    if (shouldRestrictHalfExpandedSlide(wasHalfExpand)) {
                        return STATE_HALF_EXPANDED;
                    }

                    return STATE_EXPANDED;
                }
            }
        }

        // Without a half stop the choice is only collapsed or the top stop; example: height 2000
        // and ratio 0.85 collapse below 1700.
        if (mCurrentHeight < getHeight() * getExpandedCloseHeightRatio()) {
            if (disableSlideDownBelowHalf()) {
                return STATE_HALF_EXPANDED;
            } else {
                return STATE_COLLAPSED;
            }
        } else if (shouldRestrictHalfExpandedSlide(wasHalfExpand)) {
            return STATE_HALF_EXPANDED;
        } else {
            return mCustomExpandedEnable ? STATE_CUSTOM_EXPANDED : STATE_EXPANDED;
        }
    }

    private float getYVelocity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6039820)) {
            return (float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6039820);
        }
        if (mVelocityTracker == null) {
            return 0;
        }
        // 1000 gives pixels per second, capped at the platform maximum fling velocity.
        mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
        return mVelocityTracker.getYVelocity(mActivePointerId);
    }

    private float getXVelocity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5921578)) {
            return (float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5921578);
        }
        if (mVelocityTracker == null) {
            return 0;
        }
        mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
        return mVelocityTracker.getXVelocity(mActivePointerId);
    }

    /**
     * Adds a callback to be notified of bottom sheet events.
     *
     * @param callback The callback to notify when bottom sheet events occur. 当 bottom sheet 状态变化时候的回调
     */
    public void addBottomSheetCallback(@NonNull BottomSheetCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 6897809)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 6897809);
            return;
        }
        // Duplicates are ignored, so each callback is called once per event.
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    /**
     * Removes a previously added callback.
     *
     * @param callback The callback to remove. 移除之前添加的监听
     *
     * @see #addBottomSheetCallback(BottomSheetCallback)
     */
    public void removeBottomSheetCallback(@NonNull BottomSheetCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 8470300)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 8470300);
            return;
        }
        mCallbacks.remove(callback);
    }

    /**
     * Sets the height of the bottom sheet in the {@code STATE_HALF_EXPANDED} state. The
     * default is 50% of the parent's height.
     *
     * @param height The height of the bottom sheet when it is half-expanded, in pixels.
     */
    public void setHalfExpandedHeight(int height) {

        if (PatchProxy.isSupport(new Object[]{height}, this, changeQuickRedirect, 16328838)) {
            PatchProxy.accessDispatch(new Object[]{height}, this, changeQuickRedirect, 16328838);
            return;
        }

        FLog.i(TAG, "setHalfExpandedHeight height:" + height + ", mHalfExpandedHeight:" + mHalfExpandedHeight + ", mState:" + mState);

        // Non-positive heights are ignored, so the default of half the view height cannot be
        // restored through this setter.
        if (height > 0) {
            mHalfExpandedHeight = height;
            // A sheet resting half expanded adopts the new height now; the layout pass then moves
            // the child to match.
            if (mState == STATE_HALF_EXPANDED) {
                setCurrentHeightInternal(mHalfExpandedHeight);
            }
            requestLayout();
        }
    }

    /**
     * Gets the height of the bottom sheet when it is half-expanded.
     *
     * @return The height of the bottom sheet when it is half-expanded. In pixels.
     *
     * @see #setHalfExpandedHeight(int)
     */
    private int getHalfExpandedHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14673018)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14673018);
        }

        // Example: view height 1800 gives 900 when unset, and 1800 when set to 2000, since the
        // setting is capped at the view height.
        if (mHalfExpandedHeight > 0) {
            return Math.min(getHeight(), mHalfExpandedHeight);
        } else {
            return getHeight() / 2;
        }
    }

    private int getCustomExpandedHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 939104)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 939104);
        }

        // Falls back to the half-expanded height when not set, which makes the custom stop
        // coincide with the half stop.
        return mCustomExpandedHeight <= 0 ? getHalfExpandedHeight() : mCustomExpandedHeight;
    }


    public boolean disableSlideDownBelowHalf() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14667366)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14667366);
        }

        return !mDragHalfExpandedToCloseEnable;
    }

    public boolean disableHalfSlideUp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9568721)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9568721);
        }
        return mDragMode == DRAG_MODE_HALF_EXPANDED_TO_COLLAPSED_ONLY;
    }

    public void setDragToHalfExpandedEnable(boolean canSlide) {
        mDragToHalfExpandedEnable = canSlide;
    }

    public void setDragHalfExpandedToCloseEnable(boolean enable) {
        mDragHalfExpandedToCloseEnable = enable;
    }

    public void setHeightMode(@HeightMode int heightMode) {
        if (PatchProxy.isSupport(new Object[]{heightMode}, this, changeQuickRedirect, 4298422)) {
            PatchProxy.accessDispatch(new Object[]{heightMode}, this, changeQuickRedirect, 4298422);
            return;
        }

        mHeightMode = heightMode;
        requestLayout();
    }

    /**
     * 当BottomSheet展开后，嵌套RN组件依然能撑高BottomSheet的高度baseline
     *
     * @param minHeight 最小高度
     */
    public void setMinHeightForAutoFit(int minHeight) {
        if (PatchProxy.isSupport(new Object[]{minHeight}, this, changeQuickRedirect, 12049710)) {
            PatchProxy.accessDispatch(new Object[]{minHeight}, this, changeQuickRedirect, 12049710);
            return;
        }

        FLog.i(TAG, "setMinHeightForAutoFit minHeight:" + minHeight);
        mMinHeightForAutoFit = minHeight;
        requestLayout();
    }

    private int getMinHeightForAutoFit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12713115)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12713115);
        }

        // Capped at the view height, so a large baseline cannot make the content taller than this
        // view.
        return Math.min(getHeight(), mMinHeightForAutoFit);
    }

    private boolean isInReactNative() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1535510)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1535510);
        }

        // Chooses between re-measuring only the core view and requesting a full layout in auto-fit
        // mode.
        return getContext() instanceof ReactContext;
    }

    public void show(boolean disableExpand, boolean animate) {
        if (PatchProxy.isSupport(new Object[]{disableExpand, animate}, this, changeQuickRedirect, 16562863)) {
            PatchProxy.accessDispatch(new Object[]{disableExpand, animate}, this, changeQuickRedirect, 16562863);
            return;
        }

        FLog.i(TAG, "show halfExpanded:" + disableExpand + ", animate:" + animate);
        // Half expanded is chosen only when both the argument and the half-expanded option allow
        // it; otherwise the sheet opens fully.
        final int state = disableExpand && mHalfExpandedEnable ? STATE_HALF_EXPANDED : STATE_EXPANDED;
        if (animate) {
            // With a layout pending, sizes may be stale, so the move is posted to run after the
            // pending layout pass.
            if (isLayoutRequested()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setInitialHeightIfNeeded(state);
                        startSettlingAnimation(state, false);
                    }
                });
            } else {
                setInitialHeightIfNeeded(state);
                startSettlingAnimation(state, false);
            }
        } else {
            // Without animation the state and height are set directly; the layout pass then places
            // the child, and onLayout re-applies the height once the view has its size.
            if (disableExpand && mHalfExpandedEnable) {
                mInitialHeight = getHalfExpandedHeight();
                setStateInternal(STATE_HALF_EXPANDED);
                // Before the first layout the half height is 0, so the height is left for onLayout
                // to fill in from the state.
                if (mInitialHeight > 0) {
                    setCurrentHeightInternal(mInitialHeight);
                }
            } else {
                setStateInternal(STATE_EXPANDED);
                setCurrentHeightInternal(getHeight());
            }
            requestLayout();
        }
    }

    private void setInitialHeightIfNeeded(int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, 7934110)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, 7934110);
            return;
        }

        if (state == STATE_HALF_EXPANDED) {
            // Records the height the sheet opens to, which later caps upward movement from half
            // expanded in collapsed-only mode.
            mInitialHeight = getHalfExpandedHeight();
        } else if (state == STATE_CUSTOM_EXPANDED) {
            mInitialHeight = getCustomExpandedHeight();
        }
    }


    public void close(boolean animate) {
        if (PatchProxy.isSupport(new Object[]{animate}, this, changeQuickRedirect, 8197310)) {
            PatchProxy.accessDispatch(new Object[]{animate}, this, changeQuickRedirect, 8197310);
            return;
        }

        FLog.i(TAG, "close animate:" + animate);
        if (animate) {
            // Posted when a layout is pending, for the same reason as in show.
            if (isLayoutRequested()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        startSettlingAnimation(STATE_COLLAPSED, false);
                    }
                });
            } else {
                startSettlingAnimation(STATE_COLLAPSED, false);
            }
        } else {
            setStateInternal(STATE_COLLAPSED);
            setCurrentHeightInternal(0);
            requestLayout();
        }
    }


    private void setStateInternal(int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, 4053864)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, 4053864);
            return;
        }

        // Listeners hear only real changes; the list is called before the single callback.
        if (state != mState) {
            mState = state;
            for (int i = 0; i < mCallbacks.size(); i++) {
                mCallbacks.get(i).onStateChanged(this, mState);
            }
            if (mCallback != null) {
                mCallback.onStateChanged(this, mState);
            }
        }
        // Only resting states are remembered, so mExpendState keeps the state a drag or settle
        // started from.
        if (state != mExpendState && (state == STATE_COLLAPSED || state == STATE_HALF_EXPANDED
                || state == STATE_CUSTOM_EXPANDED || state == STATE_EXPANDED)) {
            mExpendState = state;
        }
    }

    private void startSettlingAnimation(final int state, boolean fromDrag) {
        if (PatchProxy.isSupport(new Object[]{state, fromDrag}, this, changeQuickRedirect, 9380835)) {
            PatchProxy.accessDispatch(new Object[]{state, fromDrag}, this, changeQuickRedirect, 9380835);
            return;
        }

        // Nothing to move without a child; the state is left unchanged.
        final View child = getChild();
        if (child == null) {
            return;
        }

        // Release from a drag always uses ViewDragHelper, because it continues the captured view's
        // motion; only programmatic moves use the custom animator.
        if (mAnimationDuration < 0 || fromDrag) {
            int top;
            if (state == STATE_HALF_EXPANDED) {
                // Same mapping as calculateTargetTop: the child's top is the view height minus the
                // target visible height, 0 for expanded and any other state.
                top = getHeight() - getHalfExpandedHeight();
            } else if (state == STATE_CUSTOM_EXPANDED) {
                top = getHeight() - getCustomExpandedHeight();
            } else if (state == STATE_COLLAPSED) {
                top = getHeight();
            } else {
                top = 0;
            }

            boolean success;
            if (fromDrag) {
                // settleCapturedViewAt works only on the captured view, which is the case when
                // this is called from onViewReleased.
                success = mViewDragHelper.settleCapturedViewAt(child.getLeft(), top);
            } else {
                success = mViewDragHelper.smoothSlideViewTo(child, child.getLeft(), top);
            }

            // False means there is nothing to move, so the target state is set at once.
            if (success) {
                setStateInternal(STATE_SETTLING);
                if (mSettleRunnable == null) {
                    mSettleRunnable = new SettleRunnable(child, state);
                }

                // The single runnable is reused; if it is already queued only its target changes,
                // so repeated calls do not queue duplicates.
                if (!mSettleRunnable.mIsPosted) {
                    mSettleRunnable.mTargetState = state;
                    ViewCompat.postOnAnimation(child, mSettleRunnable);
                    mSettleRunnable.mIsPosted = true;
                } else {
                    mSettleRunnable.mTargetState = state;
                }

            } else {
                setStateInternal(state);
            }
        } else {
            startCustomAnimation(state);
        }
    }

    private void startCustomAnimation(final int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, 5496805)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, 5496805);
            return;
        }

        final View child = getChild();
        if (child == null) {
            return;
        }

        ValueAnimator animator = mCustomAnimator.get();
        // 如果动画正在进行，想要切到目的状态，直接取消当前动画
        if (mIsCustomAnimating.get() && animator != null) {
            animator.cancel();
        }

        final int startTop = child.getTop();
        final int endTop = calculateTargetTop(state);
        // Already at the target, so no animation and no SETTLING state.
        if (startTop == endTop) {
            setStateInternal(state);
            return;
        }

        mIsCustomAnimating.set(true);
        setStateInternal(STATE_SETTLING);
        animator = ValueAnimator.ofInt(startTop, endTop);
        animator.setDuration(mAnimationDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int top = (int) animation.getAnimatedValue();
                int childHeight = child.getHeight();
                // Setting top and bottom together keeps the child's height while moving it,
                // bypassing a layout pass.
                child.setTop(top);
                child.setBottom(top + childHeight);
                // Example: view height 2000 and animated top 1200 report a visible height of 800.
                int height = getHeight() - top;
                setCurrentHeightInternal(height);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                mIsCustomAnimating.set(false);
                mCustomAnimator.compareAndSet((ValueAnimator) animation, null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsCustomAnimating.set(false);
                mCustomAnimator.compareAndSet((ValueAnimator) animation, null);
                // The target state is reported only when the animation finishes normally.
                setStateInternal(state);
            }
        });
        mCustomAnimator.set(animator);
        animator.start();
    }

    private int calculateTargetTop(int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, 3203660)) {
            return (int) PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, 3203660);
        }

        int top;
        if (state == STATE_HALF_EXPANDED) {
            top = getHeight() - getHalfExpandedHeight();
        } else if (state == STATE_CUSTOM_EXPANDED) {
            top = getHeight() - getCustomExpandedHeight();
        } else if (state == STATE_COLLAPSED) {
            top = getHeight();
        } else {
            top = 0;
        }

        return top;
    }

    public float getExpandedCloseHeightRatio() {
        // Default -1 falls back to mCloseHeightRatio, 0.85.
        return mExpandedCloseHeightRatio <= 0 ? mCloseHeightRatio : mExpandedCloseHeightRatio;
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9435631)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9435631);
            return;
        }

        // Drives ViewDragHelper settling from draw frames too, alongside SettleRunnable.
        if (mViewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 1158437)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 1158437);
            return;
        }

        // Auto-fit outside React Native is the only case measured here; everything else measures
        // as a normal FrameLayout.
        if (isInReactNative() || mHeightMode != MODE_HEIGHT_AUTO_FIT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            View child = getChild();
            if (child != null) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                final int parentWidthSpec = FrameLayout.getChildMeasureSpec(widthMeasureSpec,
                        getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
                // The child is measured to exactly the visible height or the auto-fit baseline if
                // larger; example: current 600 with baseline 400 gives 600, current 0 gives 400.
                child.measure(parentWidthSpec, MeasureSpec.makeMeasureSpec(Math.max(getMinHeightForAutoFit(), mCurrentHeight), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{changed, l, t, r, b}, this, changeQuickRedirect, 399172)) {
            PatchProxy.accessDispatch(new Object[]{changed, l, t, r, b}, this, changeQuickRedirect, 399172);
            return;
        }

        super.onLayout(changed, l, t, r, b);
        // A resting sheet re-reads its target height because the view's size may have changed;
        // DRAGGING, SETTLING and COLLAPSED keep the current value.
        if (mState == STATE_EXPANDED) {
            setCurrentHeightInternal(getHeight());
        } else if (mState == STATE_HALF_EXPANDED) {
            setCurrentHeightInternal(getHalfExpandedHeight());
        } else if (mState == STATE_CUSTOM_EXPANDED) {
            setCurrentHeightInternal(getCustomExpandedHeight());
        }

        // Runs after super.onLayout so the child position set by FrameLayout is replaced by the
        // sheet position.
        layoutChild(false);
    }

    private void layoutChild(boolean measure) {
        if (PatchProxy.isSupport(new Object[]{measure}, this, changeQuickRedirect, 7442575)) {
            PatchProxy.accessDispatch(new Object[]{measure}, this, changeQuickRedirect, 7442575);
            return;
        }

        View child = getChild();
        if (child != null) {
            if (!measure) {
                // Example: view height 2000 and visible height 800 put the child top at 1200,
                // keeping its left edge and measured size.
                int top = getHeight() - mCurrentHeight;
                child.layout(child.getLeft(), top, child.getLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            // In React Native auto-fit mode the core view is resized so its bottom meets the
            // bottom of the visible part of the sheet.
            if (isInReactNative() && mHeightMode == MODE_HEIGHT_AUTO_FIT) {
                View coreView = getCoreView();
                if (coreView != null) {
                    if (coreView.getParent() instanceof ViewGroup) {
                        int widthSpec = MeasureSpec.makeMeasureSpec(coreView.getWidth(), MeasureSpec.EXACTLY);
                        int top = getDescendantTop(child, coreView);
                        // Example: visible height 800 and a core view 100 pixels below the child's
                        // top give the core view a height of 700.
                        int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(getMinHeightForAutoFit(), mCurrentHeight) - top, MeasureSpec.EXACTLY);
                        coreView.measure(widthSpec, heightSpec);
                        // Only the core view's bottom changes; its left, top and right stay as
                        // laid out.
                        coreView.layout(coreView.getLeft(), coreView.getTop(), coreView.getRight(), coreView.getTop() + coreView.getMeasuredHeight());
                    }
                }
            }
        }
    }

    /**
     * Sums each view's top while walking up the parents until childView is reached; if childView
     * is not an ancestor the sum runs up to the first non-ViewGroup parent.
     */
    private static int getDescendantTop(View childView, View descendantView) {
        if (PatchProxy.isSupport(new Object[]{childView, descendantView}, null, changeQuickRedirect, 11352663)) {
            return (int) PatchProxy.accessDispatch(new Object[]{childView, descendantView}, null, changeQuickRedirect, 11352663);
        }

        if (descendantView == childView) {
            return 0;
        }

        int top = descendantView.getTop();
        ViewParent parent = descendantView.getParent();
        if (parent instanceof ViewGroup) {
            return top + getDescendantTop(childView, (View) parent);
        }
        return top;
    }

    private void getDescendantRect(View descendant, Rect out) {
        if (PatchProxy.isSupport(new Object[]{descendant, out}, this, changeQuickRedirect, 6193816)) {
            PatchProxy.accessDispatch(new Object[]{descendant, out}, this, changeQuickRedirect, 6193816);
            return;
        }

        ViewGroupUtils.getDescendantRect(this, descendant, out);
    }


    /**
     * ViewDragHelper 的回调，处理底部视图的垂直拖拽
     */
    private class DragHelperCallback extends ViewDragHelper.Callback {

        public static ChangeQuickRedirect changeQuickRedirect;
        private DragHelperCallback() {
            if (PatchProxy.isSupport(new Object[]{RCTBottomSheetView.this}, this, changeQuickRedirect, 2151234)) {
                PatchProxy.accessDispatch(new Object[]{RCTBottomSheetView.this}, this, changeQuickRedirect, 2151234);
            }
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            if (PatchProxy.isSupport(new Object[]{child, pointerId}, this, changeQuickRedirect, 15440600)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{child, pointerId}, this, changeQuickRedirect, 15440600);
            }

            // Refusing capture keeps ViewDragHelper from moving the child; nested scrolls and
            // horizontal drags follow their own checks.
            if (!mDraggable) {
                return false;
            }
            // A sheet already dragging, by a nested scroll or a horizontal drag, is not captured a
            // second time.
            if (mState == STATE_DRAGGING) {
                return false;
            }
            if (mTouchingScrollingChild) {
                View scrollingChild = getScrollingChild();
                // A scrolling child that cannot scroll either way behaves like plain content, once
                // a direction has been seen.
                if (scrollingChild != null && mScrollDirection != 0 && !ViewGroupUtils.canScrollVertically(scrollingChild, -1, mRecyclerViewCanScrollOptEnable) && !ViewGroupUtils.canScrollVertically(scrollingChild, 1, mRecyclerViewCanScrollOptEnable)) {
                    return canHalfExpandedScroll();
                } else if (mNestedWebViewScrollEnable && scrollingChild instanceof WebView) {
                    if (mState == STATE_HALF_EXPANDED) {
                        // In collapsed-only mode at half expanded, a WebView that can still scroll
                        // in the gesture's direction keeps the gesture when upward slides are
                        // blocked.
                        if (enableBottomSheetCollapsedOnly && ViewGroupUtils.canScrollVertically(scrollingChild, mScrollDirection, mRecyclerViewCanScrollOptEnable) && disableHalfSlideUp()) {
                            return false;
                        }
                        return canHalfExpandedScroll();
                    } else if (mState == STATE_EXPANDED && mScrollDirection < 0) {
                        if (!ViewGroupUtils.canScrollVertically(scrollingChild, mScrollDirection, mRecyclerViewCanScrollOptEnable)) {
                            return canHalfExpandedScroll();
                        }
                    }
                }
                // Otherwise touches inside the scrolling child are left to nested scrolling.
                return false;
            } else if (mState == STATE_EXPANDED && mActivePointerId == pointerId) {
                View scrollingChild = getScrollingChild();
                // Expanded content that can still scroll toward its top keeps the gesture.
                if (scrollingChild != null && ViewGroupUtils.canScrollVertically(scrollingChild, -1, mRecyclerViewCanScrollOptEnable)) {
                    // Let the content scroll up
                    return false;
                }
            }
            return canHalfExpandedScroll();
        }

        private boolean canHalfExpandedScroll() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2700041)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2700041);
            }

            // The result is false only when collapsed-only mode is on, the sheet is half expanded,
            // the last direction is up and disableHalfSlideUp is true.
            if (!enableBottomSheetCollapsedOnly) {
                return true;
            }
            return mState != STATE_HALF_EXPANDED
                    || mScrollDirection == SCROLL_DIRECTION_NONE
                    || mScrollDirection != SCROLL_DIRECTION_UP
                    || !disableHalfSlideUp();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, 1224835)) {
                PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, 1224835);
                return;
            }

            // Only the start of a drag is reported here; settling and resting states are set by
            // startSettlingAnimation and SettleRunnable.
            if (state == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (PatchProxy.isSupport(new Object[]{changedView, left, top, dx, dy}, this, changeQuickRedirect, 5451603)) {
                PatchProxy.accessDispatch(new Object[]{changedView, left, top, dx, dy}, this, changeQuickRedirect, 5451603);
                return;
            }

            // Positive dy moves the child down, so the visible height shrinks by the same amount.
            setCurrentHeightInternal(mCurrentHeight - dy);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            if (PatchProxy.isSupport(new Object[]{releasedChild, xvel, yvel}, this, changeQuickRedirect, 4896847)) {
                PatchProxy.accessDispatch(new Object[]{releasedChild, xvel, yvel}, this, changeQuickRedirect, 4896847);
                return;
            }

            // yvel from ViewDragHelper is positive downward, the closing sense determineState
            // expects.
            int state = determineState(yvel);
            startSettlingAnimation(state, true);
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            if (PatchProxy.isSupport(new Object[]{child, top, dy}, this, changeQuickRedirect, 8546096)) {
                return (int) PatchProxy.accessDispatch(new Object[]{child, top, dy}, this, changeQuickRedirect, 8546096);
            }

            if (enableBottomSheetCollapsedOnly) {
                // Direction is taken from this frame's movement, but only when it exceeds the
                // touch slop.
                if (Math.abs(dy) > mTouchSlop) {
                    mScrollDirection = dy > 0 ? SCROLL_DIRECTION_DOWN : SCROLL_DIRECTION_UP;
                }

                // 代表内容区距离底部的高度
                int domHeight = getHeight() - child.getTop();
                if (mState == STATE_HALF_EXPANDED) {
                    if (dy < 0 && disableHalfSlideUp()) {
                        // 半展开时禁止上拉，保持当前位置
                        return child.getTop();
                    }
                } else if (mState == STATE_DRAGGING && mExpendState == STATE_HALF_EXPANDED) {
                    // 从半展开开始拖拽时，上拉不超过初始高度
                    if (dy < 0 && domHeight >= mInitialHeight && disableHalfSlideUp()) {
                        // Pins the top so the visible height equals the height the sheet opened
                        // to.
                        return getHeight() - mInitialHeight;
                    }
                }
            }

            if (disableSlideDownBelowHalf()) {
                int halfHeight = getHalfExpandedHeight();
                int collapLine = getHeight() - halfHeight;
                // Example: view height 2000 and half 900 give a line at 1100; a requested top of
                // 1300 is held at 1100.
                if (top > collapLine) {
                    // 不允许拖到半展开高度以下
                    return collapLine;
                }
            }

            // The top may not rise above the line of the higher of the half and custom stops.
            if (mCustomExpandedEnable) {
                // 不允许拖到半展开与自定义展开中较高一档以上
                int halfHeight = getHalfExpandedHeight();
                int customExpandHeight = getCustomExpandedHeight();
                int collapLine = getHeight() - halfHeight;
                if (halfHeight >= customExpandHeight) {
                    if (top < collapLine) {
                        return collapLine;
                    }
                } else {
                    collapLine = getHeight() - customExpandHeight;
                    if (top < collapLine) {
                        return collapLine;
                    }
                }
            }

            // Keeps the child between fully shown (top 0) and fully hidden (top equal to the view
            // height).
            return MathUtils.clamp(top, 0, getHeight());
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            if (PatchProxy.isSupport(new Object[]{child}, this, changeQuickRedirect, 8575662)) {
                return (int) PatchProxy.accessDispatch(new Object[]{child}, this, changeQuickRedirect, 8575662);
            }

            // A positive range lets ViewDragHelper check the touch slop on the vertical axis and
            // size its settle duration.
            return getHeight();
        }
    }

    public void setCustomExpandedHeight(int customExpandedHeight) {
        this.mCustomExpandedHeight = customExpandedHeight;
    }

    public void setDragMode(@DragMode int dragMode) {
        // mDraggable is recomputed from this only at the next ACTION_DOWN.
        this.mDragMode = dragMode;
    }

    public void setCloseHeightRatio(float closeHeightRatio) {
        this.mCloseHeightRatio = closeHeightRatio;
    }

    public void setEnableStandardClose(boolean enableStandardClose) {
        this.mEnableStandardClose = enableStandardClose;
    }

    /**
     * Applies from the next touch-down inside a ScrollView, where the listener is installed.
     */
    public void setNestedScrollViewFlingEnable(boolean nestedScrollViewFlingEnable) {
        this.mNestedScrollViewFlingEnable = nestedScrollViewFlingEnable;
    }

    public void setNestedRecyclerViewFlingEnable(boolean nestedRecyclerViewFlingEnable) {
        this.mNestedRecyclerViewFlingEnable = nestedRecyclerViewFlingEnable;
    }

    public void setRecyclerViewCanScrollOptEnable(boolean recyclerViewCanScrollOptEnable) {
        this.mRecyclerViewCanScrollOptEnable = recyclerViewCanScrollOptEnable;
    }

    public void setNestedWebViewScrollEnable(boolean nestedWebViewScrollEnable) {
        mNestedWebViewScrollEnable = nestedWebViewScrollEnable;
    }
    public void setCustomExpandedEnable(boolean customExpandedEnable) {
        mCustomExpandedEnable = customExpandedEnable;
    }

    /**
     * Must be set before children are added for the inspect tag in onViewAdded to apply.
     */
    public void setHalfExpandedEnable(boolean halfExpandedEnable) {
        this.mHalfExpandedEnable = halfExpandedEnable;
    }

    public void setHalfExpandedFFPEnable(boolean halfExpandedFFPEnable) {
        this.mHalfExpandedFFPEnable = halfExpandedFFPEnable;
    }

    public void setExpandedCloseHeightRatio(float expandedCloseHeightRatio) {
        this.mExpandedCloseHeightRatio = expandedCloseHeightRatio;
    }

    /**
     * Takes effect from the next programmatic move; drag releases always use ViewDragHelper.
     */
    public void setAnimationDuration(long animationDuration) {
        if (PatchProxy.isSupport(new Object[]{animationDuration}, this, changeQuickRedirect, 8543799)) {
            PatchProxy.accessDispatch(new Object[]{animationDuration}, this, changeQuickRedirect, 8543799);
            return;
        }

        this.mAnimationDuration = animationDuration;
    }

    public long getAnimationDuration() {
        return mAnimationDuration;
    }

    /**
     * Replaces any earlier single callback; the list from addBottomSheetCallback is separate.
     */
    public void setBottomSheetCallback(@NonNull BottomSheetCallback callback) {
        this.mCallback = callback;
    }

    public @State
    int getState() {
        return mState;
    }

    public void setHorizontalDragEnable(boolean enable) {
        this.isHorizontalDragEnable = enable;
    }

    private class SettleRunnable implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;
        @State
        public int mTargetState;

        public View mView;

        /**
         * Marks that the runnable is queued, so startSettlingAnimation retargets rather than
         * posting it again.
         */
        public boolean mIsPosted;

        public SettleRunnable(View view, @State int targetState) {
            if (PatchProxy.isSupport(new Object[]{RCTBottomSheetView.this, view, targetState}, this, changeQuickRedirect, 13970193)) {
                PatchProxy.accessDispatch(new Object[]{RCTBottomSheetView.this, view, targetState}, this, changeQuickRedirect, 13970193);
            } else {
                mView = view;
                mTargetState = targetState;
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11580658)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11580658);
                return;
            }

            // Reposts itself each frame while ViewDragHelper still has motion left.
            if (mViewDragHelper != null && mViewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(mView, this);
            } else if (mState == STATE_SETTLING && mTargetState == STATE_HALF_EXPANDED && getHeight() > 0 && getHalfExpandedHeight() == getHeight() && mCurrentHeight == getHeight()) {
                setStateInternal(STATE_EXPANDED);
            } else {
                setStateInternal(mTargetState);
            }
            // Cleared so the next startSettlingAnimation posts it again.
            mIsPosted = false;
        }
    }
}
