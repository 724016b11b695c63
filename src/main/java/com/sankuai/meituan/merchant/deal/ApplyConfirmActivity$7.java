/*
 * Toggles the agreement checkbox's selected state and sets both confirm buttons' enabled state to
 * match it, so neither button can be used while the box is unticked.
 */
package com.sankuai.meituan.merchant.deal;

import android.view.View;

class ApplyConfirmActivity$7
    implements View.OnClickListener
{

    final ApplyConfirmActivity activity;

    ApplyConfirmActivity$7(ApplyConfirmActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.agreeCheck.setSelected(!activity.agreeCheck.isSelected());
        activity.confirmRealtimeButton.setEnabled(activity.agreeCheck.isSelected());
        activity.confirmButton.setEnabled(activity.agreeCheck.isSelected());
    }
}
