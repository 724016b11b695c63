/*
 * Base for gestures of two or more fingers: it keeps the list of tracked pointer ids in step with
 * down and up events and, on each move, records for every pair of tracked pointers the vector
 * between them in the previous and current events. onTouchEvent first asks the PointerStateTracker
 * and hasLostPointer whether the event stream is consistent. If it is not, it clears all pointer
 * data, stops a fling subclass and returns false. Otherwise, a move with at least
 * getMinPointerCount pointers and enough pressure fills pointerDeltas and, unless isPastThreshold
 * says stop, returns shouldHandleEvent. Subclasses override those hooks; with the defaults no
 * event is handled.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.DimenRes;
import android.support.annotation.UiThread;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.core.gesture.AndroidGesturesManager;
import com.sankuai.meituan.mapsdk.mapcore.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 多指手势的基类，跟踪按下的手指并计算两两手指之间的间距。
 */
@UiThread
public abstract class MultiFingerGesture<L> extends BaseGestureHandler<L> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前跟踪的手指（指针）id集合
     */
    public List<Integer> pointerIds;

    //两两指针差值的集合
    public HashMap<PointerPair, PointerDelta> pointerDeltas;

    //手指的中心点
    public PointF focusPoint;

    //指针集合状态跟踪器
    public PointerStateTracker pointerStateTracker;

    /*
     * 屏幕边缘的容差
     */
    public float edgeSlop;

    //两指间距阈值
    public float scaleThreshold;

    //显示器形态
    public DisplayMetrics displayMetrics;

    /**
     * edgeSlop is the platform edge slop in pixels for this context; scaleThreshold is not set
     * here and stays 0 until setThreshold or setThresholdRes runs.
     */
    public MultiFingerGesture(Context context, AndroidGesturesManager gesturesManager) {
        super(context, gesturesManager);
        Object[] objs = new Object[]{context, gesturesManager};
        ChangeQuickRedirect changeQuickRedirect = MultiFingerGesture.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, changeQuickRedirect, 2175803)) {
            PatchProxy.accessDispatch(objs, this, changeQuickRedirect, 2175803);
            return;
        }
        pointerIds = new ArrayList<>();
        pointerDeltas = new HashMap<>();
        focusPoint = new PointF();
        pointerStateTracker = new PointerStateTracker();

        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.edgeSlop = (float) configuration.getScaledEdgeSlop();
        this.initDisplayMetrics();
    }


    /**
     * Rebuilds pointerDeltas from scratch for every pair i < j of tracked ids; the map stays empty
     * when fewer than two ids are tracked.
     */
    private void computePointerDeltas() {
        Object[] objs = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = MultiFingerGesture.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, changeQuickRedirect, 527290)) {
            PatchProxy.accessDispatch(objs, this, changeQuickRedirect, 527290);
            return;
        }
        this.pointerDeltas.clear();
        int i = 0;

        for (int size = this.pointerIds.size() - 1; i < size; ++i) {
            for (int j = i + 1, size1 = this.pointerIds.size(); j < size1; ++j) {
                // Math.max(i, j) is always j, so a pair is kept only when both events have more
                // than j pointers. Example: three tracked ids with a previous event of two
                // pointers keep pair (0,1) and skip (0,2) and (1,2).
                if (this.getPreviousEvent().getPointerCount() > Math.max(i, j) && this.getCurrentEvent().getPointerCount() > Math.max(i, j)) {
                    int pointerIdOne = (Integer) this.pointerIds.get(i);
                    int pointerIdTwo = (Integer) this.pointerIds.get(j);

                    // Ids are mapped to per-event indices with findPointerIndex, since an id's
                    // index can differ between the two events.
                    float previousXOne = this.getPreviousEvent().getX(this.getPreviousEvent().findPointerIndex(pointerIdOne));
                    float previousYOne = this.getPreviousEvent().getY(this.getPreviousEvent().findPointerIndex(pointerIdOne));
                    float previousXTwo = this.getPreviousEvent().getX(this.getPreviousEvent().findPointerIndex(pointerIdTwo));
                    float previousYTwo = this.getPreviousEvent().getY(this.getPreviousEvent().findPointerIndex(pointerIdTwo));

                    float currentXOne = this.getCurrentEvent().getX(this.getCurrentEvent().findPointerIndex(pointerIdOne));
                    float currentYOne = this.getCurrentEvent().getY(this.getCurrentEvent().findPointerIndex(pointerIdOne));
                    float currentXTwo = this.getCurrentEvent().getX(this.getCurrentEvent().findPointerIndex(pointerIdTwo));
                    float currentYTwo = this.getCurrentEvent().getY(this.getCurrentEvent().findPointerIndex(pointerIdTwo));

                    // Each delta is the vector from the first pointer to the second, before and
                    // after.
                    this.pointerDeltas.put(new PointerPair(pointerIdOne, pointerIdTwo), new PointerDelta(previousXTwo - previousXOne, previousYTwo - previousYOne, currentXTwo - currentXOne, currentYTwo - currentYOne));
                }
            }
        }
    }

    /**
     * 是否有两指间距小于阈值
     */
    private boolean isSpanSmall() {
        Object[] objs = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = MultiFingerGesture.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, changeQuickRedirect, 9264635)) {
            return (boolean) PatchProxy.accessDispatch(objs, this, changeQuickRedirect, 9264635);
        }
        // Returns true at the first pair whose distance is below scaleThreshold, and false when no
        // pair is, including when the map is empty.
        Iterator<PointerDelta> iterator = this.pointerDeltas.values().iterator();

        float currentDistance;
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            PointerDelta pointerDelta = iterator.next();
            currentDistance = pointerDelta.getDistance();
        } while (currentDistance >= this.scaleThreshold);

        return true;
    }

    /**
     * 检查每个指针ID是否仍在MotionEvent中。
     *
     * @param moveMotionEvent 当前MotionEvent.
     * @return true 如果指针丢失的话
     */
    private boolean hasLostPointer(MotionEvent moveMotionEvent) {
        Object[] objs = new Object[]{moveMotionEvent};
        ChangeQuickRedirect changeQuickRedirect = MultiFingerGesture.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, changeQuickRedirect, 10223739)) {
            return (boolean) PatchProxy.accessDispatch(objs, this, changeQuickRedirect, 10223739);
        }
        // Returns true at the first tracked id for which findPointerIndex gives -1, meaning it is
        // absent from this event; an empty list gives false.
        Iterator<Integer> pointerIdIterator = this.pointerIds.iterator();

        int pointerId;
        int pointerIndex;
        do {
            if (!pointerIdIterator.hasNext()) {
                return false;
            }

            pointerId = (pointerIdIterator.next()).intValue();
            pointerIndex = moveMotionEvent.findPointerIndex(pointerId);
        } while (pointerIndex != -1);

        return true;
    }

    /**
     * 初始化显示器形态
     */
    private void initDisplayMetrics() {
        Object[] objs = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = MultiFingerGesture.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, changeQuickRedirect, 11592856)) {
            PatchProxy.accessDispatch(objs, this, changeQuickRedirect, 11592856);
            return;
        }
        // With a window manager, the display's real metrics are used; otherwise the metrics from
        // the context's resources.
        if (windowManager != null) {
            this.displayMetrics = new DisplayMetrics();
            this.windowManager.getDefaultDisplay().getRealMetrics(this.displayMetrics);
        } else {
            this.displayMetrics = this.context.getResources().getDisplayMetrics();
        }

    }

    private void updatePointers(MotionEvent event) {
        Object[] objs = new Object[]{event};
        ChangeQuickRedirect changeQuickRedirect = MultiFingerGesture.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, changeQuickRedirect, 14039373)) {
            PatchProxy.accessDispatch(objs, this, changeQuickRedirect, 14039373);
            return;
        }
        int itemId;
        // Only down and up actions change the list; moves and cancel leave it unchanged.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                itemId = Integer.valueOf(event.getActionIndex());
                this.pointerIds.add(Integer.valueOf(event.getPointerId(itemId)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                itemId = Integer.valueOf(event.getActionIndex());
                // Integer.valueOf makes this remove(Object), which deletes the id itself; an int
                // argument would instead remove by list position.
                this.pointerIds.remove(Integer.valueOf(event.getPointerId(itemId)));
        }

        // 跟踪到两个及以上手指时标记手势管理器
        if (!(this instanceof com.sankuai.meituan.mapsdk.core.gesture.c) && this.pointerIds.size() >= 2) {
            this.getGesturesManager().k = true;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] objs = {event};
        ChangeQuickRedirect changeQuickRedirect = MultiFingerGesture.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, changeQuickRedirect, 3102684)) {
            return (boolean) PatchProxy.accessDispatch(objs, this, changeQuickRedirect, 3102684);
        }
        int eventActionMasked = event.getActionMasked();

        if (eventActionMasked == MotionEvent.ACTION_DOWN) {
            // Display metrics are re-read at the start of each gesture.
            this.initDisplayMetrics();
        }

        //手势，手指状态切换
        boolean trackerResult = pointerStateTracker.isInvalidTransition(eventActionMasked, event.getPointerCount(), this.pointerIds.size());
        // A move that no longer contains some tracked id is also treated as inconsistent.
        boolean isChaos = trackerResult || (eventActionMasked == MotionEvent.ACTION_MOVE && hasLostPointer(event));
        if (isChaos) {
            //disable fling gesture
            if (this instanceof BaseFlingGestureHandler) {
                BaseFlingGestureHandler fling = (BaseFlingGestureHandler) this;
                if (fling.isTracking()) {
                    fling.stopTracking();
                }
            }
            // All tracked pointers and deltas are dropped, so tracking restarts from the next down
            // event.
            this.pointerIds.clear();
            this.pointerDeltas.clear();
        }

        // 状态异常时，只在 ACTION_DOWN 时重新记录指针
        if (!isChaos || eventActionMasked == MotionEvent.ACTION_DOWN) {
            this.updatePointers(event);
        }

        // The focus point is updated even for an inconsistent event.
        this.focusPoint = GestureUtils.calculateFocusPoint(event);
        if (isChaos) {
            LogUtil.i("[MultiFingerGesture] Some MotionEvents were not passed to the library or events from different view trees are merged.");
            // An inconsistent event is never handled.
            return false;
        }

        // Example: with two tracked ids, a previous pressure of 0.6 and a current one of 0.5 give
        // 0.83 > 0.67, so deltas are computed; a current pressure of 0.3 gives 0.5 and the move is
        // ignored.
        if (eventActionMasked == MotionEvent.ACTION_MOVE && this.pointerIds.size() >= this.getMinPointerCount() && this.isPressureSufficient()) {
            this.computePointerDeltas();
            // Once isPastThreshold is true, the move falls through to false.
            if (!this.isPastThreshold()) {
                return this.shouldHandleEvent();
            }
        }

        return false;
    }

    /**
     * 检查触屏事件的压力是否足够
     *
     * @return 如果当前与上一次事件的压力比超过阈值，则返回True。
     */
    public boolean isPressureSufficient() {
        Object[] objs = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = MultiFingerGesture.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, changeQuickRedirect, 13356556)) {
            return (boolean) PatchProxy.accessDispatch(objs, this, changeQuickRedirect, 13356556);
        }
        // A previous pressure of 0 yields Infinity, which passes, or NaN when both are 0, which
        // fails.
        return this.getCurrentEvent().getPressure() / this.getPreviousEvent().getPressure() > 0.67F;
    }

    /**
     * Hook for subclasses; the default declines every event that reaches it.
     */
    public boolean shouldHandleEvent() {
        return false;
    }

    public PointF getFocusPoint() {
        return this.focusPoint;
    }

    /**
     * Counts tracked ids, which can differ from the current event's pointer count.
     */
    public int getPointerCount2() {
        Object[] objs = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = MultiFingerGesture.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, changeQuickRedirect, 7187236)) {
            return (int) PatchProxy.accessDispatch(objs, this, changeQuickRedirect, 7187236);
        }
        return this.pointerIds.size();
    }

    /**
     * @return 至少要2个手指被跟踪
     */
    public int getMinPointerCount() {
        return 2;
    }

    /**
     * 默认：任意两指间距小于阈值时返回 true。
     */
    public boolean isPastThreshold() {
        Object[] objs = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = MultiFingerGesture.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, changeQuickRedirect, 2347455)) {
            return (boolean) PatchProxy.accessDispatch(objs, this, changeQuickRedirect, 2347455);
        }
        return this.isSpanSmall();
    }

    /**
     * Empty hook for subclasses.
     */
    public void onReset() {}

    public void setThreshold(float threshold) {
        // Compared in isSpanSmall against pair distances, in the same units as event coordinates.
        this.scaleThreshold = threshold;
    }

    public void setThresholdRes(@DimenRes int resId) {
        Object[] objs = new Object[]{resId};
        ChangeQuickRedirect changeQuickRedirect = MultiFingerGesture.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, changeQuickRedirect, 6310594)) {
            PatchProxy.accessDispatch(objs, this, changeQuickRedirect, 6310594);
            return;
        }
        // getDimension converts the resource to pixels for the current display.
        this.setThreshold(this.context.getResources().getDimension(resId));
    }

    @Override
    public boolean isPointerAllowed(int pointerIndex) {
        Object[] objs = new Object[]{pointerIndex};
        ChangeQuickRedirect changeQuickRedirect = MultiFingerGesture.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, changeQuickRedirect, 266901)) {
            return (boolean) PatchProxy.accessDispatch(objs, this, changeQuickRedirect, 266901);
        }

        // A pointer is allowed only when the base class allows the index and isPastThreshold is
        // false.
        return !super.isPointerAllowed(pointerIndex) || isPastThreshold() ? false : true;
    }
}
