/*
 * Photo callback for the camera path. Unlike the album path, which uses the returned intent's
 * data, it builds a file URI from the result path. It delivers that URI if the size check passes
 * and null otherwise.
 */
package com.sankuai.meituan.merchant.jsBridge;

import android.net.Uri;

import java.io.File;

import unnamed.PhotoCallback;
import unnamed.PhotoResult;

class MTNBWebviewActivity$4 implements PhotoCallback {
    final MTNBWebviewActivity activity;

    MTNBWebviewActivity$4(MTNBWebviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(PhotoResult result) {
        if (!MTNBWebviewActivity.isFileTooLargeFor(this.activity, result.getPath())) {
            Uri uri = Uri.fromFile(new File(result.getPath()));
            MTNBWebviewActivity.deliverResultTo(this.activity, uri);
        } else {
            MTNBWebviewActivity.deliverResultTo(this.activity, null);
        }
    }

}
