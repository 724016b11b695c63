/*
 * A FrameLayout that hands its touches and drawing to a pluggable Behavior. setBehavior installs
 * one, calls its onAttach and, for a PxeBaseBehavior, registers this view as the callback, so the
 * behavior can call refresh to have the view re-laid-out and redrawn. While a behavior is set,
 * onTouchEvent forwards down, move and up events to it and consumes the whole gesture. onDraw lets
 * the behavior paint after the view's own drawing. Leaving the window or calling clearAndHide
 * triggers the behavior's onDetach. Every constructor and method first checks PatchProxy.isSupport
 * and, when it is true, hands the call to PatchProxy.accessDispatch instead of running its body.
 */
package com.meituan.android.uitool.plugin

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.meituan.android.uitool.base.behavior.Behavior
import com.meituan.android.uitool.base.behavior.PxeBaseBehavior
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PxeHotspotView : FrameLayout, PxeBaseBehavior.Callback {

    /**
     * Public and writable. Assigning it directly skips the onAttach call and the callback
     * registration that setBehavior performs.
     */
    var mBehavior: Behavior? = null

    /**
     * Delegates down to the three-argument constructor, so that body runs before this one.
     */
    constructor(context: Context) : this(context, null, 0) {
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, false,
                "c0214d4caf7a110c11e404511f1dabe0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, false,
                "c0214d4caf7a110c11e404511f1dabe0")
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        if (PatchProxy.isSupport(arrayOf(context, attrs), this, changeQuickRedirect, false,
                "1b18df88bc432345c57b008616431f51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(context, attrs), this, changeQuickRedirect, false,
                "1b18df88bc432345c57b008616431f51")
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (PatchProxy.isSupport(arrayOf(context, attrs, defStyleAttr), this, changeQuickRedirect, false,
                "09690f340909f01462aa4f43c2983e7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(context, attrs, defStyleAttr), this, changeQuickRedirect, false,
                "09690f340909f01462aa4f43c2983e7a")
        }else{
            // A ViewGroup skips onDraw by default. Clearing the flag lets onDraw run, and with it
            // the behavior's drawing, but only when the constructor was not dispatched.
            setWillNotDraw(false)
        }
    }

    fun setBehavior(behavior: Behavior?) {
        if (PatchProxy.isSupport(arrayOf(behavior), this, changeQuickRedirect, false,
                "08d6b980c360f1b764866af4ff8ddaa6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(behavior), this, changeQuickRedirect, false,
                "08d6b980c360f1b764866af4ff8ddaa6")
            return
        }
        // A null argument leaves any current behavior in place.
        if (behavior != null) {
            mBehavior = behavior
            // onAttach runs before setCallback, so during onAttach this view is not yet registered
            // as the behavior's callback.
            mBehavior?.onAttach()
            if (mBehavior is PxeBaseBehavior) {
                (mBehavior as PxeBaseBehavior).setCallback(this)
            }
        }
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false,
                "6fa107250a6f2dc06c86565733a501f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false,
                "6fa107250a6f2dc06c86565733a501f1")
            return
        }
        // The behavior is detached and dropped, so later touches and draws fall back to plain
        // FrameLayout handling until setBehavior is called again.
        super.onDetachedFromWindow()
        mBehavior?.onDetach()
        mBehavior = null
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (PatchProxy.isSupport(arrayOf(ev), this, changeQuickRedirect, false,
                "2e3f672c4a982f711de692eb6ea7b1f6", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(ev), this, changeQuickRedirect, false,
                "2e3f672c4a982f711de692eb6ea7b1f6") as Boolean
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (PatchProxy.isSupport(arrayOf(event), this, changeQuickRedirect, false,
                "44a47c3da389ad40b19616ae52043b4b", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(event), this, changeQuickRedirect, false,
                "44a47c3da389ad40b19616ae52043b4b") as Boolean
        }
        // With a behavior set, every action returns true, including ones not forwarded such as
        // cancel, so super.onTouchEvent never sees the gesture. With none, the FrameLayout default
        // decides.
        return mBehavior?.run {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> onTouchDown(event)
                MotionEvent.ACTION_UP -> {
                    onTouchUp(event)
                    // The framework normally fires the click from super.onTouchEvent, which is
                    // skipped here. Calling performClick on release keeps click listeners and
                    // accessibility clicks working.
                    performClick()
                }
                MotionEvent.ACTION_MOVE -> onTouchMove(event)
            }
            true
        } ?: super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false,
                "72794c18a2358cb96569c6a027e1d580", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false,
                "72794c18a2358cb96569c6a027e1d580") as Boolean
        }
        return super.performClick()
    }

    override fun onDraw(canvas: Canvas?) {
        if (PatchProxy.isSupport(arrayOf(canvas), this, changeQuickRedirect, false,
                "9764a7171d4824f1ed69c21ba11afd19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(canvas), this, changeQuickRedirect, false,
                "9764a7171d4824f1ed69c21ba11afd19")
            return
        }
        super.onDraw(canvas)
        // Called after super.onDraw on the same canvas, so the behavior paints over the view's own
        // drawing.
        mBehavior?.onDraw(canvas)
    }

    fun clearAndHide() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false,
                "34581ad1121a20cc5d385c0752c980a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false,
                "34581ad1121a20cc5d385c0752c980a6")
            return
        }
        // Unlike onDetachedFromWindow, this leaves mBehavior set after its onDetach runs.
        removeAllViews()
        mBehavior?.onDetach()
        visibility = View.GONE
    }

    /**
     * Reached through the PxeBaseBehavior callback. requestLayout schedules a new measure and
     * layout, and invalidate schedules onDraw so the behavior can repaint.
     */
    override fun refresh() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false,
                "013878874144c4860ca4594a19f55cb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false,
                "013878874144c4860ca4594a19f55cb7")
            return
        }
        requestLayout()
        invalidate()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        init {
            com.meituan.android.paladin.b.a("cea93110b0d5e707eb3e150614c64351")
        }
    }
}
