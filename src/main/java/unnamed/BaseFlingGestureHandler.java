/*
 * Extends the multi-finger gesture base with fling tracking. A subclass calls startTracking so
 * that each event is fed into an Android VelocityTracker. stopTracking then computes velocityX and
 * velocityY in pixels per second and releases the tracker. onTouchEvent resets state when pointers
 * change, applies a cancel queued by markPendingCancel at the next event, records the current
 * event before passing it to the superclass, and ends tracking when a lift leaves too few pointers
 * or the gesture is cancelled. All of it runs on the UI thread, as the annotation requires.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.core.gesture.AndroidGesturesManager;

import java.util.Set;

@UiThread
public abstract class BaseFlingGestureHandler<L> extends MultiFingerGesture<L> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True between startTracking and stopTracking; markPendingCancel only queues a cancel while
     * this is true.
     */
    public boolean tracking;
    /**
     * Non-null only after startTracking and before stopTracking, which recycles it and sets it
     * back to null.
     */
    public VelocityTracker velocityTracker;
    public Set<Integer> pointerIdSet;
    /**
     * Set by markPendingCancel and consumed by the next onTouchEvent, which clears it before
     * resetting and stopping.
     */
    public boolean pendingCancel;
    /**
     * Hold the velocities from the last stopTracking that had a tracker, in pixels per second;
     * otherwise they keep their old values.
     */
    public float velocityX;
    public float velocityY;

    public BaseFlingGestureHandler(Context context, AndroidGesturesManager gesturesManager) {
        super(context, gesturesManager);
        Object[] objArr = {context, gesturesManager};
        ChangeQuickRedirect changeQuickRedirect = BaseFlingGestureHandler.changeQuickRedirect;
        // When PatchProxy reports support, the call goes to accessDispatch and the body below is
        // skipped; the other methods with this check behave the same way.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3080270)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3080270);
            return;
        }
        // createPointerIds is abstract and runs from this constructor, before a subclass's own
        // field initializers, so an implementation must not rely on its instance fields and must
        // return a non-null set.
        pointerIdSet = createPointerIds();
    }

    public Set<Integer> getPointerIds() {
        return pointerIdSet;
    }

    @NonNull
    public abstract Set<Integer> createPointerIds();

    public void markPendingCancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BaseFlingGestureHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3029340)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3029340);
            return;
        }
        // A cancel can only be queued for a tracking handler; otherwise the call does nothing.
        if (isTracking()) {
            pendingCancel = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = BaseFlingGestureHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 344983)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 344983);
        }
        final int action = event.getActionMasked();

        // A finger landing, a finger lifting while others stay, or a cancel changes the pointer
        // set, so gesture state is reset before the event is handled.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL) {
            onReset();
        }

        // A queued cancel takes effect at this event. stopTracking still computes the velocity
        // from the events recorded so far before the tracker is freed.
        if (pendingCancel) {
            pendingCancel = false;
            onReset();
            stopTracking();
        }

        // The event is recorded before the superclass sees it, and only once startTracking has
        // created a tracker.
        if (velocityTracker != null) {
            velocityTracker.addMovement(getCurrentEvent());
        }

        boolean handled = super.onTouchEvent(event);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // pointerIds is the superclass's pointer set. For example, with a minimum of two,
                // lifting one of two fingers leaves one, which ends tracking and reports the event
                // as handled.
                if (pointerIds.size() < getMinPointerCount() && tracking) {
                    handled = true;
                    stopTracking();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    handled = true;
                    stopTracking();
                }
                break;
            default:
                break;
        }

        return handled;
    }

    public void startTracking() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BaseFlingGestureHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9690239)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9690239);
            return;
        }
        tracking = true;
        // Repeated startTracking calls reuse the existing tracker, so movement already recorded is
        // kept.
        if (velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
    }

    public void stopTracking() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BaseFlingGestureHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9218674)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9218674);
            return;
        }
        tracking = false;
        if (this.velocityTracker != null) {
            // 1000 sets the units to pixels per second: a 50-pixel move over 100 ms gives 500.
            this.velocityTracker.computeCurrentVelocity(1000);
            // Velocities are read before recycle, because the tracker must not be used after it
            // goes back to the pool.
            this.velocityX = this.velocityTracker.getXVelocity();
            this.velocityY = this.velocityTracker.getYVelocity();
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
        // onReset runs even when no tracker existed.
        onReset();
    }

    public boolean isTracking() {
        return tracking;
    }
}
