/*
 * Negative-button handler of the success dialog built in ApplyConfirmActivity$10; it finishes the
 * activity whenever the dialog reference passed in is non-null.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.DialogInterface;

class ApplyConfirmActivity$10$2
    implements DialogInterface.OnClickListener
{

    final ApplyConfirmActivity$10 task;

    ApplyConfirmActivity$10$2(ApplyConfirmActivity$10 task)
    {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        if (dialoginterface != null)
            task.activity.finish();
    }
}
