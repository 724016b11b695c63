/*
 * A carousel frame that renders each page from a PicassoModel into its own FrameLayout, shows the
 * pages in a PicassoViewPager with a row of navigation dots over the bottom, and can advance on a
 * timer. setPagerViews supplies the models, and in loop mode it wraps them with a copy of the last
 * page in front and a copy of the first page at the end. onPageSelected maps a copy back to its
 * real page, and onPageScrollStateChanged jumps there without animation once scrolling stops. The
 * adapter creates page frames on demand and caches them in pageLayouts by position, and loadPage
 * fills them again. A Handler message drives auto-play and re-arms itself; it starts on window
 * attach and stops on detach. The constructor runs initViewPager, so viewPager and navDot exist
 * before any setter uses them.
 */
package com.dianping.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.dianping.picasso.PicassoUtils;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picassocommonmodules.widget.LazyViewPager;
import com.dianping.picassocommonmodules.widget.PicassoNavigationDot;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantLazyViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message code for the auto-play tick; startAutoPlay posts it and stopAutoPlay removes it.
     */
    private static final int AUTOPLAY = 1001;
    public Handler handler;
    /**
     * Auto-play delay in milliseconds, set from seconds by setAutoPlayTimeInteval; it is 0 until
     * that is called.
     */
    public int autoPlayInterval;
    /**
     * scrollToNext does not advance while fewer than autoPlayInterval milliseconds of
     * elapsedRealtime have passed since this time.
     */
    public long lastAutoPlayTime;
    public boolean autoPlay;
    /**
     * Pages in adapter order; in loop mode this includes the two end copies, so its size is the
     * real page count plus loopOffset.
     */
    public List<PicassoModel> models;
    /**
     * Page frames cached by adapter position. destroyItem only detaches a frame, so the same frame
     * is reused when its page is instantiated again.
     */
    public Map<Integer, FrameLayout> pageLayouts;
    public View.OnClickListener clickListener;
    public PicassoView picassoView;
    public PicassoViewPager viewPager;
    public PicassoNavigationDot navDot;
    public boolean showPageControl;
    /**
     * Passed to the pager; dots are shown only while this is 0.
     */
    public int direction;
    /**
     * Dot index, meaning the 0-based position among the real pages without the loop copies.
     */
    public int currentIndex;
    /**
     * Adapter position the pager should rest on once scrolling is idle.
     */
    public int targetIndex;
    public LazyViewPager.OnPageChangedListener pageChangedListener;
    /**
     * Adapter position of the last settled page, -1 before the first setPagerViews call.
     */
    public int lastPagePosition;
    /**
     * Number of extra copy entries in models: 2 in loop mode, otherwise 0.
     */
    public int loopOffset;
    /**
     * Dot index last reported to pageChangedListener, -1 until the first setPagerViews call.
     */
    public int lastPageIndex;
    public boolean updating;
    /**
     * Raw screen coordinates of the previous touch event, used to judge each move step's
     * direction.
     */
    public int lastX;
    public int lastY;

    static {
        a.c(-9059242411333022233L);
    }


    private void fillPageView(ViewGroup viewGroup, PicassoModel pageModel, PicassoView picassoView) {
        Object[] objArr = {viewGroup, pageModel, picassoView};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        // Each method here starts with the same guard: when the redirect reports support for this
        // method id, the call and its arguments are forwarded and the rest of the body does not
        // run.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6389388)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6389388);
            return;
        }
        // Renders pageModel into viewGroup. loadPage passes an already filled cached frame to this
        // same method.
        PicassoUtils.createViewTree(pageModel, viewGroup, 0, picassoView);

        if (viewGroup.getChildCount() > 0) {
            View view = viewGroup.getChildAt(0);
            if (view == null) {
                return;
            }
            ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
            if (mLayoutParams == null) {
                return;
            }
            // The rendered page fills its frame in both directions. A first
            // child without layout params is left as it is.
            mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(mLayoutParams);
        }
    }


    /**
     * Advances one page, with a throttle; the auto-play handler calls it.
     */
    public void scrollToNext() {
        Object[] objArr = new Object[]{};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14410187)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14410187);
            return;
        }
        // A context that is null or not an Activity leaves the pager where it is.
        if (getContext() == null || !(getContext() instanceof Activity)) {
            return;
        }
        if (SystemClock.elapsedRealtime() - lastAutoPlayTime < autoPlayInterval) {
            return;
        }
        int next = (viewPager.getCurrentItem() + 1);
        // After the last adapter item it wraps to 0. Example: count 5, current 4, next 5 is not
        // below 5, so it goes to 0. In loop mode the final item is the copy of the first page,
        // which onPageSelected then maps back to position 1.
        int toPos = next < viewPager.getAdapter().getCount() ? next : 0;
        viewPager.setCurrentItem(toPos);
    }

    public FrameLayout createPageLayout(Context context, PicassoModel pageModel, PicassoView picassoView) {
        Object[] objArr = {context, pageModel, picassoView};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14957182)) {
            return (FrameLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14957182);
        }
        FrameLayout frameLayout = new FrameLayout(context);
        fillPageView(frameLayout, pageModel, picassoView);
        return frameLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Object[] objArr = {ev};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2763049)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2763049);
        }
        ViewParent parent = getParent();
        if (parent == null) {
            return super.dispatchTouchEvent(ev);
        } else {
            // Raw screen coordinates keep the deltas comparable between events.
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Claims the gesture from its start so the parent does not take it before its
                    // direction is known.
                    parent.requestDisallowInterceptTouchEvent(true);
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = Math.abs(x - lastX);
                    int dy = Math.abs(y - lastY);
                    // Compares the step since the previous event, not since the down event.
                    // Example: 12 px across and 5 px down keeps the parent blocked; 3 px across
                    // and 10 px down lets the parent intercept. Equal steps count as horizontal.
                    if (dx >= dy) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    lastX = x;
                    lastY = y;
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Returns null for a null array. Example: [A,B,C] with loop gives [C,A,B,C,A]. A single page,
     * an empty array or loop false gives a plain copy with no end pages.
     */
    public List<PicassoModel> buildLoopModels(PicassoModel[] pageModels, boolean loop) {
        Object[] objArr = {pageModels, Byte.valueOf(loop ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14159770)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14159770);
        }
        if (pageModels == null) {
            return null;
        }
        List<PicassoModel> list = new ArrayList<>();
        boolean canLoop = loop && pageModels.length > 1;
        if (canLoop) {
            list.add(pageModels[pageModels.length - 1]);
        }
        for (PicassoModel pageModel : pageModels) {
            list.add(pageModel);
        }
        if (canLoop) {
            list.add(pageModels[0]);
        }
        return list;
    }

    public void initViewPager() {
        Object[] objArr = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9684083)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9684083);
            return;
        }
        viewPager = new PicassoViewPager(getContext());
        viewPager.setDirection(direction);
        // Keeps up to six pages on each side of the current one attached, so nearby cached frames
        // stay in the container.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Reuses the cached frame for this position when there is one, so a page is
                // rendered only once by the adapter.
                FrameLayout frameLayout = pageLayouts.get(position);
                if (pageLayouts.get(position) == null) {
                    // A new frame is built and cached only for a position inside models that holds
                    // a non-null model.
                    if (position >= 0 && position < models.size() && models.get(position) != null) {
                        frameLayout = createPageLayout(getContext(), models.get(position), getPicassoView(MerchantLazyViewPager.this));
                        pageLayouts.put(position, frameLayout);
                    }
                }
                container.addView(frameLayout);
                ((Activity) getContext()).startPostponedEnterTransition();
                return frameLayout;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view; the frame stays in pageLayouts for reuse.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The object returned by instantiateItem is the page view itself.
                return view == object;
            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            float downX = 0, downY = 0;
            int state = 0; // 0 = tap, -1 = moved beyond the touch slop
            // Paging touch slop in pixels for this display.
            final int touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();

            @Override
            public boolean onTouch(View v, MotionEvent me) {
                switch (me.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        state = 0;
                        downX = me.getX();
                        downY = me.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = Math.abs(me.getX() - downX);
                        float deltaY = Math.abs(me.getY() - downY);
                        // Recomputed on every move from the down point, so the state can return to
                        // 0. Example: with a slop of 16, moving out 20 px gives -1, and moving
                        // back to 10 px gives 0 again.
                        state = deltaY >= touchSlop || deltaX >= touchSlop ? -1 : 0;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release that ends within the slop of the down point counts as a tap on
                        // the page.
                        if (state == 0 && MerchantLazyViewPager.getClickListener(MerchantLazyViewPager.this) != null) {
                            MerchantLazyViewPager.getClickListener(MerchantLazyViewPager.this).onClick(v);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves every event to the pager, so swiping still works
                // alongside tap detection.
                return false;
            }
        });

        addView(viewPager);
        navDot = new PicassoNavigationDot(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Dots sit bottom-centred, 6 dp above the frame's lower edge.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = PicassoUtils.dip2px(getContext(), 6);
        addView(navDot, params);
        // models is still empty at construction, so the dots start hidden.
        setShowDot();
    }

    public int getCurrentItem() {
        Object[] objArr = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1371378)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1371378);
        }
        return viewPager.getCurrentItem();
    }

    public void startAutoPlay() {
        Object[] objArr = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10970367)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10970367);
            return;
        }
        // Removes any pending tick first, so at most one auto-play message is queued.
        stopAutoPlay();
        // Fewer than two models means a single page or none, so there is nothing to rotate.
        if (models.size() < 2) {
            return;
        }
        handler.sendEmptyMessageDelayed(AUTOPLAY, autoPlayInterval);
    }

    public void stopAutoPlay() {
        Object[] objArr = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7261283)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7261283);
        } else {
            handler.removeMessages(AUTOPLAY);
        }
    }

    public void loadAllPages() {
        Object[] objArr = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7852040)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7852040);
            return;
        }
        // Covers every model position; loadPage skips positions that have no cached frame.
        for (int i = 0; i < models.size(); i++) {
            loadPage(i);
        }
    }

    public void loadPage(int position) {
        Object[] objArr = new Object[]{position};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1055287)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1055287);
            return;
        }
        // Refills only frames the adapter has already created and cached, using the PicassoView
        // stored by setPagerViews.
        if (position >= 0 && pageLayouts.containsKey(position) && pageLayouts.get(position) != null && position < models.size() && models.get(position) != null) {
            fillPageView(pageLayouts.get(position), models.get(position), picassoView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Object[] objArr = new Object[]{Integer.valueOf(state)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15070869)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15070869);
            return;
        }
        if (state == 0) { // SCROLL_STATE_IDLE=0，当前页停止滑动。SCROLL_STATE_DRAGGING=1，当前页开始滑动。SCROLL_STATE_SETTLING=2
            // When the pager settled on a loop copy, it jumps to the real page without animation.
            // Example with models [C,A,B,C,A]: a swipe to position 4 set targetIndex to 1, so the
            // pager moves from 4 to 1.
            if (viewPager.getCurrentItem() != targetIndex) {
                viewPager.setCurrentItem(targetIndex, false);
            }
            // Refills both the page just left and the page now shown, then records the current one
            // for the next settle.
            loadPage(lastPagePosition);
            loadPage(viewPager.getCurrentItem());
            lastPagePosition = viewPager.getCurrentItem();
            if (lastPageIndex != currentIndex) { // 如果当前pager 与 新的pager 不同
                lastPageIndex = currentIndex; // 则旧的pager = 新的pager
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Object[] objArr = new Object[]{position};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6822112)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6822112);
            return;
        }
        // Outside loop mode the adapter position is also the dot index.
        targetIndex = position;
        currentIndex = targetIndex;
        if (loopOffset == 2) { // 循环模式下 loopOffset = 2
            if (position == 0) { // 滑到了第0项（最后一页的副本），targetIndex 移至最后一页，currentIndex 移至最后一个点
                targetIndex = models.size() - loopOffset;
            } else if (position == models.size() - 1) { // 滑到了最后一项（第一页的副本），targetIndex 移至 1，currentIndex 移至第一个点
                targetIndex = 1;
            }
            // The front copy shifts every real position up by one. Example with 3 real pages:
            // position 0 gives targetIndex 3 and currentIndex 2, and position 2 gives currentIndex
            // 1.
            currentIndex = targetIndex - 1;
        }
        navDot.setCurrentIndex(currentIndex);

        if (pageChangedListener != null) {
            // The listener fires only when the dot changes. After the silent jump from copy 4 to
            // position 1, onPageSelected(1) gives dot 0 again, so nothing is reported twice.
            if (lastPageIndex != currentIndex) {
                pageChangedListener.onChanged(currentIndex);
            }
        }
        lastPageIndex = currentIndex;
    }

    public void setAutoPlay(boolean autoPlay) {
        Object[] objArr = new Object[]{Byte.valueOf(autoPlay ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12111667)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12111667);
            return;
        }
        // Starts or stops the timer only when the value changes, so repeated calls do not reset a
        // running countdown.
        if (autoPlay != this.autoPlay) {
            if (autoPlay) {
                startAutoPlay();
            } else {
                stopAutoPlay();
            }
        }
        this.autoPlay = autoPlay;
    }

    public void setAutoPlayTimeInteval(int intervalInSecond) {
        Object[] objArr = new Object[]{Integer.valueOf(intervalInSecond)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10480358)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10480358);
        } else {
            // Converts seconds to milliseconds. Example: 3 becomes 3000. Values above about
            // 2147483 seconds overflow int.
            autoPlayInterval = intervalInSecond * 1000;
        }
    }

    public void setDisableScroll(boolean disableScroll) {
        Object[] objArr = new Object[]{Byte.valueOf(disableScroll ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7881241)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7881241);
        } else {
            viewPager.setDisableScroll(disableScroll);
        }
    }

    public void setDirection(int direction) {
        Object[] objArr = new Object[]{Integer.valueOf(direction)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 858949)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 858949);
            return;
        }
        // Dots are only shown for direction 0, so visibility is recomputed with the new direction.
        if (direction != this.direction) {
            this.direction = direction;
            viewPager.setDirection(direction);
            setShowDot();
        }
    }

    public void setDotLayoutParams(FrameLayout.LayoutParams layoutParams) {
        Object[] objArr = new Object[]{layoutParams};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 250131)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 250131);
        } else {
            // Replaces the bottom-centre params set up in initViewPager.
            navDot.setLayoutParams(layoutParams);
        }
    }

    public void setDotNormalColor(int color) {
        Object[] objArr = new Object[]{Integer.valueOf(color)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12064380)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12064380);
        } else {
            navDot.setDotNormalColor(color);
        }
    }

    public void setDotNormalDrawable(int resId) {
        Object[] objArr = new Object[]{Integer.valueOf(resId)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14922373)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14922373);
        } else {
            navDot.setDotNormalId(resId);
        }
    }

    public void setDotPressedColor(int color) {
        Object[] objArr = new Object[]{Integer.valueOf(color)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5730467)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5730467);
        } else {
            navDot.setDotPressedColor(color);
        }
    }

    public void setDotPressedDrawable(int resId) {
        Object[] objArr = new Object[]{Integer.valueOf(resId)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3260489)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3260489);
        } else {
            navDot.setDotPressedId(resId);
        }
    }

    /**
     * Stores the listener for the pager's tap detector and does not pass it to super.
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnPageChangedListener(LazyViewPager.OnPageChangedListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }

    /**
     * initPos is a dot index on the real pages. The call rebuilds models, positions the pager,
     * refreshes the dots and schedules a refill of the cached frames.
     */
    public void setPagerViews(PicassoModel[] pageModels, final boolean loop, PicassoView picassoView, int initPos) {
        Object[] objArr = {pageModels, Byte.valueOf(loop ? (byte) 1 : (byte) 0), picassoView, Integer.valueOf(initPos)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10128524)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10128524);
            return;
        }
        List<PicassoModel> loopModels = buildLoopModels(pageModels, loop);
        this.picassoView = picassoView;
        // buildLoopModels adds copies only for two or more pages, so a looped list always has at
        // least four entries and this matches whether copies were added.
        boolean withOffset = loop && loopModels != null && loopModels.size() > 3;
        loopOffset = withOffset ? 2 : 0;
        models.clear();
        if (loopModels != null) {
            models.addAll(loopModels);
        }
        // Example: [A,B,C], loop, initPos 0 gives models [C,A,B,C,A], loopOffset 2, currentIndex
        // 0, targetIndex 1 and 3 dots.
        currentIndex = initPos;
        targetIndex = initPos + (withOffset ? 1 : 0);
        // The dot count leaves out the loop copies. A null pageModels gives an empty models list
        // and 0 dots.
        navDot.setTotalDot(models.size() - loopOffset);
        navDot.setCurrentIndex(currentIndex);
        setShowDot();
        viewPager.getAdapter().notifyDataSetChanged();
        // On the first call lastPageIndex is -1, so the pager always moves to targetIndex then.
        if (lastPageIndex != currentIndex) {
            viewPager.setCurrentItem(targetIndex);
        }
        // Posted to the view's message queue, so the refill runs after this call returns and the
        // adapter has been notified.
        viewPager.post(new Runnable() { // 本质是 loadAllPages()
            @Override
            public void run() {
                loadAllPages();
            }
        });
        // Only the first call records the starting dot and position that later page changes are
        // compared with.
        if (lastPageIndex == -1) {
            lastPageIndex = currentIndex;
            lastPagePosition = targetIndex;
        }
    }

    public void setPager() {

    }

    public void setShowDot() {
        Object[] objArr = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10434581)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10434581);
        } else if (showPageControl && direction == 0 && models.size() > 1) {
            navDot.setVisibility(VISIBLE);
        } else {
            navDot.setVisibility(GONE);
        }
    }

    public void setShowPageControl(boolean showPageControl) {
        Object[] objArr = new Object[]{Byte.valueOf(showPageControl ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13101978)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13101978);
        } else if (showPageControl != this.showPageControl) {
            this.showPageControl = showPageControl;
            setShowDot();
        }
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto-play enabled while detached resumes when the view is attached again.
        if (autoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer before detaching, so no tick reaches a view that is off screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    public MerchantLazyViewPager(Context context) {
        this(context, null);
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12932156)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12932156);
        }
    }

    public MerchantLazyViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = MerchantLazyViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7938277)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7938277);
            return;
        }
        // These fields must exist before initViewPager, because its adapter and setShowDot read
        // models.
        models = new ArrayList<>();
        pageLayouts = new HashMap<>();
        loopOffset = 0;
        lastPagePosition = -1;
        lastPageIndex = -1;
        updating = false;
        // Created with the constructing thread's Looper, so ticks run on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == AUTOPLAY) {
                    scrollToNext();
                    // Re-arms after every tick, even when scrollToNext returned early, so the
                    // timer runs until stopAutoPlay removes the message.
                    startAutoPlay();
                }
            }
        };
        initViewPager();
    }

    /**
     * Static accessor that the adapter uses to reach the stored PicassoView.
     */
    public static PicassoView getPicassoView(MerchantLazyViewPager merchantLazyViewPager) {
        return merchantLazyViewPager.picassoView;
    }

    /**
     * Static accessor that the tap detector uses to read the current click listener when a tap is
     * released.
     */
    public static View.OnClickListener getClickListener(MerchantLazyViewPager merchantLazyViewPager) {
        return merchantLazyViewPager.clickListener;
    }
}
