/*
 * Square editing view that keeps all of its parent's touch handling. It adds a running count of
 * extra fingers landing while another is already down, exposed through getMultiFingerCount. The
 * parent's onTouchEvent always runs first and its result is returned unchanged; then the view
 * redraws.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dianping.camscanner.SquareEditView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MerchantSquareEditView extends SquareEditView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nothing in this class resets the count, so it keeps totalling for the life of the view.
     */
    public int multiFingerCount;

    static {
        a.c(3667157504971407408L);
    }

    public MerchantSquareEditView(Context context) {
        super(context);

        Object[] objArr = {context};
        ChangeQuickRedirect chgRedirect = MerchantSquareEditView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 16594128)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 16594128);
        }
    }

    public MerchantSquareEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        Object[] objArr = {context, attrs};
        ChangeQuickRedirect chgRedirect = MerchantSquareEditView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 3758385)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 3758385);
        }
    }

    public MerchantSquareEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Object[] objArr = {context, attrs, defStyleAttr};
        ChangeQuickRedirect chgRedirect = MerchantSquareEditView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 1890796)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 1890796);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect chgRedirect = MerchantSquareEditView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 3533116)) {
            return (boolean)PatchProxy.accessDispatch(objArr, this, chgRedirect, 3533116);
        }
        boolean res = super.onTouchEvent(event);
        // count down / pointer-down events while more than one finger is on the screen
        if (event.getPointerCount() > 1 && event.getActionMasked() % MotionEvent.ACTION_POINTER_DOWN == 0) {
            multiFingerCount++;
        }
        // Redraws after every event, whether or not the count changed.
        invalidate();
        return res;
    }

    public int getMultiFingerCount() {
        return multiFingerCount;
    }
}
