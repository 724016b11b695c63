/*
 * A LinearLayout that turns the start of a touch into a click: on each ACTION_DOWN it calls the
 * listener set by setOnMakerClickListener with itself, then returns false so the gesture is never
 * consumed here and stays free for other views.
 */
package com.meituan.android.mrn.component.map.view.childview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InterceptLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setOnMakerClickListener is called; while null, touches are ignored and
     * still not consumed.
     */
    public View.OnClickListener mOnClickListener;

    static {
        Paladin.record(5687634720980032424L);
    }

    public InterceptLinearLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13488941)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13488941);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 7946183)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 7946183);
        }
        // Firing on ACTION_DOWN rather than ACTION_UP runs the listener as soon as a finger lands,
        // even if the gesture later turns into a drag.
        if (mOnClickListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            mOnClickListener.onClick(this);
        }
        return false;
    }

    public void setOnMakerClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
