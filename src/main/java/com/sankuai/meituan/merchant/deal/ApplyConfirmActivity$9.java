/*
 * Dialog button handler that submits the confirmation with realtime false, regardless of which
 * dialog or button triggered it.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.DialogInterface;

class ApplyConfirmActivity$9
    implements DialogInterface.OnClickListener
{

    final ApplyConfirmActivity activity;

    ApplyConfirmActivity$9(ApplyConfirmActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.submitConfirm(false);
    }
}
