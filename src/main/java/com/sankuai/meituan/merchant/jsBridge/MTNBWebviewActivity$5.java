/*
 * Click handler for the two-item photo dialog: item 0 takes a photo and item 1 picks from the
 * album. Any other index does nothing.
 */
package com.sankuai.meituan.merchant.jsBridge;

import android.content.DialogInterface;

class MTNBWebviewActivity$5 implements DialogInterface.OnClickListener {
    final MTNBWebviewActivity activity;

    MTNBWebviewActivity$5(MTNBWebviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            this.activity.takePhoto();
        } else if (which == 1) {
            this.activity.pickFromAlbum();
        }
    }
}
