/*
 * A ListView whose row 0 is a pull-down header that drives a refresh cycle. Touch moves set the
 * header's top padding from the drag distance. Scroll callbacks then switch headerState between
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH, flipping the arrow and label as they go. Lifting the
 * finger in the release state, or tapping the header, enters REFRESHING and calls the
 * OnRefreshListener. The client must then call onRefreshComplete, which restores the header and
 * scrolls it out of sight with setSelection(1). The list registers itself as its own scroll
 * listener and forwards every scroll callback to the client's listener.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;

/**
 * 下拉刷新组件.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    protected LayoutInflater inflater;
    /**
     * Holds one of PULL_TO_REFRESH, RELEASE_TO_REFRESH or REFRESHING; while REFRESHING, touch
     * moves and scroll-driven label changes are ignored.
     */
    protected int headerState;
    /**
     * Last state reported to onScrollStateChanged; onScroll uses it to tell a finger drag from a
     * fling.
     */
    protected int scrollState;
    /**
     * REFRESH_IDLE or REFRESH, kept apart from headerState; it becomes REFRESH only when a
     * listener was actually notified.
     */
    protected int refreshState;
    /**
     * True while the drag has not yet exposed the whole header (offset below zero); onScroll
     * leaves the labels alone while it is set.
     */
    protected boolean pulling;

    /**
     * Set when a fling reaches row 0 so that later fling callbacks keep snapping back to row 1;
     * cleared by any touch event or by scroll idle.
     */
    private boolean pendingReset;

    /**
     * Y of the last ACTION_DOWN, or of the last move while the header was off screen; a drag is
     * measured from here.
     */
    private int touchStartY;
    /**
     * Natural header height, measured once in init and used both as the drag origin and as the
     * state thresholds.
     */
    private int headerHeight;
    /**
     * Padding the layout gave the header; resetHeaderPadding restores it after a drag has changed
     * it.
     */
    private int headerPaddingTop;

    private RelativeLayout headerView;

    private TextView headerText;
    private TextView lastUpdatedText;
    private ImageView headerArrow;
    private ProgressBar headerProgress;

    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;

    private OnScrollListener scrollListener;
    private OnRefreshListener refreshListener;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 释放刷新时的箭头翻转动画
        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Linear 250 ms turn about the arrow's centre; fillAfter keeps the arrow at the final
        // angle once the animation ends.
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);

        // 回到下拉刷新时的箭头翻转动画
        reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(250);
        reverseFlipAnimation.setFillAfter(true);

        // header 部分
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as parent with attachToRoot false gives the header list layout params
        // without adding it to the list; addHeaderView adds it below.
        headerView = (RelativeLayout) inflater.inflate(R.layout.biz_lib_pull_to_refresh_header,
                this, false);

        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        headerArrow = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        lastUpdatedText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
        headerArrow.setMinimumHeight(50);
        headerView.setOnClickListener(new HeaderClickListener());
        // 保存初始化的 header top padding
        headerPaddingTop = headerView.getPaddingTop();
        headerState = PULL_TO_REFRESH;
        addHeaderView(headerView);

        // The header has not been laid out yet, so it is measured by hand to get a usable height.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();

        // 对 listView scroll 事件加强监听
        super.setOnScrollListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 隐藏 header
        setSelection(1);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // 隐藏 header
        setSelection(1);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Does not replace the internal listener; l receives each callback after the list has
        // handled it.
        scrollListener = l;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 设置最后更新的时间
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        // Null hides the timestamp line; any other text shows it.
        if (lastUpdated != null) {
            lastUpdatedText.setVisibility(View.VISIBLE);
            lastUpdatedText.setText(lastUpdated);
        } else {
            lastUpdatedText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the down position even when a child row consumes ACTION_DOWN, in which
                // case this list's onTouchEvent never sees it.
                touchStartY = (int) event.getY();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        pendingReset = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!isVerticalScrollBarEnabled()) {
                    setVerticalScrollBarEnabled(true);
                }
                // The header is only handled on release when row 0 is on screen and no refresh is
                // running.
                if (getFirstVisiblePosition() == 0 && headerState != REFRESHING) {
                    // Refresh starts only in RELEASE_TO_REFRESH with the header fully shown
                    // (bottom at least headerHeight) or dragged below the top edge.
                    if ((((headerView.getBottom() >= headerHeight) || (headerView.getTop() > 0)) && (headerState == RELEASE_TO_REFRESH))) {
                        // 释放刷新
                        headerState = REFRESHING;
                        startRefreshing();
                        notifyRefresh();
                    } else if (headerView.getBottom() < headerHeight || headerView.getTop() <= 0) {
                        // 回到初始状态
                        resetHeader();
                        setSelection(1);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                if (headerState == REFRESHING) {
                    break;
                }
                // While the header is scrolled off, the start point follows the finger, so the
                // offset counts from the moment the header comes back.
                if (getFirstVisiblePosition() > 0) {
                    touchStartY = y;
                }
                // Example with headerHeight 100: a 50 px drag gives -50, hiding half the header;
                // 100 px gives 0; 200 px gives 100, damped by the power below to about 34 px of
                // padding.
                int offset = y - touchStartY - headerHeight;
                pulling = offset < 0;
                headerView.setPadding(headerView.getPaddingLeft(), (int) (offset > 0 ? Math.pow(offset, 0.7692307692307692D) : offset), headerView.getPaddingRight(), headerView.getPaddingBottom());

                break;
        }
        // The super call still scrolls the list, so padding changes add to normal scrolling.
        return super.onTouchEvent(event);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!pulling) {
            if ((scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) && (headerState != REFRESHING)) {
                if (firstVisibleItem == 0) {
                    headerArrow.setVisibility(View.VISIBLE);
                    // Release takes header bottom at least headerHeight + 30 or top at least 10,
                    // but the label returns to pull only below headerHeight + 20; the 20 to 30 gap
                    // keeps the state from flickering at the edge.
                    if (((headerView.getBottom() >= headerHeight + 30) || (headerView.getTop() >= 10)) && (headerState != RELEASE_TO_REFRESH)) {
                        headerText.setText(R.string.pull_to_refresh_release_label);
                        headerText.setVisibility(View.VISIBLE);
                        headerArrow.clearAnimation();
                        headerArrow.startAnimation(flipAnimation);
                        headerState = RELEASE_TO_REFRESH;
                    } else if (headerView.getBottom() < headerHeight + 20 && headerState != PULL_TO_REFRESH) {
                        headerText.setText(R.string.pull_to_refresh_pull_label);
                        headerArrow.clearAnimation();
                        headerArrow.startAnimation(reverseFlipAnimation);
                        headerState = PULL_TO_REFRESH;
                    }
                } else {
                    // The header has scrolled away during the drag, so any half-set release state
                    // is dropped.
                    headerArrow.setVisibility(View.GONE);
                    resetHeader();
                }
            } else if ((scrollState == OnScrollListener.SCROLL_STATE_FLING) && (firstVisibleItem == 0) && (headerState != REFRESHING)) {
                // A fling that reaches the top is not allowed to reveal the header; the list snaps
                // to row 1 instead.
                setSelection(1);
                pendingReset = true;
            } else if (pendingReset && scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                // Keeps snapping on later fling frames even when row 0 is no longer first visible,
                // until idle or the next touch.
                setSelection(1);
            }
        }
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // The fling is over, so snapping stops.
        if (scrollState == ListView.OnScrollListener.SCROLL_STATE_IDLE) pendingReset = false;
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    /**
     * 重置 header 的 padding 值
     */
    private void resetHeaderPadding() {
        headerView.setPadding(headerView.getPaddingLeft(), headerPaddingTop, headerView.getPaddingRight(), headerView.getPaddingBottom());
    }

    /**
     * 重置 header 的状态为下拉状态
     */
    private void resetHeader() {
        headerState = PULL_TO_REFRESH;

        resetHeaderPadding();

        headerText.setText(R.string.pull_to_refresh_pull_label);
        headerText.setVisibility(View.GONE);

        // startRefreshing clears the arrow drawable, so it is put back here.
        headerArrow.setImageResource(R.drawable.biz_lib_pulltorefresh_arrow);
        headerArrow.clearAnimation();
        headerArrow.setVisibility(View.GONE);

        headerProgress.setVisibility(View.GONE);
    }

    /**
     * 主要作用是根据 header 内容确定 header 的宽高
     */
    private void measureView(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            // Without layout params, the header is assumed to fill the width and wrap its height.
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; wrap or match gets an UNSPECIFIED spec, so
        // the header reports its natural content height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(childWidthSpec, childHeightSpec);
    }

    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;

    /**
     * 释放刷新 -> 开始刷新状态
     */
    private void startRefreshing() {
        // During a refresh the header sits at its natural padding, with the progress spinner in
        // place of the arrow.
        resetHeaderPadding();

        headerArrow.setVisibility(View.GONE);
        headerArrow.setImageDrawable(null);
        headerProgress.setVisibility(View.VISIBLE);

        headerText.setText(R.string.pull_to_refresh_refreshing_label);
        headerState = REFRESHING;
    }

    /**
     * 通知刷新
     */
    private void notifyRefresh() {
        Log.d(PullToRefreshListView.class.getSimpleName(), "onRefresh");
        // Without a listener refreshState stays unchanged, so isRefreshing keeps returning false
        // even though the header shows REFRESHING.
        if (refreshListener != null) {
            refreshState = REFRESH;
            refreshListener.onRefresh();
        }
    }

    /**
     * 当数据加载成功后, 回调设置更新状态
     */
    public void onRefreshComplete() {
        Log.d(PullToRefreshListView.class.getSimpleName(), "onRefreshComplete");
        // The client must call this after a refresh; until then headerState stays REFRESHING and
        // pulls are ignored. touchStartY is zeroed so the next drag does not reuse an old start
        // point.
        touchStartY = 0;
        refreshState = REFRESH_IDLE;

        resetHeader();

        // header 展示状态下的 ListView
        if (headerView.getBottom() > 0) {
            invalidateViews();
            setSelection(1);
        }
    }

    private static final int REFRESH_IDLE = 0;
    private static final int REFRESH = 1;

    public boolean isRefreshing() {
        // Reflects whether a listener was notified and onRefreshComplete has not yet run, not what
        // the header shows.
        return refreshState == REFRESH;
    }

    /**
     * 当 Header View 被点击的时候, 尝试进入刷新状态
     */
    private class HeaderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A tap starts a refresh straight away, without the pull and release steps, but never
            // while one is running.
            if (headerState != REFRESHING) {
                startRefreshing();
                notifyRefresh();
            }
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

}
