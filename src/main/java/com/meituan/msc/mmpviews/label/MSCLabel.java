/*
 * Turns clicks on the label view into label taps. onTouchEvent keeps the base view group's
 * handling and return value. When the context is a ReactContext and the TouchClickDetector reports
 * a click, it copies the event and posts it to the native modules queue thread. There the shadow
 * node for this view's id is looked up and, if it is an MPLabelShadowNode, receives the copy
 * through dispatchTouch.
 */
package com.meituan.msc.mmpviews.label;

import android.content.Context;
import android.view.MotionEvent;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;
import com.meituan.msc.uimanager.UIImplementation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ShadowNode;
import unnamed.TouchClickDetector;

public class MSCLabel extends MPBaseViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7318150140156367072L);
    }

    /**
     * Click detector for this view, fed every event that passes the ReactContext check in
     * onTouchEvent.
     */
    public TouchClickDetector touchDetector;

    public MSCLabel(Context context) {
        super(context);

        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MSCLabel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9979400)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9979400);
            return;
        }
        touchDetector = new TouchClickDetector();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = MSCLabel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16260432)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16260432);
        }

        // The base handling runs first, and its result is returned on every path, so forwarding a
        // tap never changes whether the event counts as consumed.
        boolean handled = super.onTouchEvent(event);
        if (!(getContext() instanceof ReactContext)) {
            return handled;
        }

        if (!touchDetector.isClick(event)) {
            return handled;
        }

        ReactContext reactContext = (ReactContext) getContext();
        // A copy is taken because Android may recycle the original MotionEvent once dispatch
        // returns, while the runnable reads it later on another thread.
        final MotionEvent eventCopy = MotionEvent.obtain(event);
        reactContext.runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {
                UIImplementation uiImplementation = reactContext.getUIImplementation();
                // This view's getId() is used as the tag for the shadow node lookup.
                ShadowNode shadow = uiImplementation.resolveShadowNode(getId());
                if (!(shadow instanceof MPLabelShadowNode)) {
                    return;
                }

                MPLabelShadowNode labelNode = (MPLabelShadowNode) shadow;
                labelNode.dispatchTouch(eventCopy);
            }
        });

        return handled;
    }
}
