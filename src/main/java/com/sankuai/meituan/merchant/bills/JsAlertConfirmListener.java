/*
 * Dialog button listener that confirms the JavaScript alert TicketChromeClient showed, which
 * releases the page that is waiting on that alert.
 */
package com.sankuai.meituan.merchant.bills;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertConfirmListener implements DialogInterface.OnClickListener {
    final TicketChromeClient chromeClient;
    final JsResult result;


    JsAlertConfirmListener(TicketChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
