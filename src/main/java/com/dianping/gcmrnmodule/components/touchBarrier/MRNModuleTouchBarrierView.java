/*
 * A React view group that, when its barrier is on, tells the nearest enclosing MRNModuleView
 * whether to keep bubbling each touch event, and asks its ancestors not to intercept a gesture in
 * progress. With the barrier off it returns the plain ReactViewGroup result. The flag starts false
 * and is changed through setBarrierEnabled.
 */
package com.dianping.gcmrnmodule.components.touchBarrier;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.dianping.gcmrnmodule.wrapperviews.MRNModuleView;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.paladin.a;

/**
 * 如果当前View响应touch事件，自身不把事件向上派发，
 * 则标记CoverView不冒泡事件，不向业务层派发
 */
public class MRNModuleTouchBarrierView extends ReactViewGroup {

    static {
        a.c(7009220292352200766L);
    }

    public boolean barrierEnabled;

    public MRNModuleTouchBarrierView(Context context) {
        super(context);
        barrierEnabled = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children and this view handle the event first; the result drives both the bubbling mark
        // and the return value.
        boolean respondsToSelf = super.dispatchTouchEvent(ev);
        // 不阻断touch事件，不标记CoverView不冒泡
        if (!barrierEnabled) {
            return respondsToSelf;
        }
        // 处理CoverView不冒泡逻辑
        ViewParent result = getParent();
        // Climbs any number of non-MRNModuleView parents; if none is found, nothing is marked.
        while (result != null && !(result instanceof MRNModuleView)) {
            result = result.getParent();
        }
        // Bubbling is kept only when nothing in this subtree consumed the event.
        if (result != null) {
            ((MRNModuleView) result).setNeedBubbling(!respondsToSelf);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Interception is blocked during down and move and released on up; other actions,
                // such as cancel, leave the request as it was.
                getParent().requestDisallowInterceptTouchEvent(true);
                return respondsToSelf;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                return respondsToSelf;
            default:
                return respondsToSelf;
        }
    }

    public void setBarrierEnabled(boolean barrierEnabled) {
        this.barrierEnabled = barrierEnabled;
    }
}
