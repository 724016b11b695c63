/*
 * Reuses PoiDropDown unchanged except that getLayoutId supplies verify_drop_down. All three
 * constructors pass their arguments straight to the matching PoiDropDown ones, so the view can be
 * built from code or inflated from XML.
 */
package com.sankuai.merchant.business.verify;

import android.content.Context;
import android.util.AttributeSet;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.datacenter.businessdata.PoiDropDown;

public class VerifyDropDown extends PoiDropDown {
    public VerifyDropDown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerifyDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyDropDown(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.verify_drop_down;
    }

}
