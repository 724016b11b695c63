/*
 * Wraps a scrollable child with a pull-down header and a pull-up footer, both moved only by
 * changing the header's top margin. The header is added in the constructor, hidden by a negative
 * margin equal to its height. The footer is appended after the XML children inflate, and the
 * scrollable child is then looked up among the earlier children. onInterceptTouchEvent records the
 * touch-down y and takes over the gesture once canPull sees a drag past 15 px at the content's
 * edge. onTouchEvent then drags the margin at 30% of finger travel; on release it either starts a
 * header or footer refresh, which notifies its listener, or snaps the header back.
 */
package com.sankuai.meituan.print.bluetooth.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

public class PullToRefreshView extends LinearLayout {
    public static final String TAG;
    /**
     * the time of rotate animation duration
     */
    private static final int ROTATE_ANIMATION_DURATION = 250;

    /**
     * Values held by headerState and footerState; both fields start at 0, which matches none of
     * them.
     */
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;

    /**
     * Pull-down
     */
    private static final int PULL_DOWN = 1;
    /**
     * Pull up
     */
    private static final int PULL_UP = 0;

    static {
        com.meituan.android.paladin.b.a("5fe1a77fe61998d70291abfca67657eb");
        TAG = PullToRefreshView.class.getSimpleName();
    }

    /**
     * Header
     */
    public View headerView;
    /**
     * Header height
     */
    public int headerHeight;

    /**
     * Header phase; while it is REFRESHING canPull refuses every new pull, and isRefreshing reads
     * it.
     */
    public int headerState;/**
     * Footer
     */
    public View footerView;

    /**
     * Set when a ScrollView sits among the content children; canPull checks it after
     * refreshHandler and reads its scroll position.
     */
    public ScrollView scrollView;
    /**
     * Footer height
     */
    public int footerHeight;
    /**
     * Pull-up-refresh status
     */
    public int footerState;

    /**
     * Last touch Y axis value
     */
    public int lastTouchY;
    /**
     * The state of pull to load or pull to refresh
     */
    public int pullDirection;

    /**
     * Header refresh callback listener
     */
    public HeaderRefreshListener headerRefreshListener;
    /**
     * Footer refresh callback listener
     */
    public FooterRefreshListener footerRefreshListener;

    /**
     * Notified from updateFooter each time the footer falls back under its release threshold into
     * PULL_TO_REFRESH.
     */
    public FooterAnimationListener footerAnimationListener;
    /**
     * Sliding object arrow image
     */
    public ImageView headerImage;
    /**
     * Sliding object state text
     */
    public TextView headerText;
    /**
     * Text
     */
    public TextView footerText;
    /**
     * Image
     */
    public ImageView footerImage;

    /**
     * Top head loading progress bar
     */
    public ProgressBar headerProgress;
    /**
     * Bottom end loading progress bar
     */
    public ProgressBar footerProgress;


    public LayoutInflater inflater;
    /**
     * Animation displayed when pulling down
     */
    public RotateAnimation pullDownAnimation;
    /**
     * Pull-up display animation
     */
    public RotateAnimation pullUpAnimation;

    /*
     * When set, touch events are consumed without being handled
     */
    public boolean touchLocked;

    /**
     * Position queries for an AdapterView or RecyclerView child, chosen by initScrollableView;
     * stays null when only a ScrollView is present.
     */
    public RefreshHandler refreshHandler;

    /**
     * emptyListRefreshable lets an upward drag over a list with no children be intercepted; the
     * other two flags gate downward and upward drags in canPull.
     */
    public boolean emptyListRefreshable = true;
    public boolean headerRefreshable = true;
    public boolean footerRefreshable = true;

