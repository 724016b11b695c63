package com.dianping.gcmrnmodule.wrapperviews;

import android.content.Context;
import android.view.MotionEvent;

import com.facebook.react.views.view.ReactViewGroup;

/**
 * The cover view that holds the React content of one module view. The touch views inside it
 * (MRNModuleTouchView, MRNModuleTouchBarrierView) mark during their dispatch whether the touch
 * should bubble out of it; a touch that must not bubble is kept here, as consumed, so the views
 * around it (the list and its cell) do not act on it too.
 */
public class MRNModuleView extends ReactViewGroup {

    private boolean mNeedBubbling = true;

    public MRNModuleView(Context context) {
        super(context);
    }

    public void setNeedBubbling(boolean needBubbling) {
        mNeedBubbling = needBubbling;
    }

    public boolean isNeedBubbling() {
        return mNeedBubbling;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each gesture bubbles until a touch view inside says otherwise.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mNeedBubbling = true;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        return mNeedBubbling ? handled : true;
    }
}
