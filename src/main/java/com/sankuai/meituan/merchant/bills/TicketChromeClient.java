/*
 * Web chrome client for the bill ticket page: turns JavaScript alerts into app dialogs and reports
 * page load progress to the activity's window progress.
 */
package com.sankuai.meituan.merchant.bills;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;

class TicketChromeClient extends WebChromeClient {
    final BillsTicketActivity activity;


    TicketChromeClient(BillsTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.dialog_title)
               .setMessage(message)
               .setPositiveButton(R.string.dialog_iknow, new JsAlertConfirmListener(this, result))
               .show();
        // Returning true tells WebView that the alert is handled here, so the page waits for
        // result.confirm() from JsAlertConfirmListener.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // WebView reports 0 to 100, while Activity.setProgress expects 0 to 10000, so 50 percent
        // becomes 5000.
        activity.setProgress(progress * 100);
    }
}
