/*
 * Pull-to-refresh wrapper around a vertical RecyclerViewCompat that adds a second pair of loading
 * views inside the list itself, as a header item and a footer item, besides the outer layouts of
 * the base class. The ready checks tell the base class when the list sits at its top or bottom.
 * When refreshing starts with items present and refresh-time views on, setRefreshingInternal swaps
 * the outer layout for the in-list loading view at the active end, and resetHeader swaps them
 * back. Label and look setters forward to both the outer and in-list views.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.internal.LoadingView;
import com.handmark.pulltorefresh.library.view.RecyclerViewCompat;
import com.sankuai.meituan.merchant.R;

public class PullToRefreshRecyclerViewV2 extends PullToRefreshBase<RecyclerViewCompat> {
    /**
     * One key registers both the header frame and the footer frame with the list.
     */
    private static final String TYPE_LOADING_VIEW = "PullToRefreshRecyclerViewV2-loading-view";
    private LoadingView mFooterLoadingView;
    private LoadingView mHeaderLoadingView;
    protected FrameLayout mLvFooterLoadingFrame;
    /**
     * Assigned in createRefreshableView and returned from there.
     */
    private RecyclerViewCompat mRefreshableView;

    /**
     * Each constructor turns off disable-scrolling-while-refreshing after the base constructor
     * returns.
     */
    public PullToRefreshRecyclerViewV2(Context context) {
        super(context);
        setDisableScrollingWhileRefreshing(false);
    }

    public PullToRefreshRecyclerViewV2(Context context, Mode mode) {
        super(context, mode);
        setDisableScrollingWhileRefreshing(false);
    }

    public PullToRefreshRecyclerViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDisableScrollingWhileRefreshing(false);
    }

    /**
     * Changes only the in-list header loading view, not the outer header layout or either footer
     * view.
     */
    public void setHeaderBackground(Drawable background) {
        this.mHeaderLoadingView.setBackgroundDrawable(background);
    }

    @Override
    protected boolean isReadyForPullDown() {
        // True when the list is empty, or when its first attached child is adapter position 0 and
        // sits flush with the top edge; a partly scrolled first item gives false.
        int count = this.mRefreshableView.getChildCount();
        if (count <= 0) {
            return true;
        }
        if (this.mRefreshableView.getChildPosition(this.mRefreshableView.getChildAt(0)) == 0) {
            if (this.mRefreshableView.getChildAt(0).getTop() == 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullUp() {
        RecyclerView view = this.mRefreshableView;
        int count = view.getChildCount();
        // An empty list or one with no adapter counts as scrolled to the bottom.
        if (count <= 0 || view.getAdapter() == null) {
            return true;
        }
        // The last attached child must be at or past the final adapter position, e.g. position 19
        // or more with 20 items, and its bottom must not lie below the list's bottom.
        if (view.getChildPosition(view.getChildAt(count - 1)) >= view.getAdapter().getItemCount() - 1) {
            if (view.getChildAt(view.getChildCount() - 1).getBottom() <= this.mRefreshableView.getBottom()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    protected void resetHeader() {
        // Here cache means the in-list loading view path applies; it is false when refresh-time
        // views are off or the adapter is missing or empty, and that case goes straight to the
        // base reset.
        boolean cache;
        int newHeight;
        int selection;
        View headerLayout;
        LoadingView headerLoadingView;
        RecyclerView.Adapter adapter = this.mRefreshableView.getAdapter();
        if (!getShowViewWhileRefreshing() || adapter == null || adapter.getItemCount() == 0) {
            cache = false;
        } else {
            cache = true;
        }
        if (!cache) {
            super.resetHeader();
            return;
        }
        // For each mode, the item at the active end (the last item for pull-up, position 0
        // otherwise) must be on screen; if it is scrolled away, no scroll is done but the views
        // are still swapped back.
        switch (getCurrentMode()) {
            case PULL_UP_TO_REFRESH:
                headerLayout = getFooterLayout();
                headerLoadingView = this.mFooterLoadingView;
                newHeight = getHeaderHeight();
                selection = adapter.getItemCount() - 1;
                if (this.mRefreshableView.getLastVisiblePosition() != selection) {
                    cache = false;
                    break;
                }
                cache = true;
                break;
            default:
                headerLayout = getHeaderLayout();
                headerLoadingView = this.mHeaderLoadingView;
                newHeight = -getHeaderHeight();
                selection = 0;
                if (this.mRefreshableView.getFirstVisiblePosition() != 0) {
                    cache = false;
                    break;
                }
                cache = true;
                break;
        }
        headerLayout.setVisibility(View.VISIBLE);
        // When the end item is visible and getState() is not 3, the list scrolls to that end and
        // the offset is set one header height past rest, e.g. height 120 gives -120 for pull-down
        // and +120 for pull-up, before the in-list view is hidden and the base reset runs.
        if (cache && getState() != 3) {
            this.mRefreshableView.smoothScrollToPosition(selection);
            setHeaderScroll(newHeight);
        }
        headerLoadingView.setVisibility(View.GONE);
        headerLoadingView.reset();
        super.resetHeader();
    }

    /**
     * The header-side setters give the outer header layout and the in-list header loading view the
     * same value; those that change a drawable also call refreshLoadingViewsHeight.
     */
    public void setFrameImageBackground(Drawable drawable) {
        getHeaderLayout().setFrameImageBackground(drawable);
        this.mHeaderLoadingView.setFrameImageBackground(drawable);
        refreshLoadingViewsHeight();
    }

    public void setFrameImageVisibility(int visibility) {
        getHeaderLayout().setFrameImageVisibility(visibility);
        this.mHeaderLoadingView.setFrameImageVisibility(visibility);
    }

    public void setHeaderTextVisibility(int visibility) {
        getHeaderLayout().setHeaderTextVisibility(visibility);
        this.mHeaderLoadingView.setHeaderTextVisibility(visibility);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        getHeaderLayout().setLoadingDrawable(drawable);
        this.mHeaderLoadingView.setLoadingDrawable(drawable);
        refreshLoadingViewsHeight();
    }

    public void setLoadingVisibility(int visibility) {
        getHeaderLayout().setLoadingVisibility(visibility);
        this.mHeaderLoadingView.setLoadingVisibility(visibility);
    }

    public void setPullImageDrawable(Drawable drawable) {
        getHeaderLayout().setPullImageDrawable(drawable);
        this.mHeaderLoadingView.setPullImageDrawable(drawable);
        refreshLoadingViewsHeight();
    }

    public void setPullImageDrawable(Drawable drawable, boolean forceUseFrame) {
        getHeaderLayout().setPullImageDrawable(drawable, forceUseFrame);
        this.mHeaderLoadingView.setPullImageDrawable(drawable, forceUseFrame);
        refreshLoadingViewsHeight();
    }

    public void setPullImageVisibility(int visibility) {
        getHeaderLayout().setPullImageVisibility(visibility);
        this.mHeaderLoadingView.setPullImageVisibility(visibility);
    }

    @Override
    public void setPullLabel(String pullLabel, Mode mode) {
        super.setPullLabel(pullLabel, mode);
        // The in-list views stay null until createRefreshableView runs, so these checks cover
        // calls made before then; the mode picks which end's view gets the label.
        if (this.mHeaderLoadingView != null && mode.canPullDown()) {
            this.mHeaderLoadingView.setPullLabel(pullLabel);
        }
        if (this.mFooterLoadingView != null && mode.canPullUp()) {
            this.mFooterLoadingView.setPullLabel(pullLabel);
        }
    }

    @Override
    protected void setRefreshingInternal(boolean doScroll) {
        int newHeight;
        int selection;
        View headerLayout;
        LoadingView headerLoadingView;
        boolean z = true;
        RecyclerView.Adapter adapter = this.mRefreshableView.getAdapter();
        // Same gate as resetHeader: with refresh-time views off or no items, the base class
        // handles everything with the caller's doScroll.
        if (!getShowViewWhileRefreshing() || adapter == null || adapter.getItemCount() == 0) {
            z = false;
        }
        if (!z) {
            super.setRefreshingInternal(doScroll);
            return;
        }
        // The base runs without its own scroll, so the movement below is driven here.
        super.setRefreshingInternal(false);
        switch (getCurrentMode()) {
            case PULL_UP_TO_REFRESH:
                headerLayout = getFooterLayout();
                headerLoadingView = this.mFooterLoadingView;
                selection = adapter.getItemCount() - 1;
                // The new offset moves one header height from the current scroll toward rest, e.g.
                // height 120 with scrollY 120 here gives 0, and scrollY -120 in pull-down gives 0.
                newHeight = getScrollY() - getHeaderHeight();
                break;
            default:
                headerLayout = getHeaderLayout();
                headerLoadingView = this.mHeaderLoadingView;
                newHeight = getScrollY() + getHeaderHeight();
                selection = 0;
                break;
        }
        if (doScroll) {
            setHeaderScroll(newHeight);
        }
        // INVISIBLE hides the outer layout but keeps its space while the in-list view shows its
        // refreshing state; with doScroll the list then moves to its end item and the wrapper
        // animates back to scroll 0.
        headerLayout.setVisibility(View.INVISIBLE);
        headerLoadingView.setVisibility(View.VISIBLE);
        headerLoadingView.refreshing();
        if (doScroll) {
            this.mRefreshableView.smoothScrollToPosition(selection);
            smoothScrollTo(0);
        }
    }

    @Override
    public void setRefreshingLabel(String refreshingLabel, Mode mode) {
        super.setRefreshingLabel(refreshingLabel, mode);
        if (this.mHeaderLoadingView != null && mode.canPullDown()) {
            this.mHeaderLoadingView.setRefreshingLabel(refreshingLabel);
        }
        if (this.mFooterLoadingView != null && mode.canPullUp()) {
            this.mFooterLoadingView.setRefreshingLabel(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(String releaseLabel, Mode mode) {
        super.setReleaseLabel(releaseLabel, mode);
        if (this.mHeaderLoadingView != null && mode.canPullDown()) {
            this.mHeaderLoadingView.setReleaseLabel(releaseLabel);
        }
        if (this.mFooterLoadingView != null && mode.canPullUp()) {
            this.mFooterLoadingView.setReleaseLabel(releaseLabel);
        }
    }

    /**
     * Like setHeaderBackground, only header-side views take the color; footer views stay as they
     * are.
     */
    public void setTextColor(int color) {
        getHeaderLayout().setTextColor(color);
        this.mHeaderLoadingView.setTextColor(color);
    }

    @Override
    protected RecyclerViewCompat createRefreshableView(Context context, AttributeSet attrs) {
        // The field is set first because the loading-view wiring below goes through it.
        RecyclerViewCompat rl = new RecyclerViewCompat(context, attrs);
        this.mRefreshableView = rl;
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false means not reversed.
        rl.setLayoutManager(new LinearLayoutManager(context, 1, false));
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The attribute array is built inline and passed to createLoadingView for both ends; it
        // stays open until both views exist and is recycled right after.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.ptrAdapterViewBackground, R.attr.ptrAnimationStyle, R.attr.ptrDrawable, R.attr.ptrDrawableBottom, R.attr.ptrDrawableEnd, R.attr.ptrDrawableStart, R.attr.ptrDrawableTop, R.attr.ptrHeaderBackground, R.attr.ptrHeaderSubTextColor, R.attr.ptrHeaderTextAppearance, R.attr.ptrHeaderTextColor, R.attr.ptrListViewExtrasEnabled, R.attr.ptrMode, R.attr.ptrOverScroll, R.attr.ptrRefreshableViewBackground, R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrShowIndicator, R.attr.ptrSubHeaderTextAppearance});
        FrameLayout frame = new FrameLayout(context);
        this.mHeaderLoadingView = createLoadingView(context, Mode.PULL_DOWN_TO_REFRESH, a);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; each in-list loading view starts GONE, and
        // setRefreshingInternal is the place here that makes it visible.
        frame.addView(this.mHeaderLoadingView, -1, -2);
        this.mHeaderLoadingView.setVisibility(View.GONE);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.mRefreshableView.addHeaderView(TYPE_LOADING_VIEW, frame);
        this.mLvFooterLoadingFrame = new FrameLayout(context);
        this.mFooterLoadingView = createLoadingView(context, Mode.PULL_UP_TO_REFRESH, a);
        this.mLvFooterLoadingFrame.addView(this.mFooterLoadingView, -1, -2);
        this.mFooterLoadingView.setVisibility(View.GONE);
        this.mRefreshableView.addFooterView(TYPE_LOADING_VIEW, this.mLvFooterLoadingFrame);
        a.recycle();
        // The list takes the platform list id android.R.id.list.
        this.mRefreshableView.setId(android.R.id.list);
        return this.mRefreshableView;
    }
}
