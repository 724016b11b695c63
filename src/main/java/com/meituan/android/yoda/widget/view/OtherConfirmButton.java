/*
 * A BaseButton subclass with two behaviours of its own: a fixed bid string, and an event report
 * when applyBid is called. The one- and two-argument constructors both reach the three-argument
 * one, passing R.style.YodaBase_CommonButton as defStyleAttr, which goes on to BaseButton. onDraw
 * adds nothing to BaseButton's drawing. applyBid stores the same constant that getBid returns.
 * Each method first lets PatchProxy dispatch to a patch when isSupport reports one, and then
 * returns without running its own body.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import com.meituan.android.yoda.model.EventModel;

public class OtherConfirmButton extends BaseButton {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is loaded, before any instance exists.
        Paladin.trace(-4984066584896939250L);
    }

    public OtherConfirmButton(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11716045)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11716045);
        }
    }

    public OtherConfirmButton(Context context, AttributeSet attrs) {
        // A layout inflated without an explicit style therefore ends up using this style resource.
        this(context, attrs, R.style.YodaBase_CommonButton);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4212514)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4212514);
        }
    }

    public OtherConfirmButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9012728)) {
            // When a patch is dispatched here, BaseButton's constructor has already run.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9012728);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7290699)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7290699);
            return;
        }
        // Unless a patch takes over above, the drawing comes entirely from BaseButton.
        super.onDraw(canvas);
    }

    @Override
    public void applyBid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11323102)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11323102);
            return;
        }
        // The bid is stored on the button before the event built from this button is reported.
        // Each call to applyBid reports once more, so repeated calls give repeated reports.
        setBid("b_xrl5o12c");
        EventModel.of(this).report();
    }

    @Override
    public String getBid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8804507)) {
            // A patch's return value is cast to String and used in place of the constant.
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8804507);
        }
        // This literal must match the one in applyBid, or the stored bid and the returned bid will
        // differ.
        return "b_xrl5o12c";
    }
}
