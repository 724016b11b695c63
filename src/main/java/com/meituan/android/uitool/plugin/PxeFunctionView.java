/*
 * Hosts a pluggable TouchBehavior inside a FrameLayout. setBehavior attaches the behavior and,
 * when it is also a BehaviorHost, registers this view as its callback, so the behavior can call
 * refresh() to re-layout and redraw. While a behavior is set, down, move and up actions go to its
 * onDown, onMove and onUp, every touch reaching onTouchEvent is consumed, and onDraw lets it
 * paint; without one, touch handling falls back to FrameLayout. Detaching from the window calls
 * the behavior's onDetach and drops it, so a new one must be set after re-attachment. Each method
 * first asks PatchProxy.isSupport and, if it answers true, hands the call to
 * PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.android.uitool.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.uitool.base.behavior.BehaviorHost;
import com.meituan.android.uitool.base.behavior.TouchBehavior;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PxeFunctionView extends FrameLayout implements BehaviorHost.BehaviorCallback {
    /**
     * Static redirect slot passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("147f6feb4fd30c3d8da3998b088a7729");
    }

    private TouchBehavior behavior;

    public PxeFunctionView(Context context) {
        // Setup runs through the two-argument constructor into the three-argument one; this
        // PatchProxy check runs only after that whole chain has finished.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "120d35a03009fb8ef69c090acddf329e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "120d35a03009fb8ef69c090acddf329e");
            return;
        }
    }

    public PxeFunctionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "25e52cfe71d1895b365671cb30e24438", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "25e52cfe71d1895b365671cb30e24438");
            return;
        }
    }

    public PxeFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f6d177acbe3e7541cf05a3d7b29ef7fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f6d177acbe3e7541cf05a3d7b29ef7fd");
            return;
        }
        // A FrameLayout, like any ViewGroup, skips onDraw by default; clearing this flag is what
        // lets the behavior's onDraw below be reached.
        setWillNotDraw(false);
    }

    public void setBehavior(TouchBehavior _behavior) {
        if (PatchProxy.isSupport(new Object[]{_behavior}, this, changeQuickRedirect, false, "d28977143bc633ed6e3b92bc72a67c94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{_behavior}, this, changeQuickRedirect, false, "d28977143bc633ed6e3b92bc72a67c94");
            return;
        }
        // A null argument is ignored, and any current behavior stays in place.
        if (_behavior != null) {
            behavior = _behavior;
            // onAttach runs before the callback is registered, so the behavior has no host
            // callback from this view until onAttach returns.
            behavior.onAttach();
            if (behavior instanceof BehaviorHost) {
                ((BehaviorHost) behavior).setCallback(this);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e907e426ccd7b3fe98c9f5eed86cbc01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e907e426ccd7b3fe98c9f5eed86cbc01");
            return;
        }
        super.onDetachedFromWindow();
        if (behavior != null) {
            behavior.onDetach();
            // Clearing the field makes later touch events fall back to FrameLayout and stops
            // onDraw from reaching the old behavior.
            behavior = null;
        }
    }

    /*
     * 使用behavior之后，不要再去维护手势逻辑
     * */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "0833e792231fb0c2f3c6a892cc079094", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "0833e792231fb0c2f3c6a892cc079094");
        }
        // Interception is left to FrameLayout, so a behavior sees a gesture in onTouchEvent only
        // when no child consumes its ACTION_DOWN.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "26ca5176dd9187c18cf77743478930dd", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "26ca5176dd9187c18cf77743478930dd");
        }
        if (behavior != null) {
            // getAction() is not masked, so multi-touch pointer actions and ACTION_CANCEL fall to
            // default; they are consumed but reach no behavior method.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    behavior.onDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    behavior.onMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    behavior.onUp(event);
                    // While a behavior is set, View's own click handling in onTouchEvent is
                    // bypassed, so performClick is called here after onUp to keep click listeners
                    // and accessibility clicks firing.
                    performClick();
                    break;
                default:
                    break;
            }
        } else {
            return super.onTouchEvent(event);
        }
        // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ffd29f8ae7277ae6853d00c0300df35", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ffd29f8ae7277ae6853d00c0300df35");
        }
        return super.performClick();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "a7215649c9a42b4e1e8d267787655e3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "a7215649c9a42b4e1e8d267787655e3a");
            return;
        }
        super.onDraw(canvas);
        // This runs after the frame's own background but before children are drawn in
        // dispatchDraw, so behavior output appears beneath any child views.
        if (behavior != null) {
            behavior.onDraw(canvas);
        }
    }

    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5b34e3a4e65440bf20a1e2d9c30e9ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5b34e3a4e65440bf20a1e2d9c30e9ad");
            return;
        }
        // Called by the behavior through BehaviorCallback; invalidate schedules onDraw, which
        // repaints the behavior's content.
        requestLayout();
        invalidate();
    }
}
