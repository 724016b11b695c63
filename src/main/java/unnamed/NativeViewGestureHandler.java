/*
 * Gesture handler that forwards motion events to the view returned by r(), with its behavior
 * shaped by two flags, interceptsChildren and blocksOthers. C() routes each event according to the
 * current p() state, and B() sends the view a synthesized cancel event. O() and N() derive their
 * boolean results from state 4 and blocksOthers. The setters return this so calls can be chained.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class NativeViewGestureHandler extends com.swmansion.gesturehandler.a<NativeViewGestureHandler> {
    private boolean interceptsChildren;
    private boolean blocksOthers;

    public NativeViewGestureHandler() {
        this.L(true);
    }

    @Override
    protected void B() {
        long now = SystemClock.uptimeMillis();
        // Action 3 is MotionEvent.ACTION_CANCEL; both the down and event times are now, and the
        // coordinates are 0.
        MotionEvent motionEvent = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
        motionEvent.setAction(3);
        this.r().onTouchEvent(motionEvent);
    }

    @Override
    protected void C(MotionEvent motionEvent) {
        View view = this.r();
        int state = this.p();
        // The view always receives the up, and g() runs for every up whatever
        // the state.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            view.onTouchEvent(motionEvent);
            if ((state == 0 || state == 2) && view.isPressed()) {
                this.a();
            }
            this.g();
            return;
        }
        // In state 4 events go straight to the view; states other than 0, 2 and 4 drop the event.
        if (state != 0 && state != 2) {
            if (state == 4) {
                view.onTouchEvent(motionEvent);
            }
        } else if (this.interceptsChildren) {
            NativeViewGestureHandler.shouldInterceptTouch(view, motionEvent);
            view.onTouchEvent(motionEvent);
            this.a();
        } else if (NativeViewGestureHandler.shouldInterceptTouch(view, motionEvent)) {
            view.onTouchEvent(motionEvent);
            this.a();
        } else if (state != 2) {
            this.c();
        }
    }

    @Override
    public boolean O(com.swmansion.gesturehandler.a handler) {
        int state;
        boolean interruptible;
        // Another NativeViewGestureHandler that is in state 4 and has blocksOthers set always gets
        // false.
        if (handler instanceof NativeViewGestureHandler && (state = handler.p()) == 4 && ((NativeViewGestureHandler) handler).blocksOthers) {
            return false;
        }
        interruptible = !this.blocksOthers;
        state = this.p();
        int otherState = handler.p();
        // Otherwise the result is true only when this handler is in state 4, does not block
        // others, and the other handler is not in state 4.
        return state == 4 && otherState == 4 && interruptible ? false : state == 4 && interruptible;
    }

    private static boolean shouldInterceptTouch(View view, MotionEvent motionEvent) {
        // Views that are not ViewGroups never intercept.
        return view instanceof ViewGroup && ((ViewGroup) view).onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean N(com.swmansion.gesturehandler.a handler) {
        return !this.blocksOthers;
    }

    @Override
    public boolean P(com.swmansion.gesturehandler.a handler) {
        return super.P(handler);
    }

    public NativeViewGestureHandler setBlocksOthers(boolean blocksOthers) {
        this.blocksOthers = blocksOthers;
        return this;
    }

    public NativeViewGestureHandler setInterceptsChildren(boolean interceptsChildren) {
        this.interceptsChildren = interceptsChildren;
        return this;
    }
}
