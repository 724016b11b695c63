/*
 * Binds a deal's apply button by handing all setup to DealButtonHelper, and supplies a fixed text
 * for the unavailable state.
 */
package com.sankuai.merchant.deal.button;

import android.content.Context;
import android.widget.Button;

import com.meituan.android.paladin.b;
import com.sankuai.merchant.deal.DealButtonHelper;
import com.sankuai.merchant.deal.data.FoodDealDetail;

public class DealButtonBinder extends BaseDealButton {

    static {
        b.a("48bee1774aa8a6afc98a985148d7e6ae");
    }

    @Override
    public void updateButton(final Context context, final FoodDealDetail info, final Button btnApply, final ButtonCallbacks.Listener listener) {
        // Button setup from the deal detail happens entirely in DealButtonHelper.
        DealButtonHelper.setupButton(context, btnApply, info);
    }

    @Override
    public String getUnavailableLabel() {
        // The same constant label is returned on every call.
        return "设置不可用";
    }
}
