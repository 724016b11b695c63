/*
 * A RecyclerView that never intercepts touch events from its children and, although it still
 * passes each event to RecyclerView's own handling, always reports it as unconsumed. Because of
 * this, events it sees keep propagating to its parent. The constructors only add a PatchProxy
 * check after the super call. onInterceptTouchEvent has no check and returns false on every call,
 * while onTouchEvent is checked first.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WrapRecyclerView extends RecyclerView {

    /**
     * Static and shared by every instance; read by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect quickRedirect;

    public WrapRecyclerView(Context context) {
        super(context);
        if(PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "17823fb041111eec00f13fc6e80069a4", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "17823fb041111eec00f13fc6e80069a4", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "3f967a40c17b7c0714684c30549989b6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "3f967a40c17b7c0714684c30549989b6", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, quickRedirect, false, "3bfa4a1ba1c4e68694bc29146209a496", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, quickRedirect, false, "3bfa4a1ba1c4e68694bc29146209a496", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * 从不拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Without interception, a child that takes ACTION_DOWN receives the rest of the
            // gesture, so this view never takes over a drag that starts on a child.
            return false;
    }

    /**
     * 交给RecyclerView处理，但总是返回未消费
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the redirect takes this call, its Boolean result is returned instead of the fixed
        // false below.
        if(PatchProxy.isSupport(new Object[]{ev}, this, quickRedirect, false, "91fd17cec2ed5792b2487da4444d7841", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{ev}, this, quickRedirect, false, "91fd17cec2ed5792b2487da4444d7841", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else {
            // RecyclerView still sees the event and updates its own touch state. Because false is
            // returned even for ACTION_DOWN, Android stops delivering the rest of that gesture to
            // this view.
            super.onTouchEvent(ev);
            return false;
        }
    }
}
