/*
 * Shows the ticket activity's progress bar while a page loads and hides it when loading finishes,
 * checking that the bar is not null before touching it.
 */
package com.sankuai.meituan.merchant.bills;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TicketWebViewClient extends WebViewClient {
    final BillsTicketActivity activity;


    TicketWebViewClient(BillsTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (activity.progressBar != null) {
            // isShown is also false while an ancestor is hidden, in which case the bar is set
            // VISIBLE again.
            if(activity.progressBar.isShown() == false)
                activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (activity.progressBar != null) {
            if(activity.progressBar.isShown() == true)
                activity.progressBar.setVisibility(View.GONE);
        }
    }
}
