/*
 * A React view group that, after dispatching each touch event, tells the nearest enclosing
 * MRNModuleView to keep bubbling only when the event went unhandled here. Unlike the barrier view,
 * it does this for every event and never changes interception.
 */
package com.dianping.gcmrnmodule.components.touchbackground;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.dianping.gcmrnmodule.wrapperviews.MRNModuleView;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.paladin.a;

/**
 * 能影响 cover view 是否向外冒泡事件的组件
 */
public class MRNModuleTouchView extends ReactViewGroup {

    public MRNModuleTouchView(Context context) {
        super(context);
    }

    static {
        a.c(-6421591016952042905L);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean respondsToSelf = super.dispatchTouchEvent(ev);

        ViewParent result = getParent();

        // Climbs parents until an MRNModuleView is found; with none, the result is returned
        // without marking.
        while (result != null && !(result instanceof MRNModuleView)) {
            result = result.getParent();
        }
        if (result != null) {
            ((MRNModuleView) result).setNeedBubbling(!respondsToSelf);
        }

        return respondsToSelf;
    }
}
