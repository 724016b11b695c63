/*
 * Tracks swipes of a LazyViewPager found by reference and feeds each nonzero scroll offset into
 * the bound expressions. onCreate attaches a PageChangeListener. The listener records the selected
 * page and snapshots it at every scroll-state change, so each scroll can be tagged with a
 * direction. Scroll-state changes also report "start" and "end" through fireStateEvent. onDisable
 * finds the pager again to remove the listener and clear expressions.
 */
package com.dianping.ppbind;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.bindingx.core.internal.AbstractEventHandler;
import com.alibaba.android.bindingx.core.internal.k;
import com.dianping.picassocommonmodules.widget.LazyViewPager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ViewPagerEventHandler extends AbstractEventHandler {
    public PageChangeListener pageListener;

    public ViewPagerEventHandler(Context context, com.alibaba.android.bindingx.core.e platformManager,
            Object... extension) {
        super(context, platformManager, extension);
    }

    public boolean onCreate(@NonNull String sourceRef, @NonNull String sourceType) {
        // Looks the view up in the anchor instance if one is set, otherwise in the host; a missing
        // view or one that is not a LazyViewPager yields false.
        View nativeView = mPlatformManager.b()
                .findViewBy(sourceRef, TextUtils.isEmpty(mAnchorInstanceId) ? mHostId : mAnchorInstanceId);
        if (nativeView == null || !(nativeView instanceof LazyViewPager)) {
            com.alibaba.android.bindingx.core.d.a("addOnPageChangeListener fail ");
            return false;
        } else {
            LazyViewPager pager = (LazyViewPager) nativeView;
            pageListener = new PageChangeListener(pager);
            pager.addOnPageChangeListener(pageListener);
            com.alibaba.android.bindingx.core.d.a("addOnPageChangeListener success ");
            return true;
        }

    }

    public void onStart(@NonNull String sourceRef, @NonNull String sourceTyp) {

    }

    @Override
    public boolean onDisable(@NonNull String sourceRef, @NonNull String sourceType) {
        View nativeView = this.mPlatformManager.b()
                .findViewBy(sourceRef, TextUtils.isEmpty(mAnchorInstanceId) ? mHostId : mAnchorInstanceId);
        if (nativeView == null || !(nativeView instanceof LazyViewPager)) {
            com.alibaba.android.bindingx.core.d.a("addOnPageChangeListener fail ");
            return false;
        } else {
            LazyViewPager pager = (LazyViewPager) nativeView;
            // Removal needs the same instance that onCreate added, so pageListener is cleared only
            // afterwards.
            pager.removeOnPageChangeListener(pageListener);
            pageListener = null;
            clearExpressions();
            com.alibaba.android.bindingx.core.d.a("addOnPageChangeListener success ");
            return true;
        }

    }

    @Override
    public void onDestroy() {
        // Only the reference is dropped here; taking the listener off the pager is done in
        // onDisable.
        pageListener = null;
        clearExpressions();
        super.onDestroy();
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onExit(@NonNull Map<String, Object> props) {

    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        public WeakReference<LazyViewPager> pageRef;
        /**
         * Starts at 0, the ViewPager idle state; 1 means dragging and 2 means settling.
         */
        private int scrollState;
        private int currentPage;
        private int lastPage;
        private int direction;


        public PageChangeListener(LazyViewPager pager) {
            // Tracking starts from the page the pager currently shows; curItemIndex is -1 until a
            // page is set, which means page 0.
            currentPage = Math.max(pager.curItemIndex, 0);
            lastPage = currentPage;
            direction = 0;
            pageRef = new WeakReference<>(pager);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Frames with a pixel offset of zero are skipped, so a page at rest produces no
            // expression update.
            if (positionOffsetPixels != 0) {
                // 当前位置与开始滑动时的页码相同为 1，否则为 -1
                if (scrollState == 1) {
                    // Dragging and settling use the same test. ViewPager reports position as the
                    // left of the two visible pages, so a swipe from page 2 toward page 3 gives
                    // position 2, which matches lastPage, and direction 1. A swipe toward page 1
                    // gives position 1 and direction -1. In the idle state direction keeps its
                    // previous value.
                    if (lastPage == position) {
                        direction = 1;
                    } else {
                        direction = -1;
                    }
                } else if (scrollState == 2) {
                    if (lastPage == position) {
                        direction = 1;
                    } else {
                        direction = -1;
                    }
                }
                try {
                    k.b(ViewPagerEventHandler.this.mScope, positionOffset, direction, position,
                            ViewPagerEventHandler.this.mPlatformManager.a());
                    if (!ViewPagerEventHandler.this.evaluateExitExpression(ViewPagerEventHandler.this.mExitExpressionPair,
                            ViewPagerEventHandler.this.mScope)) {
                        ViewPagerEventHandler.this
                                .consumeExpression(ViewPagerEventHandler.this.mExpressionHoldersMap, ViewPagerEventHandler.this.mScope,
                                        "pagechanged");
                    }
                } catch (Exception e) {
                    // Failures in the calls above are printed and swallowed, so the scroll
                    // callback keeps running.
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onPageSelected(int position) {
            // lastPage is not changed here; it catches up only at the next scroll-state change.
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            // Taking a snapshot at every state change fixes the reference page for the direction
            // test during the drag or settle that follows.
            lastPage = currentPage;
            // Dragging reports start and idle reports end; settling fires no event.
            if (state == 1) {
                ViewPagerEventHandler.this.fireStateEvent("start");
            } else if (state == 0) {
                ViewPagerEventHandler.this.fireStateEvent("end");
            }

        }
    }

    /**
     * Sends only the state and the handler token, and only when a callback is registered.
     */
    private void fireStateEvent(String state) {
        if (mCallback != null) {
            HashMap<String, Object> event = new HashMap<>();
            event.put("state", state);
            event.put("source", mToken);
            mCallback.callback(event);
            com.alibaba.android.bindingx.core.d.a(">>>>>>>>>>>fire event:(" + state + ",)");
        }
    }
}
