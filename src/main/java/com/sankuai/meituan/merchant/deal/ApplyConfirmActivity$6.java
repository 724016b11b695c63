/*
 * Click handler whose action depends on the deal's Confirm settings. When isAllowSetBegintime is
 * true it opens the date choice through setConfirmDate; otherwise it submits immediately with
 * realtime false.
 */
package com.sankuai.meituan.merchant.deal;

import android.view.View;

import com.sankuai.merchant.deal.data.DealInfo;

class ApplyConfirmActivity$6
    implements View.OnClickListener
{

    final ApplyConfirmActivity activity;
    final DealInfo.Confirm confirm;

    ApplyConfirmActivity$6(ApplyConfirmActivity activity, DealInfo.Confirm confirm)
    {
        this.activity = activity;
        this.confirm = confirm;
    }

    @Override
    public void onClick(View view)
    {
        if (confirm.isAllowSetBegintime())
        {
            activity.setConfirmDate(view);
            return;
        } else
        {
            activity.submitConfirm(false);
            return;
        }
    }
}
