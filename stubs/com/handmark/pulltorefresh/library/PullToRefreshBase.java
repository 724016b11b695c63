// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, Android-PullToRefresh), which
// is not served: the widget that wraps a scrolling view, follows a vertical pull past its top (or
// bottom) edge, shows the loading view and calls the refresh listener on release.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.LoadingView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_DOWN_TO_REFRESH(0x1),
        PULL_UP_TO_REFRESH(0x2),
        BOTH(0x3);

        private final int mIntValue;

        Mode(int intValue) {
            mIntValue = intValue;
        }

        public static Mode mapIntToMode(int modeInt) {
            for (Mode mode : values()) {
                if (mode.mIntValue == modeInt) {
                    return mode;
                }
            }
            return PULL_DOWN_TO_REFRESH;
        }

        public boolean canPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        public boolean canPullUp() {
            return this == PULL_UP_TO_REFRESH || this == BOTH;
        }

        public int getIntValue() {
            return mIntValue;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    static final int PULL_TO_REFRESH = 0x0;
    static final int RELEASE_TO_REFRESH = 0x1;
    static final int REFRESHING = 0x2;
    static final int MANUAL_REFRESHING = 0x3;

    private int mTouchSlop;
    private float mLastMotionX;
    private float mLastMotionY;
    private float mInitialMotionY;
    private boolean mIsBeingDragged = false;

    private int mState = PULL_TO_REFRESH;
    private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
    private Mode mCurrentMode;

    T mRefreshableView;
    private boolean mPullToRefreshEnabled = true;
    private boolean mShowViewWhileRefreshing = true;
    private boolean mDisableScrollingWhileRefreshing = true;
    private boolean mFilterTouchEvents = true;

    private LoadingView mHeaderLayout;
    private LoadingView mFooterLayout;
    private int mHeaderHeight;

    private OnRefreshListener<T> mOnRefreshListener;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    /** The view that scrolls the content and is pulled. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the content is at its top, so that pulling down starts a pull. */
    protected abstract boolean isReadyForPullDown();

    /** Whether the content is at its end, so that pulling up starts a pull. */
    protected abstract boolean isReadyForPullUp();

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[0]);
        mHeaderLayout = createLoadingView(context, Mode.PULL_DOWN_TO_REFRESH, a);
        mFooterLayout = createLoadingView(context, Mode.PULL_UP_TO_REFRESH, a);
        a.recycle();
        updateUIForMode();
    }

    /** The loading view for the given end; a subclass may give its own. */
    protected LoadingView createLoadingView(Context context, Mode mode, TypedArray attrs) {
        return new LoadingLayout(context, mode);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final LoadingView getHeaderLayout() {
        return mHeaderLayout;
    }

    public final LoadingView getFooterLayout() {
        return mFooterLayout;
    }

    protected final int getHeaderHeight() {
        return mHeaderHeight;
    }

    protected final int getState() {
        return mState;
    }

    protected final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final boolean getShowViewWhileRefreshing() {
        return mShowViewWhileRefreshing;
    }

    public final void setShowViewWhileRefreshing(boolean showView) {
        mShowViewWhileRefreshing = showView;
    }

    public final boolean isDisableScrollingWhileRefreshing() {
        return mDisableScrollingWhileRefreshing;
    }

    public final void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
        mDisableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
    }

    public final boolean isPullToRefreshEnabled() {
        return mPullToRefreshEnabled;
    }

    public final void setPullToRefreshEnabled(boolean enable) {
        mPullToRefreshEnabled = enable;
    }

    public final void setFilterTouchEvents(boolean filterEvents) {
        mFilterTouchEvents = filterEvents;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mState == REFRESHING || mState == MANUAL_REFRESHING;
    }

    /** Ends a refresh: the loading view resets and scrolls away. */
    public final void onRefreshComplete() {
        if (mState != PULL_TO_REFRESH) {
            resetHeader();
        }
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Shows the refreshing state without a pull; the listener is not called. */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setRefreshingInternal(doScroll);
            mState = MANUAL_REFRESHING;
        }
    }

    public void setPullLabel(String pullLabel) {
        setPullLabel(pullLabel, Mode.BOTH);
    }

    public void setPullLabel(String pullLabel, Mode mode) {
        if (mHeaderLayout != null && mode.canPullDown()) {
            mHeaderLayout.setPullLabel(pullLabel);
        }
        if (mFooterLayout != null && mode.canPullUp()) {
            mFooterLayout.setPullLabel(pullLabel);
        }
    }

    public void setRefreshingLabel(String refreshingLabel) {
        setRefreshingLabel(refreshingLabel, Mode.BOTH);
    }

    public void setRefreshingLabel(String refreshingLabel, Mode mode) {
        if (mHeaderLayout != null && mode.canPullDown()) {
            mHeaderLayout.setRefreshingLabel(refreshingLabel);
        }
        if (mFooterLayout != null && mode.canPullUp()) {
            mFooterLayout.setRefreshingLabel(refreshingLabel);
        }
    }

    public void setReleaseLabel(String releaseLabel) {
        setReleaseLabel(releaseLabel, Mode.BOTH);
    }

    public void setReleaseLabel(String releaseLabel, Mode mode) {
        if (mHeaderLayout != null && mode.canPullDown()) {
            mHeaderLayout.setReleaseLabel(releaseLabel);
        }
        if (mFooterLayout != null && mode.canPullUp()) {
            mFooterLayout.setReleaseLabel(releaseLabel);
        }
    }

    public void setLoadingDrawable(Drawable drawable) {
        if (mHeaderLayout != null) {
            mHeaderLayout.setLoadingDrawable(drawable);
        }
        if (mFooterLayout != null) {
            mFooterLayout.setLoadingDrawable(drawable);
        }
        refreshLoadingViewsHeight();
    }

    /** Measures the loading views again (after their content changed) and hides them behind the padding. */
    protected void refreshLoadingViewsHeight() {
        if (mHeaderLayout == null) {
            return;
        }
        measureView(mHeaderLayout);
        mHeaderHeight = mHeaderLayout.getMeasuredHeight();
        int top = mMode.canPullDown() ? -mHeaderHeight : 0;
        int bottom = mMode.canPullUp() ? -mHeaderHeight : 0;
        setPadding(0, top, 0, bottom);
    }

    /** Shows the refreshing state; with doScroll the loading view scrolls into sight. */
    protected void setRefreshingInternal(boolean doScroll) {
        mState = REFRESHING;
        if (mMode.canPullDown()) {
            mHeaderLayout.refreshing();
        }
        if (mMode.canPullUp()) {
            mFooterLayout.refreshing();
        }
        if (doScroll) {
            if (mShowViewWhileRefreshing) {
                smoothScrollTo(mCurrentMode == Mode.PULL_UP_TO_REFRESH ? mHeaderHeight : -mHeaderHeight);
            } else {
                smoothScrollTo(0);
            }
        }
    }

    /** Back to the resting state: the loading views reset and the content scrolls back. */
    protected void resetHeader() {
        mState = PULL_TO_REFRESH;
        mIsBeingDragged = false;
        if (mMode.canPullDown()) {
            mHeaderLayout.reset();
        }
        if (mMode.canPullUp()) {
            mFooterLayout.reset();
        }
        smoothScrollTo(0);
    }

    protected final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    protected final void smoothScrollTo(int y) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        int from = getScrollY();
        if (from == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(from, y);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    private void updateUIForMode() {
        if (mHeaderLayout.getParent() == this) {
            removeView(mHeaderLayout);
        }
        if (mFooterLayout.getParent() == this) {
            removeView(mFooterLayout);
        }
        if (mMode.canPullDown()) {
            addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mMode.canPullUp()) {
            addView(mFooterLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshLoadingViewsHeight();
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_DOWN_TO_REFRESH;
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_DOWN_TO_REFRESH:
                return isReadyForPullDown();
            case PULL_UP_TO_REFRESH:
                return isReadyForPullUp();
            default:
                return isReadyForPullUp() || isReadyForPullDown();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mPullToRefreshEnabled) {
            return false;
        }
        if (isRefreshing() && mDisableScrollingWhileRefreshing) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float y = event.getY();
                    float dy = y - mLastMotionY;
                    float yDiff = Math.abs(dy);
                    float xDiff = Math.abs(event.getX() - mLastMotionX);
                    if (yDiff > mTouchSlop && (!mFilterTouchEvents || yDiff > xDiff)) {
                        if (mMode.canPullDown() && dy >= 1f && isReadyForPullDown()) {
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_DOWN_TO_REFRESH;
                        } else if (mMode.canPullUp() && dy <= -1f && isReadyForPullUp()) {
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_UP_TO_REFRESH;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPullToRefreshEnabled) {
            return false;
        }
        if (isRefreshing() && mDisableScrollingWhileRefreshing) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == RELEASE_TO_REFRESH && mOnRefreshListener != null) {
                        setRefreshingInternal(true);
                        mOnRefreshListener.onRefresh(this);
                    } else {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Follows the pull: scrolls the loading view in and moves between "pull" and "release". */
    private boolean pullEvent() {
        int oldHeight = getScrollY();
        int newHeight;
        if (mCurrentMode == Mode.PULL_UP_TO_REFRESH) {
            newHeight = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        } else {
            newHeight = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        }
        setHeaderScroll(newHeight);
        if (newHeight != 0) {
            LoadingView layout = mCurrentMode == Mode.PULL_UP_TO_REFRESH ? mFooterLayout : mHeaderLayout;
            if (mHeaderHeight > 0) {
                layout.onPullY(Math.abs(newHeight) / (float) mHeaderHeight);
            }
            if (mState == PULL_TO_REFRESH && mHeaderHeight < Math.abs(newHeight)) {
                mState = RELEASE_TO_REFRESH;
                layout.releaseToRefresh();
                return true;
            } else if (mState == RELEASE_TO_REFRESH && mHeaderHeight >= Math.abs(newHeight)) {
                mState = PULL_TO_REFRESH;
                layout.pullToRefresh();
                return true;
            }
        }
        return oldHeight != newHeight;
    }

    private static void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec = p.height > 0
                ? MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(childWidthSpec, childHeightSpec);
    }
}
