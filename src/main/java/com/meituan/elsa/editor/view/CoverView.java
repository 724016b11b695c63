/*
 * A plain view that claims every touch event it receives, so it can lie over other views and keep
 * touches from reaching them.
 */
package com.meituan.elsa.editor.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 这里会一直消费掉所有事件
 */
public class CoverView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6284464994884052532L);
    }

    public CoverView(Context context) {
        super(context);
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = CoverView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15565046)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15565046);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes each event, including ACTION_DOWN, so the rest of the gesture is
        // also delivered here.
        return true;
    }
}
