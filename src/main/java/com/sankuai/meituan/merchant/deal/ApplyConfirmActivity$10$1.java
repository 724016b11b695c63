/*
 * Positive-button handler of the success dialog built in ApplyConfirmActivity$10; it opens the
 * redirect URL from the activity's selfAutoBillInfo through MerchantURI.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.DialogInterface;
import android.net.Uri;

import com.sankuai.meituan.merchant.data.MerchantURI;

import unnamed.ScoreFormatter;

class ApplyConfirmActivity$10$1
    implements DialogInterface.OnClickListener
{

    final ApplyConfirmActivity$10 task;

    ApplyConfirmActivity$10$1(ApplyConfirmActivity$10 task)
    {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        if (dialoginterface != null)
        {
            String s = task.activity.selfAutoBillInfo.getRedirectUrl();
            // When ScoreFormatter.isEmpty reports the URL empty, the click has no further effect.
            if (!ScoreFormatter.isEmpty(s))
                MerchantURI.startActivity(task.activity, Uri.parse(s), null);
        }
    }
}
