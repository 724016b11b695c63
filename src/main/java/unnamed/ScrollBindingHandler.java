/*
 * Connects a scrolling view, found by id through the platform manager, to the inherited scroll
 * event handling. onCreate registers one listener suited to the view types, onDisable posts that
 * listener's removal to the view's thread, and onDestroy clears the listener fields. Each listener
 * turns raw callbacks into position, delta and turn values and passes them to handleScrollEvent.
 * ViewScrollListener also fires turn events. The RecyclerView listener sends an endScroll map
 * through mCallback when scrolling stops.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alibaba.android.bindingx.core.internal.AbstractScrollEventHandler;
import com.dianping.picasso.view.scroller.CustomizedScrollView;

import java.util.HashMap;
import java.util.Map;

public class ScrollBindingHandler extends AbstractScrollEventHandler {

    static {
        com.meituan.android.paladin.a.c(1903550881847242694L);
    }

    /**
     * Each successful onCreate path sets exactly one of these three fields. onDisable reads them
     * to unregister, and clearListeners nulls all three.
     */
    public ViewScrollListener viewScrollListener;
    public CustomizedScrollView.OnScrollChangeListener scrollChangeListener;
    public RecyclerScrollListener recyclerScrollListener;

    public ScrollBindingHandler(Context context, BindingEnvironment environment, Object... params) {
        super(context, environment, params);
        viewScrollListener = null;
        scrollChangeListener = null;
        recyclerScrollListener = null;

    }

    @Override
    public boolean onCreate(@NonNull String anchorInstanceId, @NonNull String eventType) {
        String targetId;
        // The host id is the fallback when no anchor instance id is stored. The anchorInstanceId
        // argument is passed separately, as the first lookup parameter.
        if (TextUtils.isEmpty(mAnchorInstanceId))
            targetId = mHostId;
        else
            targetId = mAnchorInstanceId;

        final View targetView = mPlatformManager.f().findViewBy(anchorInstanceId, targetId);
        View scrollerView = mPlatformManager.f().findViewBy(anchorInstanceId, true, targetId);
        // Without a target view no listener is registered and false is returned.
        if (targetView == null)
            return false;

        if (scrollerView != null) {
            // The checks run in a fixed order. A CustomizedScrollView scroller uses its own change
            // callback. Otherwise an XPBinderScrollable target is watched through the scroller's
            // tree observer. Otherwise a RecyclerView scroller gets an OnScrollListener.
            if (scrollerView instanceof CustomizedScrollView) {
                scrollChangeListener = new ScrollChangeListener();
                ((CustomizedScrollView) scrollerView).addScrollChangeListener(scrollChangeListener);
                return true;
            } else if (targetView instanceof XPBinderScrollable) {
                ViewTreeObserver observer = scrollerView.getViewTreeObserver();
                // A missing or dead observer returns false here instead of falling back to the
                // target's observer.
                if (observer == null || !observer.isAlive()) {
                    return false;
                }
                viewScrollListener = new ViewScrollListener(targetView);
                observer.addOnScrollChangedListener(viewScrollListener);
                return true;
            } else if (scrollerView instanceof RecyclerView) {
                recyclerScrollListener = new RecyclerScrollListener();
                RecyclerView recyclerView = (RecyclerView) scrollerView;
                recyclerView.addOnScrollListener(recyclerScrollListener);
                return true;
            }
        }

        // Reached when there is no scroller, or when the scroller is none of the handled types.
        ViewTreeObserver observer = targetView.getViewTreeObserver();
        if (observer != null && observer.isAlive()) {
            viewScrollListener = new ViewScrollListener(targetView);
            observer.addOnScrollChangedListener(viewScrollListener);
            return true;
        }
        return false;
    }


    @Override
    public boolean onDisable(@NonNull String anchorInstanceId, @NonNull String eventType) {
        super.onDisable(anchorInstanceId, eventType);

        String targetId;
        if (TextUtils.isEmpty(mAnchorInstanceId))
            targetId = mHostId;
        else
            targetId = mAnchorInstanceId;

        final View targetView = mPlatformManager.f().findViewBy(anchorInstanceId, targetId);
        final View scrollerView = mPlatformManager.f().findViewBy(anchorInstanceId, true, targetId);
        if (targetView == null)
            return false;

        if (scrollerView != null) {
            if (scrollerView instanceof CustomizedScrollView) {
                // Removal is queued on the view's thread. The listener field is read when the
                // removal is posted, not when the runnable runs.
                final CustomizedScrollView.OnScrollChangeListener changeListener = scrollChangeListener;
                scrollerView.post(new Runnable() {
                    @Override
                    public void run() {
                        ((CustomizedScrollView) scrollerView).removeScrollChangeListener(changeListener);
                    }
                });
                return true;
            } else if (scrollerView instanceof RecyclerView) {
                final RecyclerScrollListener recyclerListener = recyclerScrollListener;
                scrollerView.post(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView recyclerView = (RecyclerView) scrollerView;
                        recyclerView.removeOnScrollListener(recyclerListener);
                    }
                });
            }
        }

        ViewTreeObserver observer;
        // Picks the same observer onCreate registered on: the scroller's observer for an
        // XPBinderScrollable target, otherwise the target's.
        if (scrollerView != null && targetView instanceof XPBinderScrollable) {
            observer = scrollerView.getViewTreeObserver();
        } else {
            observer = targetView.getViewTreeObserver();
        }

        if (observer == null || !observer.isAlive())
            return false;

        final ViewTreeObserver finalObserver = observer;
        final ViewScrollListener finalListener = viewScrollListener;
        // The removal is posted on the scroller when there is one, otherwise on the target.
        final View childView = scrollerView == null ? targetView : scrollerView;
        childView.post(new Runnable() {
            @Override
            public void run() {
                // isAlive is checked again because the observer can die between posting and
                // running.
                if (finalObserver != null && finalObserver.isAlive())
                    finalObserver.removeOnScrollChangedListener(finalListener);
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On an Activity, clearListeners runs on the UI thread; otherwise it runs directly. It
        // only nulls the fields, and unregistering is left to onDisable. clearExpressions runs at
        // once, possibly before the posted clear.
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clearListeners();
                }
            });
        } else {
            clearListeners();
        }
        clearExpressions();
    }

    /**
     * Registration is done entirely in onCreate, so starting needs no extra work.
     */
    @Override
    public void onStart(@NonNull String anchorInstanceId, @NonNull String eventType) {
        // do nothing
    }

    @Override
    public void onActivityResume() {
        // do nothing
    }

    @Override
    public void onActivityPause() {
        // do nothing
    }

    /**
     * Sends mCallback, when set, a map with state endScroll and source set to mToken. It also
     * holds position x/y, last deltas dx/dy and turn offsets tdx/tdy, each passed through
     * nativeToWeb. Only RecyclerScrollListener calls this, on reaching the idle state.
     */
    private void notifyEndScroll(int panX, int panY, int deltaX, int deltaY, int turnX, int turnY) {
        if (mCallback != null) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("state", "endScroll");
            double _nativeX = this.mPlatformManager.e().nativeToWeb(panX);
            double _nativeY = this.mPlatformManager.e().nativeToWeb(panY);
            resultMap.put("x", _nativeX);
            resultMap.put("y", _nativeY);
            double _nativeDx = this.mPlatformManager.e().nativeToWeb(deltaX);
            double _nativeDy = this.mPlatformManager.e().nativeToWeb(deltaY);
            resultMap.put("dx", _nativeDx);
            resultMap.put("dy", _nativeDy);
            double _nativeTurnX = this.mPlatformManager.e().nativeToWeb(turnX);
            double _nativeTurnY = this.mPlatformManager.e().nativeToWeb(turnY);
            resultMap.put("tdx", _nativeTurnX);
            resultMap.put("tdy", _nativeTurnY);
            resultMap.put("source", mToken);
            mCallback.callback(resultMap);
            BindingLogger.log(">>>>>>>>>>>fire event:( endScroll," + _nativeX + "," + _nativeY + "," + _nativeDx + "," + _nativeDy + "," + _nativeTurnX + "," + _nativeTurnY + ")");
        }
    }

    private void clearListeners() {
        if (viewScrollListener != null) {
            viewScrollListener = null;
        }
        if (scrollChangeListener != null) {
            scrollChangeListener = null;
        }
        if (recyclerScrollListener != null) {
            recyclerScrollListener = null;
        }
    }

    class ScrollChangeListener implements CustomizedScrollView.OnScrollChangeListener {
        public ScrollChangeListener() {
        }

        @Override
        public void onScrollChange(CustomizedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Deltas come from the old and new offsets the view supplies. Turn offsets are 0
            // because this path tracks no turns.
            int dxScroll = scrollX - oldScrollX;
            int dyScroll = scrollY - oldScrollY;
            handleScrollEvent(scrollX, scrollY, dxScroll, dyScroll, 0, 0);
        }
    }

    /**
     * Tracks position itself because the tree observer callback carries no coordinates.
     * lastX/lastY start at 0, so the first callback reports the full offset as its delta: a first
     * event at y=120 gives dy=120.
     */
    private class ViewScrollListener implements ViewTreeObserver.OnScrollChangedListener {
        public int lastX;
        public int lastY;

        public int turnStartX;
        public int turnStartY;

        public int deltaX;
        public int deltaY;

        public View view;

        public ViewScrollListener(View v) {
            lastX = 0;
            lastY = 0;
            turnStartX = 0;
            turnStartY = 0;
            deltaX = 0;
            deltaY = 0;
            view = v;
        }

        @Override
        public void onScrollChanged() {
            int currentX;
            int currentY;

            // XPBinderScrollable views report their own offsets; other views fall back to
            // View.getScrollX/Y.
            if (view instanceof XPBinderScrollable) {
                currentX = ((XPBinderScrollable) view).getXPBinderScrollX();
                currentY = ((XPBinderScrollable) view).getXPBinderScrollY();
            } else {
                currentX = view.getScrollX();
                currentY = view.getScrollY();
            }

            // The observer fires for scrolls anywhere in the view tree, so callbacks that leave
            // this view's position unchanged are dropped.
            if (currentX == lastX && currentY == lastY)
                return;

            int dxScroll = currentX - lastX;
            int dyScroll = currentY - lastY;

            lastX = currentX;
            lastY = currentY;

            if (dxScroll == 0 && dyScroll == 0)
                return;

            boolean directionChanged = false;

            // a reversal of the vertical direction starts a new turn
            if (!isSameDirection(dyScroll, deltaY)) {
                // isSameDirection is false when either value is 0. The first vertical move, and
                // any purely horizontal step, therefore also start a turn.
                turnStartY = lastY;
                directionChanged = true;
            }

            // turnStartX is never moved from 0, so turnX equals lastX. Example: scrolling down to
            // y=300 and then up to y=280 gives dy=-20 against a positive deltaY, so
            // turnStartY=280, turnY=0 and a turn event fires. A further move to y=250 gives
            // turnY=-30 with no turn event.
            int turnX = lastX - turnStartX;
            int turnY = lastY - turnStartY;

            // Stored only after the comparison, so the next callback compares against this step.
            deltaX = dxScroll;
            deltaY = dyScroll;

            // For the same step, the turn event goes out before the scroll event.
            if (directionChanged)
                fireEventByState("turn", currentX, currentY, dxScroll, dyScroll, turnX, turnY);

            handleScrollEvent(lastX, lastY, dxScroll, dyScroll, turnX, turnY);
        }

        private boolean isSameDirection(int direction1, int direction2) {
            if ((direction1 > 0 && direction2 > 0) || (direction1 < 0 && direction2 < 0))
                return true;
            return false;
        }
    }

    class RecyclerScrollListener extends RecyclerView.OnScrollListener {

        /**
         * The running totals stand in for the scroll offset, because onScrolled supplies only
         * deltas.
         */
        public int totalDx;
        public int totalDy;

        public int lastDx;
        public int lastDy;

        public RecyclerScrollListener() {
            totalDx = 0;
            totalDy = 0;

            lastDx = 0;
            lastDy = 0;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            lastDx = dx;
            lastDy = dy;

            totalDx += dx;
            totalDy += dy;

            // Clamping keeps the totals from going negative: deltas of 50 then -80 leave totalDy
            // at 0, not -30.
            if (totalDx <= 0) {
                totalDx = 0;
            }

            if (totalDy <= 0) {
                totalDy = 0;
            }

            // When the list cannot scroll further up, totalDy is forced to 0 whatever the summed
            // deltas say.
            if (!recyclerView.canScrollVertically(-1)) {
                totalDy = 0;
            }

            // Turn offsets are 0 because this listener tracks no direction changes.
            handleScrollEvent(totalDx, totalDy, dx, dy, 0, 0);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Reaching idle emits endScroll with the totals and the deltas from the last
            // onScrolled call.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                notifyEndScroll(totalDx, totalDy, lastDx, lastDy, 0, 0);
            }
        }
    }
}
