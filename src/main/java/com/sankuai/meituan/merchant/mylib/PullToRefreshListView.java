/*
 * A ListView whose first row is an inflated header that the user drags down to ask for a refresh.
 * Touch moves set the header's top padding from the drag distance. Scroll callbacks flip the arrow
 * and label between the pull and release states, and lifting the finger in the release state
 * switches to refreshing and calls the OnRefreshListener. The state lives in refreshState, which
 * RefreshClickListener shares to start a refresh when the header is tapped. Callers finish with
 * onRefreshComplete, which resets the header and scrolls it back out of view with setSelection(1).
 */
package com.sankuai.meituan.merchant.mylib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

public class PullToRefreshListView
        extends ListView
        implements AbsListView.OnScrollListener {

    // ===========================================================
    // Constants
    // ===========================================================
    final static String TAG = "PullToRefreshListView";

    // Refresh states of the header
    private static final int PULL_TO_REFRESH = 2;
    /**
     * These are the header states held in refreshState; RefreshClickListener compares against the
     * literal 4, so REFRESHING must keep that value.
     */
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;

    protected LayoutInflater inflater;

    private RelativeLayout headerView;

    private TextView headerText;

    private ImageView arrowImage;

    private ProgressBar headerProgress;

    private TextView lastUpdatedText;

    private RotateAnimation flipUpAnimation;

    private RotateAnimation flipDownAnimation;

    /**
     * Top padding from the layout, restored whenever the header leaves the pulled or refreshing
     * display.
     */
    private int headerPaddingTop;

    /**
     * Natural header height, measured once in init; every drag distance is offset by it.
     */
    private int headerHeight;

    /**
     * Y of the most recent ACTION_DOWN, the origin from which the pull distance is measured.
     */
    private int touchStartY;

    protected int scrollState;

    /**
     * Set when a fling brings the header into view; cleared at the start of every touch event and
     * when scrolling goes idle.
     */
    private boolean reachedTop;

    /**
     * True while the drag is shorter than the header height; onScroll skips all of its header
     * state changes while it is set.
     */
    protected boolean isPullingUp;

    /**
     * The caller's scroll listener; the list itself stays registered and forwards each event to
     * it.
     */
    private OnScrollListener scrollListener;

    protected int refreshState;

    /**
     * Holds 1 from notifyRefresh (when a listener exists) until onRefreshComplete; isRefreshing
     * reads it.
     */
    protected int refreshing;

    private OnRefreshListener refreshListener;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Rotates the arrow to -180 degrees about its center on entering the release state;
        // fillAfter keeps it turned after the 250 ms run.
        flipUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);

        // Reverse turn back to 0 degrees when the drag falls back to the pull state.
        flipDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(250);
        flipDownAnimation.setFillAfter(true);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so that addHeaderView below can add it as list position 0.
        headerView = (RelativeLayout) inflater.inflate(R.layout.lib_pull_to_refresh_header, this, false);

        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        lastUpdatedText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);

        arrowImage.setMinimumHeight(50);

        headerView.setOnClickListener(new RefreshClickListener(this));

        headerPaddingTop = headerView.getPaddingTop();

        refreshState = PULL_TO_REFRESH;

        addHeaderView(headerView);
        // The header has not been laid out yet, so it is measured by hand to read its height.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        // Registering through super leaves the overridden setOnScrollListener free to store the
        // caller's listener.
        super.setOnScrollListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Position 0 is the header, so selecting 1 starts with the header scrolled out of view.
        setSelection(1);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // A new adapter resets the position, so the header is hidden again.
        setSelection(1);
    }

    /**
     * Set the listener that will receive notifications every time the list scrolls.
     *
     * @param l The scroll listener.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    /**
     * Register a callback to be invoked when this list should be refreshed.
     *
     * @param onRefreshListener The callback to run.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        refreshListener = onRefreshListener;
    }

    /**
     * Set a text to represent when the list was last updated.
     *
     * @param lastUpdated Last updated at.
     */
    public void setLastUpdated(CharSequence lastUpdated) {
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
                // Recording the down point here also covers gestures whose ACTION_DOWN a child
                // consumes, so onTouchEvent never sees it.
                touchStartY = (int) event.getY();
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any new touch ends the fling-at-top guard in onScroll.
        reachedTop = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = (int) event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                int currentY = (int) event.getY();
                // The refreshing header keeps its padding while the list is dragged.
                if (refreshState == REFRESHING) {
                    break;
                }
                // Until the header is item 0 on screen, the pull is measured from the current point.
                if (getFirstVisiblePosition() > 0) {
                    // This makes diff equal -headerHeight, so the padding set below keeps the
                    // header hidden by its full height while the list is still scrolled.
                    touchStartY = currentY;
                }
                // Example with headerHeight 60: a 160-pixel drag gives diff 100, damped to
                // 100^(1/1.3), about 34 pixels of top padding. A 20-pixel drag gives diff -40,
                // applied undamped, so the header stays partly hidden.
                int diff = (currentY - touchStartY - headerHeight);
                isPullingUp = (diff < 0);

                // damp the pull distance when pulling down
                int offset = diff > 0 ? (int) Math.pow(diff, 1 / 1.3) : diff;
                headerView.setPadding(headerView.getPaddingLeft(), offset,
                    headerView.getPaddingRight(), headerView.getPaddingBottom());
                break;

            case MotionEvent.ACTION_UP:
                if (!isVerticalScrollBarEnabled()) {
                    setVerticalScrollBarEnabled(true);
                }

                // Acts only while the header row is on screen and no refresh is running.
                if (getFirstVisiblePosition() == 0 && refreshState != REFRESHING) {
                    // A refresh needs the header pulled to at least its height, or pushed below
                    // the list top, and also the release state already reached in onScroll.
                    if (((headerView.getBottom() >= headerHeight) || headerView
                            .getTop() > 0) && refreshState == RELEASE_TO_REFRESH) {
                        // Initiate the refresh
                        refreshState = REFRESHING;
                        showRefreshing();
                        notifyRefresh();
                    } else if ((headerView.getBottom() < headerHeight) || headerView
                            .getTop() <= 0) {
                        // Abort refresh and scroll down below the refresh view
                        resetHeader();
                        // Scrolls the header back out of view after an aborted pull.
                        setSelection(1);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int arg2, int arg3) {
        // The label and arrow state machine runs only during a finger drag that is not pulling up;
        // flings that reach the top are pushed back to item 1 instead.
        if (!isPullingUp) {
            if ((scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) && refreshState != REFRESHING) {
                if (firstVisibleItem == 0) {
                    arrowImage.setVisibility(View.VISIBLE);
                    // The release state needs the header bottom 30 pixels past its height or its
                    // top 10 pixels down. Falling back needs the bottom under height plus 20, so
                    // the 10-pixel band between the two thresholds stops the arrow from flipping
                    // back and forth.
                    if (((headerView.getBottom() >= (headerHeight + 30)) || headerView
                            .getTop() >= 10) && refreshState != RELEASE_TO_REFRESH) {
                        headerText.setText(R.string.pull_to_refresh_release_label);
                        headerText.setVisibility(View.VISIBLE);
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(flipUpAnimation);
                        refreshState = RELEASE_TO_REFRESH;
                    } else if ((headerView.getBottom() < (headerHeight + 20)) && refreshState != PULL_TO_REFRESH) {
                        headerText.setText(R.string.pull_to_refresh_pull_label);
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(flipDownAnimation);
                        refreshState = PULL_TO_REFRESH;
                    }
                } else {
                    // Dragging while the header is off screen returns it to the hidden pull state.
                    arrowImage.setVisibility(View.GONE);
                    resetHeader();
                }
            } else if ((scrollState == OnScrollListener.SCROLL_STATE_FLING) && firstVisibleItem == 0
                    && refreshState != REFRESHING) {
                // A fling that reaches the header is stopped at the first real item, and
                // reachedTop keeps later fling frames pinned there until idle or the next touch.
                setSelection(1);
                reachedTop = true;
            } else if (reachedTop && scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                setSelection(1);
            }
        }
        // Forwarded after this list's own handling, whether or not a pull is under way.
        if (scrollListener != null) {
            scrollListener.onScroll(arg0, firstVisibleItem, arg2, arg3);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int state) {
        // Stored for onScroll, which branches on the most recent scroll state.
        scrollState = state;

        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            reachedTop = false;
        }

        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(arg0, state);
        }
    }

    private void resetHeaderPadding() {
        headerView.setPadding(headerView.getPaddingLeft(), headerPaddingTop,
                headerView.getPaddingRight(), headerView.getPaddingBottom());
    }

    /**
     * Returns the header to the hidden pull state: original padding, pull label and arrow drawable
     * restored, with the arrow, text and spinner hidden.
     */
    private void resetHeader() {
        refreshState = PULL_TO_REFRESH;
        resetHeaderPadding();

        headerText.setText(R.string.pull_to_refresh_pull_label);
        headerText.setVisibility(View.GONE);

        // Replace the drawable and stop the animation
        arrowImage.setImageResource(R.drawable.lib_pulltorefresh_arrow);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.GONE);

        headerProgress.setVisibility(View.GONE);
    }

    /**
     * Measures a view before layout. Missing params default to match-parent width and wrap-content
     * height. A positive fixed height is measured exactly and any other height unbounded, so
     * getMeasuredHeight gives the natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Width is resolved against a parent spec of 0, which is unspecified mode with size 0 and
        // no padding.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Shows the header at its original padding with the spinner and the refreshing label. The
     * arrow drawable is removed here and put back by resetHeader. It is package-private so
     * RefreshClickListener can call it.
     */
    void showRefreshing() {
        resetHeaderPadding();

        arrowImage.setVisibility(View.GONE);
        arrowImage.setImageDrawable(null);
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText(R.string.pull_to_refresh_refreshing_label);
        refreshState = REFRESHING;
    }

    // ===========================================================
    // Refresh Interface
    // ===========================================================

    final void notifyRefresh() {
        Log.d(TAG, "onRefresh");
        // With no listener registered, refreshing stays 0 and isRefreshing returns false.
        if (refreshListener != null) {
            refreshing = 1;
            refreshListener.onRefresh();
        }
    }

    /**
     * Resets the list to a normal state after a refresh.
     */
    public void onRefreshComplete() {
        Log.d(TAG, "onRefreshComplete");
        // Clearing touchStartY and the flag before resetHeader, which sets PULL_TO_REFRESH, lets
        // the next pull start from scratch.
        touchStartY = 0;
        refreshing = 0;
        resetHeader();
        // Re-hides the header only when part of it is still on screen.
        if (headerView.getBottom() > 0) {
            invalidateViews();
            setSelection(1);
        }
    }

    public boolean isRefreshing() {
        return refreshing == 1;
    }
}
