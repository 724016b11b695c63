/*
 * A FrameLayout that asks its parent not to intercept on each down event, can itself take over a
 * mostly downward drag, and reports touch events to React Native JS. dispatchTouchEvent runs first
 * for each event. On down it records the start point that onInterceptTouchEvent and sendTouchEvent
 * share, then reports the event. onInterceptTouchEvent measures the drag from that point and, when
 * enabled, claims the gesture, setting hasIntercept so that later move events are reported too. A
 * remotely configured list of phone models adds a stricter check on those devices.
 */
package com.dianping.maxnative.components.mcinterceptview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.RemoteConfig3;

public class MCIgnoreRequestedDisallowInterceptTouchView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(4879534854998035454L);
    }

    public static final String TAG = MCIgnoreRequestedDisallowInterceptTouchView.class.getCanonicalName();
    public float initialMotionX;
    public float initialMotionY;

    /**
     * Off by default. Only setEnableInterceptTouchEvent turns interception on.
     */
    public boolean enableIntercept;
    /**
     * Set when this view claims a gesture and reset on the next down event. It decides whether
     * move events are reported.
     */
    public boolean hasIntercept;
    /**
     * The device model is matched against this value by substring, so an empty or null value turns
     * the extra check off.
     */
    public String specialPhoneConfig;

    public MCIgnoreRequestedDisallowInterceptTouchView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14906343)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14906343);
        } else {
            // Both constructors reset the flags and load the model list in the same way.
            enableIntercept = false;
            hasIntercept = false;
            specialPhoneConfig = "";
            initConfig();
        }
    }

    public MCIgnoreRequestedDisallowInterceptTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4540800)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4540800);
        } else {
            enableIntercept = false;
            hasIntercept = false;
            specialPhoneConfig = "";
            initConfig();
        }
    }

    private void initConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 872871)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 872871);
            return;
        }
        specialPhoneConfig = RemoteConfig3.provider.getConfigProperty("pullSlidePageSpecialPhoneModel");
    }

    public void setEnableInterceptTouchEvent(boolean enable) {
        enableIntercept = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Object[] objArr = {ev};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15775125)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15775125);
        }
        boolean shouldIntercept = false;

        // On down, dispatchTouchEvent has already stored this event's point, so both diffs are
        // zero and nothing is intercepted.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            hasIntercept = false;
        }
        float curY = ev.getY();
        float curX = ev.getX();
        // Diffs are measured from the last down point, and a positive y diff means the finger
        // moved down.
        float yDiff = curY - initialMotionY;
        float xDiff = curX - initialMotionX;
        // intercept a downward drag that is mostly vertical
        if (enableIntercept && action == MotionEvent.ACTION_MOVE && yDiff > 0 && yDiff > Math.abs(xDiff) * 2) {
            // Example: yDiff 30 and xDiff -10 give 30 > 20, so the drag is taken. With xDiff 20,
            // yDiff would need to be above 40.
            shouldIntercept = true;
        }
        if (!TextUtils.isEmpty(specialPhoneConfig) && specialPhoneConfig.contains(Build.MODEL)) {
            // This rule can only cancel interception. Example: yDiff 8 and xDiff 3 pass the main
            // test (8 > 6) but fail here (8 is not above 8), so on a listed model the drag stays
            // with the child.
            boolean moveDownCond = Math.abs(yDiff) > Math.abs(xDiff) + 5;
            shouldIntercept = shouldIntercept && moveDownCond;
            new StringBuilder().append("special phone model ").append(Build.MODEL).append(" ： ").append(moveDownCond);
        }
        new StringBuilder().append("yDiff： ").append(yDiff).append("   xDiff： ").append(xDiff);
        if (shouldIntercept) {
            // Once this returns true, Android sends the rest of the gesture to this view's own
            // touch handling and stops calling this method until the next down.
            hasIntercept = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Object[] objArr = {ev};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6159802)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6159802);
        }
        String eventName = "";
        int eventType = ev.getActionMasked();
        // Action types other than these four get an empty eventName but are still reported.
        switch (eventType) {
            case MotionEvent.ACTION_DOWN:
                eventName = "ACTION_DOWN";
                initialMotionX = ev.getX();
                initialMotionY = ev.getY();
                // call getParent公开接口请求父控件不要intercept滑动事件
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                eventName = "ACTION_UP";
                break;
            case MotionEvent.ACTION_MOVE:
                eventName = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_CANCEL:
                eventName = "ACTION_CANCEL";
                break;
        }

        // move events are only reported once this view has intercepted
        if (hasIntercept || eventType != MotionEvent.ACTION_MOVE) {
            sendTouchEvent(eventName, eventType, ev.getX(), ev.getY());
        }
        // Every event is passed on to FrameLayout, which calls onInterceptTouchEvent and
        // dispatches to the children.
        return super.dispatchTouchEvent(ev);
    }

    /*
    * 上报原生的touch事件
    * */
    public void sendTouchEvent(String eventName, int eventType, float curX, float curY) {
        Object[] objArr = {eventName, new Integer(eventType), new Float(curX), new Float(curY)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2667961)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2667961);
            return;
        }
        // Example: a down at (100, 200) then an up at (110, 260) reports x0 100, y0 200, dx 10 and
        // dy 60 for the up. A down always reports dx and dy of 0.
        WritableMap event = Arguments.createMap();
        float x0 = initialMotionX;
        float y0 = initialMotionY;
        float dx = curX - x0;
        float dy = curY - y0;

        event.putDouble("x0", x0);
        event.putDouble("y0", y0);
        event.putDouble("dx", dx);
        event.putDouble("dy", dy);
        event.putDouble("moveX", curX);
        event.putDouble("moveY", curY);
        event.putString("eventName", eventName);
        event.putInt("eventType", eventType);

        ReactContext reactContext = null;
        // The event is sent only when the view's context is a ReactContext, addressed to this
        // view's id under the name onTouchEvent. Otherwise the map is built and dropped.
        if (getContext() instanceof ReactContext) {
            reactContext = (ReactContext) getContext();
        }
        if (reactContext != null) {
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onTouchEvent", event);
        }
    }
}
