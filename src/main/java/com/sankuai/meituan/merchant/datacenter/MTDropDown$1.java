/*
 * Touch listener that closes its drop-down on any touch and returns false, leaving the event
 * unconsumed for other handlers.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.MotionEvent;
import android.view.View;

class MTDropDown$1 implements View.OnTouchListener {
    final MTDropDown dropDown;

    MTDropDown$1(MTDropDown dropDown) {
        this.dropDown = dropDown;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dropDown.dismiss();
        return false;
    }
}
