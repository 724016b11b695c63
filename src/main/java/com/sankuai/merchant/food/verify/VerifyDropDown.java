/*
 * A dropdown for the verify screens that keeps all of PoiDropDown's behaviour and only supplies
 * its own layout resource through getLayoutId.
 */
package com.sankuai.merchant.food.verify;

import android.content.Context;
import android.util.AttributeSet;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.datacenter.businessdata.PoiDropDown;

public class VerifyDropDown extends PoiDropDown {

    /**
     * The three constructors match the standard View constructors, so the view can be created in
     * code or inflated from XML.
     */
    public VerifyDropDown(Context context) {
        super(context);
    }

    public VerifyDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyDropDown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return ResIds.LayoutRes.verify_drop_down;
    }
}
