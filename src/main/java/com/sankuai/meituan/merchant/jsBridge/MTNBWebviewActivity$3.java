/*
 * Photo callback for the album pick path. If the picked file passes the size check, it delivers
 * the data URI of the returned intent to the pending upload callback. Otherwise it delivers null,
 * so the page's file request is still answered.
 */
package com.sankuai.meituan.merchant.jsBridge;

import android.content.Intent;
import android.net.Uri;

import unnamed.PhotoCallback;
import unnamed.PhotoResult;

class MTNBWebviewActivity$3 implements PhotoCallback {
    final MTNBWebviewActivity activity;
    final Intent intent;

    MTNBWebviewActivity$3(MTNBWebviewActivity activity, Intent intent) {
        super();
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onResult(PhotoResult result) {
        if (!MTNBWebviewActivity.isFileTooLargeFor(this.activity, result.getPath())) {
            Uri uri = this.intent.getData();
            MTNBWebviewActivity.deliverResultTo(this.activity, uri);
        } else {
            MTNBWebviewActivity.deliverResultTo(this.activity, null);
        }
    }

}
