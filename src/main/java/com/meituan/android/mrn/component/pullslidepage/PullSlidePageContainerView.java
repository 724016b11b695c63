/*
 * Turns vertical pull-down drags into touch events for JavaScript and can take over such drags
 * from its child views. dispatchTouchEvent records where each gesture starts and reports each
 * touch to JavaScript through sendTouchEvent, but reports moves only after onInterceptTouchEvent
 * has taken the gesture. The two methods share the start coordinates and the hasIntercept flag.
 * Interception stays off until setEnableInterceptTouchEvent turns it on.
 */
package com.meituan.android.mrn.component.pullslidepage;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.mrn.horn.ComponentHornDelegate;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.ListUtils;

public class PullSlidePageContainerView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Canonical class name, used as the log tag for the debug output in onInterceptTouchEvent.
     */
    public static final String TAG;
    /**
     * Gesture start point in this view's coordinates, set on each ACTION_DOWN and used as the
     * origin for the intercept test and for dx and dy.
     */
    public float initialMotionX;
    public float initialMotionY;
    /**
     * Set from JavaScript through the manager; while false, onInterceptTouchEvent never claims a
     * gesture.
     */
    public boolean enableIntercept;
    /**
     * True once this view has claimed the current gesture; it is cleared on the next down and lets
     * ACTION_MOVE events reach JavaScript.
     */
    public boolean hasIntercept;

    static {
        Paladin.record(1202553781912210546L);
        TAG = PullSlidePageContainerView.class.getCanonicalName();
    }

    public PullSlidePageContainerView(@NonNull Context context) {
        super(context);
        // When a patch is registered through PatchProxy, the call goes to it and the body below is
        // skipped; the same check opens the other methods.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3449428)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3449428);
            return;
        }
        // 是否允许拦截判断
        this.enableIntercept = false;
        this.hasIntercept = false;
    }

    public PullSlidePageContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 3161656)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 3161656);
            return;
        }
        // 是否允许拦截判断
        this.enableIntercept = false;
        this.hasIntercept = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 14206490)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 14206490);
        }
        // Stays empty for actions not matched below, such as a second pointer going down, and
        // those are still reported because they are not moves.
        String eventName = "";
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                eventName = "ACTION_DOWN";
                initialMotionX = event.getX();
                initialMotionY = event.getY();

                // Stops ancestors, such as a scrolling parent, from taking the gesture, so this
                // view decides whether to intercept.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                eventName = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_UP:
                eventName = "ACTION_UP";

                break;
            case MotionEvent.ACTION_CANCEL:
                eventName = "ACTION_CANCEL";
                break;
            default:
                break;
        }
        // Down, up and cancel are always reported; moves are reported only after interception, so
        // JavaScript sees drags this view owns.
        if (hasIntercept || event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            sendTouchEvent(eventName, event.getActionMasked(), event.getX(), event.getY());
        }
        // Dispatch goes on as usual, and super calls onInterceptTouchEvent, so on a down
        // hasIntercept is reset after that down has been reported.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, 3488009)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, 3488009);
        }
        boolean shouldIntercept = false;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            hasIntercept = false;
        }

        // Offsets from the down point; a positive y means the finger has moved down.
        final float y = ev.getY() - initialMotionY;
        final float x = ev.getX() - initialMotionX;

        // A drag must go mostly downward: from a down at (100,200) to (110,240), y=40 and x=10,
        // and 40 > 2*10, so the drag is intercepted; a move to (130,240) gives 40 > 60, which
        // fails.
        if (enableIntercept && action == MotionEvent.ACTION_MOVE && y > 0 && y > Math.abs(x) * 2) {
            shouldIntercept = true;
        }

        // On device models listed in the remote config, a second test must also pass. An empty or
        // missing list leaves the result as it was.
        List<String> specialPhoneModels = ComponentHornDelegate.getHornConfig().getPullSlidePageSpecialPhoneModel();
        if (!ListUtils.isListEmpty(specialPhoneModels) && specialPhoneModels.contains(Build.MODEL)) {
            // Requires a vertical lead of more than 5 pixels: y=40, x=10 gives 40 > 15, which
            // passes.
            boolean intercept = (Math.abs(y) > Math.abs(x) + 5);
            shouldIntercept = shouldIntercept && intercept;
            FLog.d(TAG, "special phone model " + Build.MODEL + " ： " + intercept);
        }

        FLog.d(TAG, "yDiff： " + y + "   xDiff： " + x);

        // After returning true, the framework sends the rest of the gesture to this view and
        // cancels it for the children, so hasIntercept stays true until the next down.
        if (shouldIntercept) {
            hasIntercept = true;
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setEnableInterceptTouchEvent(boolean enable) {
        enableIntercept = enable;
    }

    /**
     * Despite their names, previousX and previousY are the current event coordinates; dx and dy
     * measure from the gesture's start point.
     */
    public void sendTouchEvent(String action, int eventType, float previousX, float previousY) {
        if (PatchProxy.isSupport(new Object[]{action, eventType, previousX, previousY}, this, changeQuickRedirect, 12706271)) {
            PatchProxy.accessDispatch(new Object[]{action, eventType, previousX, previousY}, this, changeQuickRedirect, 12706271);
            return;
        }
        WritableMap mapTouch = Arguments.createMap();
        double dx = previousX - initialMotionX;
        double dy = previousY - initialMotionY;
        mapTouch.putDouble("x0", initialMotionX);
        mapTouch.putDouble("y0", initialMotionY);
        mapTouch.putDouble("dx", dx);
        mapTouch.putDouble("dy", dy);
        mapTouch.putDouble("moveX", previousX);
        mapTouch.putDouble("moveY", previousY);
        mapTouch.putString("eventName", action);
        mapTouch.putInt("eventType", eventType);
        // event emitter
        // 获取React上下文
        ReactContext rc = null;
        // The event is sent only when the view was created with a React context; otherwise nothing
        // is sent.
        if (getContext() instanceof ReactContext) {
            rc = (ReactContext)getContext();
        }
        // 发送JS事件
        if (rc != null) {
            // Targets this view's React tag, so the event reaches the onTouchEvent handler on the
            // matching JavaScript component.
            rc.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onTouchEvent", mapTouch);
        }
    }
}
