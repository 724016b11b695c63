/*
 * Implements pull-to-refresh as a nested-scroll parent. While its content child cannot scroll
 * further up, downward touch drags are consumed in onNestedPreScroll: the drag grows the header's
 * layout height and shifts the content down by the same amount. When the nested scroll stops,
 * handlerAction either animates the header to refreshViewHeight and calls onRefresh, or collapses
 * it to zero and clears the state. The host calls finishPullRefresh after refreshing, which plays
 * the header's success animation and then collapses it. setRefreshView has to run before a pull is
 * handled, because moveSpinner and handlerAction use headerView directly.
 */
package com.dianping.picassocontroller.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.NestedScrollHelper;
import unnamed.NestedScrollCallbacks;

public class PCSSwipeLayout extends FrameLayout implements NestedScrollCallbacks {

    /**
     * Records the axes of the accepted nested scroll for getNestedScrollAxes.
     */
    public NestedScrollHelper parentHelper;
    public PCSRefreshView headerView;
    /**
     * Content view that follows the header; it is set in onAttachedToWindow and also checked by
     * canChildScrollUp.
     */
    public View mTargetView;
    public boolean mPullRefreshEnable = false;
    public volatile boolean mRefreshing = false;
    public volatile boolean mStoppingRefresh = false;
    /**
     * refreshViewHeight is both the threshold that starts a refresh and the height the header
     * rests at while refreshing; refreshViewFlowHeight is the divisor for the progress rotation.
     */
    public volatile float refreshViewHeight = 0;
    public volatile float refreshViewFlowHeight = 0;
    /**
     * Holds PULL_REFRESH while a pull or refresh owns the gesture, otherwise INVALID.
     */
    public int mCurrentAction = -1;
    /**
     * Set once a downward drag at the top of the content is recognised, so the check is not
     * repeated within one pull.
     */
    public boolean isConfirm = false;
    public OnRefreshListener onRefreshListener;
    /**
     * At most one header animation runs at a time; each end callback sets this back to null.
     */
    public ValueAnimator headerViewAnimator;

    public static final int PULL_REFRESH = 0;
    public static final int INVALID = -1;
    public static final float overFlow = 1.0f;
    public static final float DAMPING = 0.4f;

