/*
 * Clickable text span that opens WebviewActivity on the contract-detail page for the activity's
 * deal. It draws its text in the text_select color and turns off the underline that ClickableSpan
 * would otherwise add.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.more.WebviewActivity;

class ApplyConfirmActivity$1 extends ClickableSpan
{

    final ApplyConfirmActivity activity;

    ApplyConfirmActivity$1(ApplyConfirmActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity.instance, WebviewActivity.class);
        // The URL is built at click time from the ecom_host string resource, the contract path and
        // activity.dealId, so the dealId current at the click is used.
        intent.putExtra("url", activity.getString(R.string.ecom_host) + "/m/contract/detail/" + activity.dealId);
        intent.putExtra("title", "Acme\u5408\u540C");
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint textpaint)
    {
        textpaint.setColor(activity.getResources().getColor(R.color.text_select));
        textpaint.setUnderlineText(false);
    }
}
