package com.sankuai.merchant.digitaldish.digitaldish.ui.history;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards header tip clicks to the activity's onTipButtonClick. Holds the activity for as long as the
 * view keeps this listener.
 */
public final class TipClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DigitalDishAddHistoryDishActivity activity;

    public TipClickListener(DigitalDishAddHistoryDishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4709221910804625290ea6dd86950a95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4709221910804625290ea6dd86950a95");
            return;
        }
        activity.onTipButtonClick(view);
    }
}
