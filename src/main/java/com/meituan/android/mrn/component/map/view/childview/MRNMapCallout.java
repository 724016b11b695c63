/*
 * A React Native view group used as a marker's callout: it takes all touches away from its
 * children, reports a press to JavaScript as an onCalloutPress event addressed to its own view id,
 * and forwards refresh requests to the marker it is linked to. setParentMarker must be called
 * before tryRefreshInfoWindow does anything, and its own touch handling never calls onClick.
 */
package com.meituan.android.mrn.component.map.view.childview;

import android.view.MotionEvent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNMapCallout extends ReactViewGroup {

    public static ChangeQuickRedirect changeQuickRedirect;

    //ReacetNative上下文
    public ThemedReactContext mContext;

    // react中提供的宽度和高度
    public int width, height;

    public MRNMarkerView mMarkerView;

    static {
        Paladin.record(7766118345951397939L);
    }

    public MRNMapCallout(ThemedReactContext context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1763759)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1763759);
            // Returning here skips storing the context, so mContext stays null and dispatchEvent
            // sends nothing.
            return;
        }
        mContext = context;
    }


    /**
     * 手动处理view的点击事件
     */
    public void onClick() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 793026)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 793026);
            return;
        }
        // The event carries no payload, so the JavaScript handler only learns which view was
        // pressed.
        dispatchEvent("onCalloutPress", null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Claiming every gesture keeps the callout's children from ever receiving touches.
        return true;
    }

    public void setParentMarker(MRNMarkerView parentMarker) {
        mMarkerView = parentMarker;
    }

    /**
     * 如果要更新布局输入框中的内容，则需要让infowindow刷新一落
     */
    public void tryRefreshInfoWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3391466)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3391466);
            return;
        }
        // With no linked marker, the refresh request is dropped.
        if (mMarkerView != null) {
            mMarkerView.tryRefreshInfoWindow();
        }
    }

    /**
     * 派发事件
     *
     * @param eventName
     * @param event
     */
    private void dispatchEvent(String eventName, WritableMap event) {
        if (PatchProxy.isSupport(new Object[]{eventName, event}, this, changeQuickRedirect, 15098789)) {
            PatchProxy.accessDispatch(new Object[]{eventName, event}, this, changeQuickRedirect, 15098789);
            return;
        }
        ReactContext context = mContext;
        // A null context means no event is sent.
        if (context == null) return;
        RCTEventEmitter eventEmitter = context.getJSModule(RCTEventEmitter.class);
        eventEmitter.receiveEvent(getId(), eventName, event);
    }

}
