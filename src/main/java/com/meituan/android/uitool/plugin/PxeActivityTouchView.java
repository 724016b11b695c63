/*
 * A FrameLayout that first hands each touch event to the top Activity reported by ActivityUtils2,
 * when there is one and it is not reported unavailable. It then lets its own children handle the
 * same event through the normal FrameLayout dispatch. Each constructor and the dispatch method
 * first ask PatchProxy whether a replacement exists for that method's key string. If one does, the
 * replacement runs and the rest of that body is skipped.
 */
package com.meituan.android.uitool.plugin;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.uitool.utils.ActivityUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards touch events to the current Activity before handling them itself.
 */
public class PxeActivityTouchView extends FrameLayout {
    /**
     * Static patch hook passed, together with a per-method key string, to every PatchProxy check
     * in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class loads, registering this class's key with PaladinResolver.
        PaladinResolver.register("d99d1231be1eee7288c802fb485f2e82");
    }

    public PxeActivityTouchView(@NonNull Context context) {
        super(context);
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = PxeActivityTouchView.changeQuickRedirect;
        // The super call has already run before this check, so a patched constructor only replaces
        // what follows it.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "f0caaa3f9c80f6202c9d19efd4cdbc88",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "f0caaa3f9c80f6202c9d19efd4cdbc88");
            return;
        }
    }

    public PxeActivityTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = PxeActivityTouchView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "9f01664067f1d8b93b4ed7058019864c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "9f01664067f1d8b93b4ed7058019864c");
            return;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Object[] os = {ev};
        ChangeQuickRedirect changeQuickRedirect = PxeActivityTouchView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "3770ea430223d8d9184961acd279ea83",
                4611686018427387904L)) {
            // A patched version supplies the boolean result, and the Activity forwarding below is
            // skipped.
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "3770ea430223d8d9184961acd279ea83");
        }
        // The same MotionEvent instance goes to the Activity first and then to this view.
        Activity activity = ActivityUtils2.getTopActivity();
        if (activity != null) {
            // A null Activity, or one that ActivityUtils2 reports unavailable, receives nothing,
            // but the event still reaches this view below.
            if (!ActivityUtils2.isUnavailable(activity)) {
                activity.dispatchTouchEvent(ev);
            }
        }
        // Only this result is returned and whatever the Activity's dispatch returned is discarded,
        // so this view's own dispatch decides whether the event counts as consumed.
        return super.dispatchTouchEvent(ev);
    }
}
