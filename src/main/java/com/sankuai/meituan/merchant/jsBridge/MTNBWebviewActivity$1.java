/*
 * Touch listener that records the WebView's current URL in the activity's back history. It always
 * returns false, so the WebView still handles the touch, and it swallows any exception.
 */
package com.sankuai.meituan.merchant.jsBridge;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

class MTNBWebviewActivity$1 implements View.OnTouchListener {
    final MTNBWebviewActivity activity;

    MTNBWebviewActivity$1(MTNBWebviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            if (null == result) {
                return false;
            }
            // A URL equal to the last entry is skipped, so repeated touches on one page don't
            // stack duplicates: with history [a] and currentUrl a, the history stays [a].
            if ((this.activity.currentUrl != null) && (this.activity.history.isEmpty() || !this.activity.history.get(this.activity.history.size() - 1).equals(this.activity.currentUrl))) {
                this.activity.history.add(this.activity.currentUrl);
            }
        } catch (Exception exception) {}

        return false;
    }
}