    public PullToRefreshView(Context context) {
        super(context);
        // initAnimations also inflates and adds the header, so it becomes child 0 before any XML
        // children are added.
        initAnimations();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    private void initAnimations() {
        // The arrow turns half a turn around its centre; fillAfter keeps the end angle, and
        // pullUpAnimation goes on from -180 to -360 so the arrow looks as it did at the start.
        pullDownAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        pullDownAnimation.setInterpolator(new LinearInterpolator());
        pullDownAnimation.setDuration(ROTATE_ANIMATION_DURATION);
        pullDownAnimation.setFillAfter(true);

        pullUpAnimation = new RotateAnimation(-180, -360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        pullUpAnimation.setInterpolator(new LinearInterpolator());
        pullUpAnimation.setDuration(ROTATE_ANIMATION_DURATION);
        pullUpAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());
        initHeader();
    }

    private void initHeader() {
        // Inflating with this as parent but not attaching gives layout params from the layout
        // root's attributes, which measureChild then reads.
        headerView = inflater.inflate(com.meituan.android.paladin.b.a(R.layout.view_sdk_pulltorefresh_header), this, false);
        headerImage = (ImageView) headerView
                .findViewById(R.id.pull_to_refresh_image);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        headerProgress = (ProgressBar) headerView
                .findViewById(R.id.pull_to_refresh_progress);
        // The height must be known before layout because it sets the hiding margin and every pull
        // threshold. Example: a 150 px header gets topMargin -150 and sits just above the visible
        // area.
        measureChild(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, headerHeight);
        lp.topMargin = -headerHeight;
        addView(headerView, lp);
    }

    private void initFooter() {
        footerView = inflater.inflate(com.meituan.android.paladin.b.a(R.layout.view_sdk_pulltorefresh_footer), this, false);
        footerImage = (ImageView) footerView
                .findViewById(R.id.pull_to_load_image);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.pull_to_load_progress);

        measureChild(footerView);
        footerHeight = footerView.getMeasuredHeight();

        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, footerHeight);
        addView(footerView, lp);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: the footer must already be the last child when initScrollableView runs,
        // since that scan skips the last child.
        initFooter();
        initScrollableView();
    }

    private void initScrollableView() {

        int count = getChildCount();
        // Header, at least one content view and footer make the minimum of three children.
        if (count < 3) {
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        // Scans every child but the footer, header included. If several match, the last
        // AdapterView or RecyclerView wins, and a ScrollView may be kept alongside one.
        for (int i = 0; i < count - 1; i++) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                refreshHandler = new AdapterViewRefreshHandler((AdapterView<?>) view);
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
            }

            if (view instanceof RecyclerView) {
                refreshHandler = new LinearRecyclerViewHelper((RecyclerView) view);
            }
        }

        if (refreshHandler == null && scrollView == null) {
            throw new IllegalArgumentException(
                    "must contain a AdapterView or ScrollView in this layout!");
        }
    }

    private void measureChild(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Width is asked against a zero, unspecified parent spec; only the measured height is used
        // afterwards.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
                p.width);
        int childHeightSpec;
        int lpHeight = p.height;
        // A fixed positive height from the layout is kept exactly; MATCH_PARENT, WRAP_CONTENT or
        // zero fall back to unspecified, so the view reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        // Raw screen coordinates do not shift when this layout moves as the header margin changes,
        // so deltas stay consistent during a drag.
        final int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchY is updated here only on ACTION_DOWN, so deltaY is the total travel
                // since the finger went down, and the 15 px thresholds in canPull act as a drag
                // slop.
                int deltaY = y - lastTouchY;
                if (canPull(deltaY)) {
                    // onTouchEvent of the subview of list will not response ACTION_MOVE after here
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchLocked) {
            return true;
        }

        final int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastTouchY;//the distance of the slide
                // Direction was fixed by canPull when the gesture was intercepted; lastTouchY then
                // advances on each MOVE, so every update applies only the step since the previous
                // event.
                if (pullDirection == PULL_DOWN) {
                    updateHeader(deltaY);
                } else if (pullDirection == PULL_UP) {
                    updateFooter(deltaY);
                }
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both directions read the header margin because a pull-up pushes the header
                // further up instead of moving the footer. Example: with header 150 and footer
                // 100, a pull-up starts a load only at margin -250 or lower.
                int topMargin = getHeaderTopMargin();
                if (pullDirection == PULL_DOWN) {
                    // A margin of 0 or more means the whole header was dragged into view.
                    if (topMargin >= 0) {
                        startHeaderRefresh();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                } else if (pullDirection == PULL_UP) {
                    if (Math.abs(topMargin) >= headerHeight + footerHeight) {
                        startFooterRefresh();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;

        }

        return super.onTouchEvent(ev);
    }

    public boolean isRefreshing() {
        // Reports only the header; a running footer load shows only in footerState.
        return headerState == REFRESHING;
    }


    public void setHeaderRefreshable(boolean headerRefreshable) {
        this.headerRefreshable = headerRefreshable;
    }


    public void setFooterRefreshale(boolean footerRefreshable) {
        this.footerRefreshable = footerRefreshable;
    }

    /**
     * Whether slide refresh is needed
     */
    private boolean canPull(int deltaY) {
        //If the header or the footer is refreshing, do not intercept sliding
        if (headerState == REFRESHING || footerState == REFRESHING) {
            return false;
        }

        //if the refresh action is not enabled, return false
        if (deltaY > 0 && !headerRefreshable) {
            return false;
        }

        if (deltaY < 0 && !footerRefreshable) {
            return false;
        }

        if (refreshHandler != null) {
            // If the RecyclerView helper reports no linear layout manager, pulls are refused at
            // once, and the ScrollView check is never reached.
            if (refreshHandler instanceof LinearRecyclerViewHelper && !((LinearRecyclerViewHelper) refreshHandler).hasLinearLayoutManager()) {
                return false;
            }
            //pull down to refresh
            if (deltaY > 15) {
                // Downward drag: an empty list, or a first child flush with the top at the first
                // position, starts a pull-down immediately.
                View view = refreshHandler.getFirstChild();

                if (view == null) {
                    pullDirection = PULL_DOWN;
                    return true;
                }

                if (refreshHandler.isAtTop() && view.getTop() == 0) {
                    pullDirection = PULL_DOWN;
                    return true;
                }

                // Otherwise the child's top, less its own top margin, must lie within 8 px of the
                // container's top padding. Example: padding 10, child top 16 and margin 4 give 12,
                // which is 2 px off, so the pull starts.
                int top = view.getTop();

                if (view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                    top -= ((RecyclerView.LayoutParams) view.getLayoutParams()).topMargin;
                } else if ((view.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                    top -= ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin;
                } else if ((view.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                    top -= ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin;
                }

                int topOffset = refreshHandler.getTopOffset();
                //first visible item can be not first item (in listview)
                if (refreshHandler.isAtTop() && Math.abs(top - topOffset) <= 8) {
                    pullDirection = PULL_DOWN;
                    return true;
                }
            } else if (deltaY < -15) {
                // An upward drag with no children is intercepted only when emptyListRefreshable is
                // set, and is then marked PULL_DOWN.
                View view = refreshHandler.getLastChild();

                if (view == null) {
                    if (emptyListRefreshable) {
                        pullDirection = PULL_DOWN;
                        return true;
                    } else {
                        return false;
                    }
                }

                // The last child must end within this view's height while the handler reports the
                // last item visible.
                if (view.getBottom() <= getHeight() && refreshHandler.isAtBottom()) {
                    pullDirection = PULL_UP;
                    return true;
                }
            } else {
                // Drags within 15 px either way are not intercepted yet, and the ScrollView check
                // is skipped.
                return false;
            }

        }
        // Reached when there is no handler, or when the handler branch found no edge for a drag
        // beyond 15 px.
        if (scrollView != null) {
            View child = scrollView.getChildAt(0);
            // Pull-up needs the content bottom in view. Example: content 2000 px, this view 800 px
            // and scrollY 1200 give 2000 <= 2000. The height compared is this container's, not the
            // ScrollView's.
            if (deltaY > 15 && scrollView.getScrollY() == 0) {
                pullDirection = PULL_DOWN;
                return true;
            } else if (deltaY < -15
                    && child.getMeasuredHeight() <= getHeight()
                    + scrollView.getScrollY()) {
                pullDirection = PULL_UP;
                return true;
            }

        }
        return false;
    }

    /**
     * Update the position of the headview slideview, update headverview status
     *
     * @param deltaY (curY - lastY)
     */
    private void updateHeader(int deltaY) {
        // The arrow flips and the label changes only when the margin crosses 0 or drops back below
        // it; headerState guards each branch so repeated MOVEs do not restart the animation.
        int topMargin = moveHeader(deltaY);
        if ((topMargin >= 0) && headerState != RELEASE_TO_REFRESH) {
            headerText.setText(R.string.wm_pull_to_refresh_release_label);
            headerImage.clearAnimation();
            headerImage.startAnimation(pullDownAnimation);
            headerState = RELEASE_TO_REFRESH;

        } else if (topMargin < 0 && topMargin > -headerHeight
                && headerState != PULL_TO_REFRESH) {
            headerImage.clearAnimation();
            headerImage.startAnimation(pullUpAnimation);
            headerText.setText(R.string.wm_pull_to_refresh_pull_label);
            headerState = PULL_TO_REFRESH;
        }
    }

    /**
     * Update footerView scroll position and state
     *
     * @param deltaY (curY - lastY)
     */
    private void updateFooter(int deltaY) {
        int bottomMargin = moveHeader(deltaY);
        // The footer is tracked through the header margin, since it has no margin of its own. State
        // guards make the arrow flip and footerAnimationListener fire once per threshold crossing
        // instead of on each MOVE.
        if ((Math.abs(bottomMargin) >= headerHeight + footerHeight)
                && footerState != RELEASE_TO_REFRESH) {
            footerText.setText(R.string.wm_pull_to_refresh_footer_release_label);
            footerImage.clearAnimation();
            footerImage.startAnimation(pullDownAnimation);
            footerState = RELEASE_TO_REFRESH;
        } else if (Math.abs(bottomMargin) < headerHeight + footerHeight
                && footerState != PULL_TO_REFRESH) {
            footerImage.clearAnimation();
            footerImage.startAnimation(pullUpAnimation);
            footerText.setText(R.string.wm_pull_to_refresh_footer_pull_label);
            footerState = PULL_TO_REFRESH;
            if (footerAnimationListener != null) {
                footerAnimationListener.onAnimate(this);
            }
        }
    }

    /**
     * Change the position of scroll
     *
     * @return The top margin of the header view
     */
    private int moveHeader(int deltaY) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView
                .getLayoutParams();
        // Finger travel is damped to 30%, and the int cast truncates toward zero. Example: margin
        // -150 and deltaY 100 give -120.
        int topMargin = (int) (lp.topMargin + deltaY * 0.3F);
        // During a pull-up, dragging back down stops once the header is within its hidden
        // position, so the header cannot be revealed.
        if (deltaY > 0 && pullDirection == PULL_UP
                && Math.abs(lp.topMargin) <= headerHeight) {
            return lp.topMargin;

        }
        // During a pull-down, dragging back up stops once the header is fully hidden. Example:
        // header 150, margin -150 and deltaY -20 return -150 unchanged.
        if (deltaY < 0 && pullDirection == PULL_DOWN
                && Math.abs(lp.topMargin) >= headerHeight) {
            return lp.topMargin;
        }
        lp.topMargin = topMargin;
        headerView.setLayoutParams(lp);
        invalidate();
        return lp.topMargin;
    }

    /**
     * Start pull-down refresh, external can be called
     */
    public void startHeaderRefresh() {
        // State is set first so canPull rejects further pulls while the listener works; margin 0
        // keeps the whole header in view.
        headerState = REFRESHING;
        setHeaderTopMargin(0);
        headerImage.setVisibility(View.GONE);
        headerImage.clearAnimation();
        // The arrow drawable is cleared here, which is why resetHeader sets the arrow image again.
        headerImage.setImageDrawable(null);
        headerProgress.setVisibility(View.VISIBLE);

        headerText.setText(R.string.wm_pull_to_refresh_refreshing_label);

        // The listener runs synchronously on the caller's thread, after the header already shows
        // the refreshing label.
        if (headerRefreshListener != null) {
            headerRefreshListener.onHeaderRefresh(this);
        }
    }

    /**
     * Start pull-up load, external can be called
     */
    public void startFooterRefresh() {
        footerState = REFRESHING;
        // Raising the header by its own height plus the footer's shifts the content up by exactly
        // the footer height, so the footer stays in view while loading.
        setHeaderTopMargin(-(headerHeight + footerHeight));

        footerImage.setVisibility(View.GONE);
        footerImage.clearAnimation();
        footerImage.setImageDrawable(null);
        footerProgress.setVisibility(View.VISIBLE);

        footerText.setText(R.string.wm_pull_to_refresh_footer_refreshing_label);

        if (footerRefreshListener != null) {
            footerRefreshListener.onFooterRefresh(this);
        }
    }

    /**
     * Set the position of header
     */
    private void setHeaderTopMargin(int topMargin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView
                .getLayoutParams();
        lp.topMargin = topMargin;
        headerView.setLayoutParams(lp);
        invalidate();
    }


    /**
     * Ends a header refresh: hides the header, restores the arrow, label and spinner visibility,
     * and returns headerState to PULL_TO_REFRESH so canPull accepts pulls again. Footer views and
     * footerState are left unchanged.
     */
    public void resetHeader() {
        setHeaderTopMargin(-headerHeight);
        headerImage.setVisibility(View.VISIBLE);
        headerImage.setImageResource(com.meituan.android.paladin.b.a(R.drawable.ic_sdk_pulltorefresh_arrow));
        headerText.setText(R.string.wm_pull_to_refresh_pull_label);
        headerProgress.setVisibility(View.GONE);
        headerState = PULL_TO_REFRESH;
    }

    private int getHeaderTopMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView
                .getLayoutParams();
        return lp.topMargin;
    }

    public void setOnHeaderRefreshListener(HeaderRefreshListener headerRefreshListener) {
        this.headerRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(FooterRefreshListener footerRefreshListener) {
        this.footerRefreshListener = footerRefreshListener;
    }

    public void setmnFooterAnimationListener(FooterAnimationListener listener) {
        this.footerAnimationListener = listener;
    }


    /**
     * Affects only the empty-list case of an upward drag in canPull.
     */
    public void setHeaderRefreshableListEmpty(boolean emptyListRefreshable) {
        this.emptyListRefreshable = emptyListRefreshable;
    }

    /**
     * The interface of pull-down listener
     */
    public interface HeaderRefreshListener {

        /**
         * startHeaderRefresh calls this, both after a released pull and when a caller starts the
         * refresh directly.
         */
        void onHeaderRefresh(PullToRefreshView view);
    }

    /**
     * The interface of pull-up listener
     */
    public interface FooterRefreshListener {

        /**
         * startFooterRefresh calls this once the footer shows its loading label and spinner.
         */
        void onFooterRefresh(PullToRefreshView view);
    }

    public interface FooterAnimationListener {
        void onAnimate(PullToRefreshView toRefreshView);
    }

}
