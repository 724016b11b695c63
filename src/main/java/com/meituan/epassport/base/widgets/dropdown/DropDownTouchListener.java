/*
 * Touch listener that initView attaches to the popup's content view. It hands every touch to
 * EPassportDropDown.onOutsideTouch and returns that method's result, which is false, so the touch
 * is left unconsumed.
 */
package com.meituan.epassport.base.widgets.dropdown;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DropDownTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final EPassportDropDown host;

    public DropDownTouchListener(EPassportDropDown host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "11e6a4f260dcbad0566434545a27fec4", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "11e6a4f260dcbad0566434545a27fec4");
        }
        return host.onOutsideTouch(v, event);
    }
}
