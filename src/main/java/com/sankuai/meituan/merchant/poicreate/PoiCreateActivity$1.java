/*
 * Text-change callback shared by the name, address and phone fields; each edit re-runs
 * updateConfirmEnabled so the confirm button follows the required fields.
 */
package com.sankuai.meituan.merchant.poicreate;

import com.sankuai.meituan.merchant.mylib.TextChangeListener;

class PoiCreateActivity$1
        implements TextChangeListener {
    final PoiCreateActivity activity;

    PoiCreateActivity$1(PoiCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged() {
        this.activity.updateConfirmEnabled();
    }
}
