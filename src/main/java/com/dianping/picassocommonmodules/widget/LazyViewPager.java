/*
 * Shows a sequence of pages as a paging carousel built on a RecyclerView with a snap helper and a
 * linear layout manager, with a dot indicator laid over its bottom edge. The adapter reports the
 * real page count. In circular mode adapter positions repeat that count, so position modulo count
 * gives the page. In non-circular mode position 0 is a leading item, so page equals position minus
 * 1. A scroll listener turns scroll states and offsets into page-changed, page-selected and
 * page-scrolled notifications and keeps curItemIndex and the dots in step. Auto play runs through
 * a handler that flips one page per message and posts the next one, so setAdapter must come before
 * calls that read the adapter.
 */
package com.dianping.picassocommonmodules.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.picasso.PicassoUtils;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picasso.view.list.ListComponentView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils2;

/**
 * ViewPager的适用于Picasso的实现，内部依赖RecyclerView, 支持无限循环和自动播放。
 */
public class LazyViewPager extends FrameLayout implements ListComponentView {

    public static final int CIRCULAR_INIT_POSITION_TIMES = 50;
    /**
     * What code of the auto-play message; startAutoFlip first removes any pending copy and then
     * posts one, so after each start at most one is queued.
     */
    public static final int MSG_AUTO_FLIP = 1001;

    /**
     * Values compared with direction; since direction starts at 0, a new pager is horizontal until
     * setDirection changes it.
     */
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 0;
    static {
        com.meituan.android.paladin.a.c(-3351206813016714209L);
    }
    public ScrollPageRecyclerView mRecyclerView;
    public PicassoNavigationDot mNaviDot;
    /**
     * Page shown now, as a real page index from 0 to count-1; -1 means none yet, which also lets
     * the next setPageIndex scroll even when asked for page 0.
     */
    public int curItemIndex = -1;
    /**
     * Page where the last drag ended, as mapped by getPageIndex; setPageIndex ignores requests for
     * this page, so a page just reached by dragging is not scrolled to again.
     */
    public int onEndDragPageIndex = -1;
    /**
     * These positions are sampled in onScrolled; lastFirstVisibleItemPosition lets the listener
     * restart the offset count whenever a different item becomes first visible.
     */
    public int findFirstVisibleItemPosition = -1;
    public int lastFirstVisibleItemPosition = -1;
    public int firstCompletelyVisibleItemPosition = -1;
    public int direction;
    public boolean circularScrollEnable = false;

    public SparseArray<PicassoModel> cachedItems = new SparseArray<>();
    public PCSSrollPageViewAdapter adapter = null;
    public ViewPagerSnapHelper snapHelper;
    public LinearLayoutManager mLinearLayoutManager;
    public OnPageEndDraggingListener mPageEndDraggingListener;
    public OnPageChangedListener mPageChangeListener;
    public boolean autoPlay;
    public int autoPlayTimeInteval;
    public boolean showPageControl;
    public boolean isFilled;
    /**
     * While true, setAutoPlay and setShowPageControl reapply their value even when it did not
     * change, so the timer and the dots pick up a new page count.
     */
    public boolean isItemCountChanged = false;
    /**
     * Pixels scrolled since the first visible item last changed; they feed the page-scrolled
     * fraction.
     */
    public int offsetX = 0, offsetY = 0;
    public boolean updating = false;
    //循环轮播时，当前位置所处的轮次
    public int currentInitPositionTimes = 50;
    //在onScrollStateChange中，记录正在滚动到的页，不在滚动到某一页时为-1
    public int targetSnapPosition = -1;
    public interface OnPageEndDraggingListener {
        void onEndDragging(int position);
    }

    public interface OnPageChangedListener {
        void onChanged(int index);
    }

    public List<RecyclerView.OnScrollListener> onScrollListeners = new ArrayList<>();

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds the view, and it holds the pager only weakly.
     */
    public Handler mHandler = new AutoPlayHandler(this);


    public LazyViewPager(Context context) {
        this(context, null);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        mPageChangeListener = listener;
    }

