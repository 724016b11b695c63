/*
 * Click handler that submits the confirmation in realtime mode by calling submitConfirm with true,
 * with no date-selection step.
 */
package com.sankuai.meituan.merchant.deal;

import android.view.View;

class ApplyConfirmActivity$5
    implements View.OnClickListener
{

    final ApplyConfirmActivity activity;

    ApplyConfirmActivity$5(ApplyConfirmActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.submitConfirm(true);
    }
}
