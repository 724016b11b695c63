/*
 * Base for map gesture handlers: dispatchEvent calls handleEvent, which keeps its own copies of
 * the latest and the preceding MotionEvent and the time since the gesture's down, then passes the
 * caller's event to the subclass's onTouchEvent. Subclasses share the Context, the
 * AndroidGesturesManager and a WindowManager fetched at construction. isPointerAllowed lets a
 * subclass refuse a pointer while a tracking BaseFlingGestureHandler holds an id paired with it.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.core.gesture.AndroidGesturesManager;

import java.util.Set;

/**
 * 地图手势基类
 *
 * @param <L> 手势监听接口
 */
@UiThread
public abstract class BaseGestureHandler<L> {

    /**
     * When PatchProxy reports support for a method's key, that method returns accessDispatch's
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public AndroidGesturesManager gesturesManager;
    public WindowManager windowManager;

    public boolean enabled;
    public L listener;

    /**
     * Both are copies owned by this handler and recycled on later events, so callers of the
     * getters must not keep them past the next dispatch.
     */
    public MotionEvent currentEvent;
    public MotionEvent previousEvent;
    /**
     * A down at 1000 ms and a current event at 1250 ms give 250.
     */
    public long elapsedTime;

    public BaseGestureHandler(Context context, AndroidGesturesManager gesturesManager) {
        if (PatchProxy.isSupport(new Object[]{context, gesturesManager}, this, changeQuickRedirect, 14379554)) {
            PatchProxy.accessDispatch(new Object[]{context, gesturesManager}, this, changeQuickRedirect, 14379554);
            return;
        }
        enabled = true;
        this.context = context;
        this.gesturesManager = gesturesManager;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setListener(L listener) {
        this.listener = listener;
    }

    /**
     * 分发事件
     */
    public boolean dispatchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 14557404)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 14557404);
        }
        return handleEvent(event);
    }

    /**
     * 处理event
     */
    private boolean handleEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 3686281)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 3686281);
        }
        // A null event changes no state and returns false.
        if (event == null) {
            return false;
        } else {
            // The old previous copy is released before currentEvent moves into its place, so at
            // most two copies are held; on the third event the first is recycled and the second
            // becomes previous.
            if (previousEvent != null) {
                previousEvent.recycle();
                previousEvent = null;
            }
            if (currentEvent != null) {
                previousEvent = MotionEvent.obtain(currentEvent);
                currentEvent.recycle();
                currentEvent = null;
            }
            currentEvent = MotionEvent.obtain(event);
            elapsedTime = currentEvent.getEventTime() - currentEvent.getDownTime();
            return onTouchEvent(event);
        }
    }

    public boolean isPointerAllowed(int pointerId) {
        if (PatchProxy.isSupport(new Object[]{pointerId}, this, changeQuickRedirect, 11468024)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{pointerId}, this, changeQuickRedirect, 11468024);
        }
        if (listener == null || !enabled) {
            return false;
        }
        // A pointer is refused when a set from the manager's b() contains it and any id in that
        // set belongs to a tracking BaseFlingGestureHandler from a(); for example, set {0,1},
        // pointer 1 and a fling handler tracking 0 give false.
        for (Set<Integer> restrictedPair : gesturesManager.b()) {
            if (restrictedPair.contains(pointerId)) {
                for (int id : restrictedPair) {
                    for (BaseGestureHandler handler : gesturesManager.a()) {
                        if (handler instanceof BaseFlingGestureHandler) {
                            if (((BaseFlingGestureHandler) handler).getPointerIds().contains(id) && ((BaseFlingGestureHandler) handler).isTracking()) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    public MotionEvent getCurrentEvent() {
        return currentEvent;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public AndroidGesturesManager getGesturesManager() {
        return gesturesManager;
    }

    public MotionEvent getPreviousEvent() {
        return previousEvent;
    }
}
