/*
 * Hover-capable view group whose touch handling lets checkbox and radio logic take touches first
 * and otherwise declines touches when it sits inside a label. onTouchEvent runs the base handling
 * first, then tries MSCCheckbox and then MSCRadio forwarding, and returns the base result if
 * either one reports that it handled the event.
 */
package com.meituan.msc.mmpviews.view;

import android.content.Context;
import android.view.MotionEvent;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.label.MSCLabel;
import com.meituan.msc.mmpviews.radio.MSCRadio;
import com.meituan.msc.mmpviews.switcher.MSCCheckbox;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ViewTreeUtils;

public class MPViewGroup extends MPBaseHoverViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean z = true;
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4804116)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4804116)).booleanValue();
        }
        // Base handling runs before any forwarding, so its result is what gets returned in the
        // forwarding cases.
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        if (MSCCheckbox.dispatchTouchToCheckbox(motionEvent, this)) {
            return onTouchEvent;
        }
        if (MSCRadio.forwardTouchEvent(motionEvent, this)) {
            return onTouchEvent;
        }
        // Inside a label the touch is not consumed here
        if (ViewTreeUtils.findParent(this, MSCLabel.class) == null) {
            z = false;
        }
        // z is true only when a label ancestor exists, and then false is returned so that the
        // event is not consumed here. Without a label ancestor the base result stands.
        return z ? false : onTouchEvent;
    }

    public MPViewGroup(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15743493)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15743493);
        }
    }

    static {
        Paladin.register(-3569593273653034812L);
    }
}