    public void setOnPageEndDraggingListener(OnPageEndDraggingListener listener) {
        mPageEndDraggingListener = listener;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public boolean isUpdating() {
        return updating;
    }

    /**
     * Resumes or pauses the auto-play timer with visibility, but only while auto play is on.
     */
    public void onAppear() {
        if(autoPlay) {
            startAutoFlip();
        }
    }

    public void onDisappear() {
        if(autoPlay) {
            stopAutoFlip();
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The adapter must be a PCSSrollPageViewAdapter; any other type throws ClassCastException
        // at this cast.
        this.adapter = (PCSSrollPageViewAdapter) adapter;
        if(mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAutoPlay(boolean isAutoScroll) {

        // The timer is restarted or stopped only on a real change or after the item count changed,
        // so repeated calls with the same value do not reset a running countdown.
        if(isAutoScroll != autoPlay || isItemCountChanged) {
            if(isAutoScroll) {
                startAutoFlip();
            } else {
                stopAutoFlip();
            }
        }
        autoPlay = isAutoScroll;
    }

    public void setCircularScrollEnable(boolean enable) {
        if(circularScrollEnable != enable) {
            circularScrollEnable = enable;
            // The adapter is told only on a change, and it must already be set.
            adapter.setCircularScrollEnable(enable);
        }
    }

    /**
     * A pending flip is always cleared first; a new one is scheduled only with at least two real
     * pages and a positive interval, e.g. 3 passed to setAutoPlayTimeInteval waits 3000 ms.
     */
    public void startAutoFlip() {
        stopAutoFlip();
        if (adapter.getRealItemCount() < 2)
            return;
        if (autoPlayTimeInteval <= 0)
            return;
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_FLIP, autoPlayTimeInteval);
    }

    public void autoFlip() {

        if(getContext() == null || !(getContext() instanceof Activity) )
            return;
        // Waits while a finger is down and until a full interval has passed since the last
        // touch-up; e.g. with 3000 ms, a release 1000 ms ago skips this tick, and the handler
        // tries again one interval later.
        if ((mRecyclerView != null && mRecyclerView.getIsTouch()) || SystemClock.elapsedRealtime() - mRecyclerView.getLastTouchUpTime() < autoPlayTimeInteval) {
            return;
        }
        // No snapped view means there is no laid-out page to flip from.
        View tmpView = snapHelper.findSnapView(mLinearLayoutManager);
        if (tmpView == null) {
            return;
        }
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // isFilled is set by setPageIndex(index, duration) and is true when the page has no gap;
        // filled pages move by adapter position, other pages let the snap helper step to the next
        // one.
        if (isFilled) {
            if (circularScrollEnable) {
                if (lastVisibleItem >= 0) {
                    mRecyclerView.smoothScrollToPosition(lastVisibleItem + 1);
                } else {
                    // A negative last position means none was reported, so the target is one past
                    // the first visible position.
                    mRecyclerView.smoothScrollToPosition(mLinearLayoutManager.findFirstVisibleItemPosition() + 1);
                }
            } else {
                // Non-circular: when only position 0, the leading item, is last visible, the
                // target is position 2, one past the first page at position 1.
                if (lastVisibleItem > 0) {
                    mRecyclerView.smoothScrollToPosition(lastVisibleItem + 1);
                } else if (lastVisibleItem == 0) {
                    mRecyclerView.smoothScrollToPosition(lastVisibleItem + 2);
                } else {
                    mRecyclerView.smoothScrollToPosition(mLinearLayoutManager.findFirstVisibleItemPosition() + 1);
                }
            }
        } else {
            snapHelper.scrollToNext();
        }
    }

    public void stopAutoFlip() {
        mHandler.removeMessages(MSG_AUTO_FLIP);
    }

    public void setAutoPlayTimeInteval(int autoPlayTimeInteval) {
        // Takes seconds and stores milliseconds, e.g. 3 becomes 3000; the next startAutoFlip uses
        // the new value.
        this.autoPlayTimeInteval = autoPlayTimeInteval * 1000;
    }

    public void setShowPageControl(boolean showPageControl) {
        if(showPageControl != this.showPageControl || isItemCountChanged) {
            this.showPageControl = showPageControl;
            setShowDot();
        }
    }

    public void setItemCountChanged(boolean isChanged) {

        isItemCountChanged = isChanged;

        // Clearing curItemIndex makes the next setPageIndex scroll and the next idle scroll state
        // report a page change.
        if(isItemCountChanged) {
            curItemIndex = -1;
        }
    }

    public void setDisableScroll(boolean isTouchScroll) {
        mRecyclerView.setDisableScroll(isTouchScroll);
    }


    public void setShowDot() {
        // Dots show only in horizontal mode with more than one real page; the highlighted dot is
        // curItemIndex, which may still be -1.
        if(showPageControl && direction == HORIZONTAL && adapter.getRealItemCount() > 1) {
            mNaviDot.setTotalDot(adapter.getRealItemCount());
            mNaviDot.setCurrentIndex(curItemIndex);
            mNaviDot.setVisibility(View.VISIBLE);
        }  else {
            mNaviDot.setVisibility(GONE);
        }
    }

    /**
     * Maps the snapped view's adapter position to a real page index, or returns -1 when nothing is
     * snapped. Circular: position 205 with 4 pages gives round 51 and page 1, and sets
     * currentInitPositionTimes as a side effect. Non-circular: subtracts the leading item and
     * clamps position 0 to page 0.
     */
    private int getSnapViewPosition() {
        View tmpView = snapHelper.findSnapView(mLinearLayoutManager);
        if (tmpView == null) {
            return -1;
        } else {
            int index = mLinearLayoutManager.getPosition(tmpView);
            if (circularScrollEnable) {
                if(adapter.getRealItemCount() != 0) {
                    currentInitPositionTimes = index/adapter.getRealItemCount();
                    index %= adapter.getRealItemCount();
                }
            } else {
                index = index - 1;
                index = Math.max(index, 0);
            }

            return index;
        }
    }

    private void onPageEndDragging(int position) {
        onEndDragPageIndex = getPageIndex(position);


        if (mPageEndDraggingListener != null) {
            mPageEndDraggingListener.onEndDragging(onEndDragPageIndex);
        }
    }

    public void onPageChanged(int position) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onChanged(position);
        }
    }

    /**
     * Same mapping from a raw position, falling back to curItemIndex for a negative position, an
     * empty circular adapter or, when not circular, a position past the real count; e.g. with 4
     * pages position 3 gives page 2 and position 5 keeps curItemIndex.
     */
    private int getPageIndex(int position) {
        int index = curItemIndex;
        if(position >= 0) {
            if(circularScrollEnable) {
                if(adapter.getRealItemCount() != 0) {
                    currentInitPositionTimes = position/adapter.getRealItemCount();
                    index = position % adapter.getRealItemCount();
                }
            } else if(position <= adapter.getRealItemCount()) {
                index = position == 0 ? 0 : position - 1;
            }
        }

        return index;
    }

    /**
     * Jumps without animation; the page's entry from getItemGap is passed as the pixel offset of
     * scrollToPositionWithOffset. A positive gap clears isFilled, which changes how autoFlip and
     * smoothScrollToPage move; isFilled is updated even when the request is then ignored as out of
     * range, current or last dragged.
     */
    public void setPageIndex(int index, int duration) {
        int rank = 0;
        int[] gaps = adapter.getItemGap();
        if (gaps != null && index < gaps.length && index >= 0) {
            rank = gaps[index];
        }
        if (rank > 0) {
            isFilled = false;
        } else {
            isFilled = true;
        }
        if (index >= 0 && index < adapter.getRealItemCount()) {
            if (index != curItemIndex && index != onEndDragPageIndex) {
                scrollToPage(index, duration, rank);
            }
        }
    }

    /**
     * Animated variant; it leaves isFilled as the last setPageIndex(index, duration) call set it.
     */
    public void setPageIndex(int index) {
        if (index >= 0 && index < adapter.getRealItemCount()) {
            if (index != curItemIndex && index != onEndDragPageIndex) {
                smoothScrollToPage(index);
            }
        }
    }

    private void scrollToPage(int index, int duration, int gap) {
        curItemIndex = index;
        onEndDragPageIndex = index;
        setShowDot();
        if(circularScrollEnable) {
            // In circular mode the target is page index plus duration*50 positions, rounded down to
            // whole rounds. For example, index 2 with duration 3 and 4 real items lands on 150.
            // Non-circular adds 1 because adapter position 0 is a leading item before the first page.
            int base = duration*50 - (duration*50) % adapter.getRealItemCount();
            mLinearLayoutManager.scrollToPositionWithOffset(index + base, gap);
        } else {
            mLinearLayoutManager.scrollToPositionWithOffset(index + 1, gap);
        }
    }

    private void smoothScrollToPage(int index) {
        // State and dots are updated before scrolling, so when the scroll settles the idle handler
        // finds curItemIndex already equal to this page and reports no change for it.
        curItemIndex = index;
        onEndDragPageIndex = index;
        setShowDot();
        // Circular targets stay in the current round, e.g. page 1 in round 50 with 4 pages is
        // position 201; non-circular skips the leading item, so page 1 is position 2.
        int position = circularScrollEnable ? index + currentInitPositionTimes*adapter.getRealItemCount() : index + 1;
        // Pages with a gap move through the snap helper, filled pages through the layout manager's
        // custom smooth scroller.
        if(!isFilled) {
            snapHelper.setPageIndex(position);
        } else {

            mRecyclerView.smoothScrollToPosition(position);
        }
    }


    @Override
    public RecyclerView getInnerView() {
        return mRecyclerView;
    }

    /**
     * Runs from the constructor, so direction is still HORIZONTAL here; later orientation changes
     * go through setDirection.
     */
    public void initView() {
        if (mRecyclerView == null) {
            mRecyclerView = new ScrollPageRecyclerView(getContext());
            mRecyclerView.setLazyViewPager(this);
        }


        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLinearLayoutManager = new SmoothScrollLayoutManager(getContext());
        if (direction == HORIZONTAL) {
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        snapHelper = new ViewPagerSnapHelper();

        // Drag ends reported by the snap helper are mapped to page indexes and passed on to the
        // page-end-dragging listener.
        snapHelper.setOnEndDragListener(new OnPageEndDraggingListener() {
            @Override
            public void onEndDragging(int position) {
                onPageEndDragging(position);
            }
        });

        snapHelper.attachToRecyclerView(mRecyclerView);

        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At rest, when the first visible item is also fully visible the page is
                    // aligned, so leftover offsets are cleared.
                    if(findFirstVisibleItemPosition == firstCompletelyVisibleItemPosition) {
                        offsetX = offsetY = 0;
                    }
                }

                // The raw state is forwarded before the snap lookup, so listeners hear every state
                // even when no view is snapped.
                mRecyclerView.notifyListenersOnPageStateChange(newState);
                //滚动状态发生了改变

                int index = getSnapViewPosition();
                if(index == -1) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //完全停止
                    mRecyclerView.setPageIndex(index);
                    // A change is reported once per page and only when some item is fully visible,
                    // so stopping between pages does not count.
                    if(curItemIndex != index && mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
                        curItemIndex = index;
                        onPageChanged(index);
                        mRecyclerView.notifyListenersOnPageSelected(index);
                        setShowDot();
                    }
                }

                //滚动状态发生了改变
                if(newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    // Outside settling there is no target; while settling, the page the snap
                    // helper is heading to is kept, so onAttachedToWindow can resume there if the
                    // view is detached mid-scroll.
                    targetSnapPosition = -1;
                } else {
                    //正在向一个位置滚动
                    targetSnapPosition = getPageIndex(snapHelper.getPosition());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if(dx == 0 && dy == 0) {
                    return;
                }
                offsetX += dx;
                offsetY += dy;
                findFirstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                firstCompletelyVisibleItemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // A new first visible item restarts the offset from zero, so the offset stays
                // within one page.
                if(findFirstVisibleItemPosition != -1 && lastFirstVisibleItemPosition != findFirstVisibleItemPosition){
                    lastFirstVisibleItemPosition = findFirstVisibleItemPosition;
                    offsetX = offsetY = 0;
                }
                // Non-circular positions are shifted past the leading item before listeners see
                // them.
                int headerIndex = circularScrollEnable ? 0 : 1;
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
                if(holder != null && holder instanceof PCSSrollPageViewAdapter.BasicViewHolder) {
                    if(direction == HORIZONTAL) {
                        int childSize = ((PCSSrollPageViewAdapter.BasicViewHolder) holder).listItemView.getMeasuredWidth();
                        // A negative offset means scrolling back; adding the child size gives the
                        // distance into the first visible page, e.g. offsetX -100 with width 400
                        // gives 300 and fraction 0.75.
                        int positionOffset = offsetX >= 0 ? offsetX  : offsetX + childSize ;
                        // A zero measured size would divide by zero, so nothing is reported then.
                        if(childSize != 0) {
                            float positionOffsetPixel = (float)positionOffset / childSize;
                            mRecyclerView.notifyListenersOnPageScrolled(findFirstVisibleItemPosition - headerIndex, positionOffsetPixel, positionOffset);
                        }
                    } else {
                        int childSize = ((PCSSrollPageViewAdapter.BasicViewHolder) holder).listItemView.getMeasuredHeight();
                        int positionOffset = offsetY >= 0 ? offsetY  : offsetY + childSize ;
                        if(childSize != 0) {
                            float positionOffsetPixel = (float)positionOffset / childSize;
                            mRecyclerView.notifyListenersOnPageScrolled(findFirstVisibleItemPosition - headerIndex, positionOffsetPixel, positionOffset);
                        }
                    }

                }
            }
        };

