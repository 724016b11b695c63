/*
 * Handles the confirm button of the success dialog and picks where to go from the activity's
 * intentFromCode. Codes 1 and 4 go back to PoiListActivity. Code 2 reopens the web view at webUrl
 * with the new poi id added. Code 3 sets result 200 and opens the save result's redirect URL. Any
 * other code does nothing.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.content.DialogInterface;
import android.content.Intent;

import com.sankuai.meituan.merchant.more.WebviewActivity;

class SavePoiResultDialogTask$1 implements DialogInterface.OnClickListener {
    final /* synthetic */ SavePoiResultDialogTask this$1;

    SavePoiResultDialogTask$1(SavePoiResultDialogTask task) {
        this.this$1 = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        switch (this.this$1.this$0.intentFromCode) {
            case 1:
            case 4:
                intent = new Intent(this.this$1.this$0.instance, PoiListActivity.class);
                // Activities above an existing list screen are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.this$1.this$0.startActivity(intent);
                return;
            case 2:
                // The separator is "&" when webUrl already holds "?", otherwise "?". With poiId 5,
                // "a?x=1" becomes "a?x=1&newpoi=5" and "a" becomes "a?newpoi=5".
                String url = this.this$1.this$0.webUrl + (this.this$1.this$0.webUrl.contains("?") ? "&" : "?") + "newpoi=" + this.this$1.this$0.poiId;
                intent = new Intent(this.this$1.this$0.instance, WebviewActivity.class);
                intent.putExtra("url", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.this$1.this$0.startNewActivity(intent, true);
                return;
            case 3:
                // The result code is set before leaving, so the caller that started this activity
                // can read 200.
                this.this$1.this$0.setResult(200);
                intent = new Intent(this.this$1.this$0.instance, WebviewActivity.class);
                intent.putExtra("url", this.this$1.result.getRedirectUrl());
                this.this$1.this$0.startNewActivity(intent, true);
                return;
            default:
                return;
        }
    }
}