    public PCSSwipeLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public PCSSwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PCSSwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        parentHelper = new NestedScrollHelper(this);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With pull disabled the layout never intercepts, so touches reach the children unchanged.
        if (!mPullRefreshEnable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);

    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first child is taken as the scrolling content.
        mTargetView = getChildAt(0);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Returning false here means this layout gets no pre-scroll callbacks for the gesture.
        return mPullRefreshEnable;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        parentHelper.acceptNestedScroll(child, target, axes, type);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Non-touch (fling) scrolls are ignored, so only the finger moves the header.
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        if (!mPullRefreshEnable) {
            return;
        }
        // Mostly horizontal drags inside a horizontal LinearLayoutManager list are left to that
        // list.
        if (Math.abs(dx) > Math.abs(dy) && target instanceof RecyclerView) {
            RecyclerView recyclerView = ((RecyclerView) target);
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null && linearLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    return;
                }
            }
        }

        // dy is negative when the finger pulls down. Damping scales it, and the int cast truncates
        // toward zero: with fraction 0.4, dy -20 becomes -8, and dy -2 becomes 0.
        int distanceY = (int) calculateDistanceY(target, dy);
        if (!isConfirm) {
            // A pull starts only on a downward move while the content is already at its top.
            if (distanceY < 0 && !canChildScrollUp()){
                mCurrentAction = PULL_REFRESH;
                isConfirm = true;
            }
        }

        // During a refresh, a further pull down with the header at full height is swallowed
        // without moving it. Other moves use the raw dy.
        if (isRefreshing()) {
            if (distanceY < 0) {
                if (getHeaderViewHeight() >= refreshViewHeight) {
                    consumed[1] = dy;
                    return;
                }
            }
            // 刷新中不做阻尼处理
            distanceY = dy;
        }

        // The sign is flipped so a pull down grows the header. When the header moves, the whole dy
        // is consumed even though the header moved by the damped amount, so the child does not
        // scroll at the same time.
        boolean direction = moveSpinner(-distanceY);
        if (direction) {
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // The fling is consumed while the header is visible, so the child does not fling under an
        // open header.
        return getHeaderViewHeight() > 0;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        parentHelper.stopNestedScrollType(target, type);
        // Settling the header is decided only when the gesture ends.
        handlerAction();
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * 是否启动下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }


    /**
     * 处于下拉刷新状态时移动头部
     * 处理了本次滑动返回true,否则false
     */
    private boolean moveSpinner(float distanceY) {

        boolean flag = false;
        // Only acts once a pull is confirmed. The height is clamped at 0, and reaching 0 ends the
        // pull, so the next pull down must pass the canChildScrollUp check again.
        if (mPullRefreshEnable && mCurrentAction == PULL_REFRESH) {
            flag = true;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
            layoutParams.height = (int) (layoutParams.height + distanceY);
            if (layoutParams.height < 0) {
                layoutParams.height = 0;
            }
            if (layoutParams.height == 0) {
                isConfirm = false;
                mCurrentAction = INVALID;
            }
            headerView.setLayoutParams(layoutParams);
            if (onRefreshListener != null) {
                onRefreshListener.onPullingDown(distanceY, layoutParams.height, refreshViewFlowHeight);
            }
            // Rotation is the fraction of the refresh height reached; for example, 60 / 120 gives
            // 0.5.
            headerView.setProgressRotation(layoutParams.height / refreshViewFlowHeight);
            // The content is translated by the header's height, so it sits just below the header.
            moveTargetView(layoutParams.height);
        }

        return flag;
    }

    private void moveTargetView(float distanceY) {
        if (mTargetView != null) {
            mTargetView.setTranslationY(distanceY);
        }
    }

    /**
     * Returns 0 before setRefreshView has created the header.
     */
    private int getHeaderViewHeight() {
        int height = 0;
        if (headerView != null && headerView.getLayoutParams() != null) {
            height = headerView.getLayoutParams().height;
        }
        return height;
    }


    private void handlerAction() {
        // Releases during a refresh are ignored. The running refresh ends only through
        // finishPullRefresh.
        if (isRefreshing()) {
            return;
        }
        isConfirm = false;
        if (mPullRefreshEnable && mCurrentAction == PULL_REFRESH) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
            // At or past the threshold, a refresh starts from the current height. A partly open
            // header collapses, and a closed one only has its state reset.
            if (layoutParams.height >= refreshViewHeight) {
                startRefresh(layoutParams.height);
            } else {
                if (layoutParams.height > 0) {
                    resetHeaderView(layoutParams.height);
                } else {
                    resetRefreshState();
                }
            }
        }

    }

    private void resetHeaderView(int height) {
        // Animator.cancel still fires the old animator's end callback before the new collapse
        // animator is built.
        headerView.stopAnimation();
        if (headerViewAnimator != null && headerViewAnimator.isRunning()) {
            headerViewAnimator.cancel();

        }
        headerViewAnimator = ValueAnimator.ofFloat(height, 0);
        headerViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
                layoutParams.height = (int) ((float) animation.getAnimatedValue());
                headerView.setLayoutParams(layoutParams);
                headerView.setProgressRotation(layoutParams.height / refreshViewFlowHeight);
                moveTargetView(layoutParams.height);
            }
        });
        headerViewAnimator.addListener(new RefreshAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the collapse finishes, every pull and refresh flag is cleared.
                resetRefreshState();
                headerViewAnimator = null;
            }
        });
        headerViewAnimator.setDuration(300);
        headerViewAnimator.start();
    }




    private void resetRefreshState() {
        mStoppingRefresh = false;
        mRefreshing = false;
        isConfirm = false;
        mCurrentAction = INVALID;

    }

    public boolean canChildScrollUp() {
        if (mTargetView == null) {
            return false;
        }

        // Direction -1 asks whether the content can still scroll toward its top.
        return ViewCompat.canScrollVertically(mTargetView, -1);
    }


    // 阻尼: 目标视图越靠下, 移动距离越小
    private double calculateDistanceY(View target, int distanceY) {
        int height = target.getMeasuredHeight();
        double fraction = (height - Math.abs(target.getY()))
                / ((double) overFlow) / height * DAMPING;
        if (fraction <= 0.01) {
            fraction = 0.01;
        }
        return distanceY * fraction;
    }

    /**
     * onPullingDown receives the applied distance, the new header height and refreshViewFlowHeight
     * on every drag step. onRefresh runs once the header reaches refresh height.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onPullingDown(float dy, int offset, float totalDragDistance);
    }

    /**
     * mRefreshing stays true until the collapse ends, so releases in the meantime are ignored by
     * handlerAction.
     */
    public void finishPullRefresh() {
        if (headerViewAnimator != null && headerViewAnimator.isRunning()) {
            headerViewAnimator.cancel();
        }
        mStoppingRefresh = true;
        // The header reports how long its success animation lasts in milliseconds. The collapse
        // waits for that delay, or runs at once when it is 0 or less.
        final int delayMillis = headerView.successAnimation();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The collapse starts from the header's measured height.
                resetHeaderView(headerView == null ? 0 : headerView.getMeasuredHeight());
            }
        };
        if (delayMillis > 0) {
            postDelayed(runnable, delayMillis);
        } else {
            runnable.run();
        }
    }

    public void startRefresh(int height) {
        // A running collapse is cancelled before the state is set, since its end callback resets
        // the state.
        if (headerViewAnimator != null && headerViewAnimator.isRunning()) {
            headerViewAnimator.cancel();

        }
        // Setting mRefreshing before animating means handlerAction ignores gesture ends during the
        // expand. Passing height 0 expands the header from closed.
        mRefreshing = true;
        mCurrentAction = PULL_REFRESH;
        headerViewAnimator = ValueAnimator.ofFloat(height, refreshViewHeight);
        headerViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
                layoutParams.height = (int) ((float) animation.getAnimatedValue());
                headerView.setLayoutParams(layoutParams);
                moveTargetView(layoutParams.height);
            }
        });
        headerViewAnimator.addListener(new RefreshAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The header's running animation and the host's onRefresh start only after the
                // header has reached refreshViewHeight.
                headerView.startAnimation();
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
                headerViewAnimator = null;
            }
        });
        headerViewAnimator.setDuration(300);
        headerViewAnimator.start();
    }

    public boolean isPullRefreshEnable() {
        return mPullRefreshEnable;
    }

    public boolean isPullRefreshing() {
        // True both while dragging a confirmed pull and while refreshing.
        return mCurrentAction == PULL_REFRESH || isRefreshing();
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isStoppingRefresh() {
        return mStoppingRefresh;
    }

    public void setRefreshHeight(int height) {
        refreshViewHeight = height;
        // The flow height is kept equal to the refresh height, so rotation reaches 1 at the
        // threshold.
        refreshViewFlowHeight = refreshViewHeight * 1.0f;
    }

    public void setRefreshView() {
        // The header starts at zero height and full width. It is added after the existing
        // children, so it is drawn above them.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        headerView = new PCSRefreshView(getContext());
        addView(headerView, layoutParams);
    }

    public PCSRefreshView getHeaderView() {
        return headerView;
    }

    public void setRefreshBgColor(int color) {
        headerView.setBackgroundColor(color);
    }

    /**
     * A no-op adapter, so the anonymous listeners override only onAnimationEnd.
     */
    static class RefreshAnimatorListener implements Animator.AnimatorListener {

        public RefreshAnimatorListener() {
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

    }
}