        mRecyclerView.addOnScrollListener(onScrollListener);



        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mRecyclerView, params);

        mNaviDot = new PicassoNavigationDot(getContext());
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        //底部与底部的距离6dp
        params2.bottomMargin = PicassoUtils.dp2px(getContext(), 6);
        addView(mNaviDot, params2);
        // showPageControl is still false here, so this only hides the dots and never reads the
        // adapter.
        setShowDot();
    }

    public void setDotLayoutParams(FrameLayout.LayoutParams params) {
        mNaviDot.setLayoutParams(params);
    }

    public void setDotPressedDrawable(int resId) {
        mNaviDot.setDotPressedId(resId);
    }

    public void setDotPressedColor(int resId) {
        mNaviDot.setDotPressedColor(resId);
    }

    public void setDotNormalDrawable(int resId) {
        mNaviDot.setDotNormalId(resId);
    }

    public void setDotNormalColor(int resId) {
        mNaviDot.setDotNormalColor(resId);
    }

    /**
     * Needs the adapter set; the recycler view, adapter and layout manager switch together, then
     * the dots are re-evaluated because vertical mode hides them.
     */
    public void setDirection(int direction) {
        if(direction != this.direction) {
            this.direction = direction;
            mRecyclerView.setDirection(direction);
            adapter.setDirection(direction);
            if(this.direction == HORIZONTAL) {
                mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            } else {
                mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            }
            //方向修改后切换小圆点的显示或者隐藏
            setShowDot();
        }
    }

    //设置是否可弹跳
    public void setBounce(boolean isBounce) {
        if(mRecyclerView != null) {
            mRecyclerView.setBounce(isBounce);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Clicks are handed to the inner recycler view's touch handling instead of being set on
        // this frame.
        mRecyclerView.setOnTouchClickListener(listener);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mRecyclerView.addOnPageChangeListener(listener);
    }

    public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mRecyclerView.removeOnPageChangeListener(listener);
    }


    /**
     * Holds the pager through a WeakReference so a queued message does not keep a discarded view
     * alive; each message flips one page and schedules the next, so auto play repeats until
     * stopAutoFlip removes the pending message.
     */
    private static class AutoPlayHandler extends Handler {
        public WeakReference<LazyViewPager> mTarget;

        public AutoPlayHandler(LazyViewPager target) {
            mTarget = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_AUTO_FLIP) {
                if (mTarget == null)
                    return;
                LazyViewPager pagerView = mTarget.get();
                if (pagerView != null) {
                    pagerView.autoFlip();
                    pagerView.startAutoFlip();
                }
            }
        }
    }

    class SmoothScrollLayoutManager extends LinearLayoutManager {
        public SmoothScrollLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onAttachedToWindow(RecyclerView view) {
            super.onAttachedToWindow(view);
            //如果RecyclerView重新attachWindow且没有完全可见的项，则滚动到目标页
            if(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == -1) {
                // A remembered settle target takes priority over the page of the current snap
                // view.
                if(targetSnapPosition != -1) {
                    smoothScrollToPage(targetSnapPosition);
                } else {
                    int index = getSnapViewPosition();
                    if(index != -1) {
                        smoothScrollToPage(index);
                    }
                }
            }
        }

        @Override
        public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // LinearSmoothScroller reads this as milliseconds per pixel; the base
                    // 150/densityDpi is scaled by 150 over the view size returned by px2dp, e.g.
                    // densityDpi 320 and a size of 300 give 0.46875 × 150/300, about 0.234 ms per
                    // pixel.
                    float mSpeed = 150f / displayMetrics.densityDpi;
                    if(direction == HORIZONTAL && recyclerView.getWidth() != 0) {
                        mSpeed = (mSpeed * 150f)/ DisplayUtils2.px2dp(recyclerView.getContext(), recyclerView.getWidth());
                    } else if(direction == VERTICAL && recyclerView.getHeight() != 0) {
                        mSpeed = (mSpeed * 150f)/DisplayUtils2.px2dp(recyclerView.getContext(), recyclerView.getHeight());
                    }
                    return mSpeed;
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    public SparseArray<PicassoModel> getCachedItems() {
        return cachedItems;
    }

    public ViewPagerSnapHelper getSnapHelper() {
        return snapHelper;
    }

    public PicassoNavigationDot getNaviDot() {
        return mNaviDot;
    }


}
