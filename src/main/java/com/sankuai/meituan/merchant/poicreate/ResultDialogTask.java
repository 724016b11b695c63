/*
 * Shows the non-cancelable dialog that reports a finished claim. PoiAdapter.showResultDialog posts
 * it with a title, a message and a URL. When the button is pressed in mode 2 or 3, the URL is
 * opened through MerchantURI. The dialog is then dismissed and the adapter's activity is finished.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;

class ResultDialogTask implements Runnable {
    final PoiAdapter adapter;
    private String message;
    private String title;
    final String url;

    ResultDialogTask(PoiAdapter adapter, String message, String title, String url) {
        this.adapter = adapter;
        this.url = url;
        this.message = message;
        this.title = title;
    }

    public void run() {
        DialogBuilder builder = new DialogBuilder((FragmentActivity) adapter.activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if ((dialog == null) || (adapter.activity == null))
                    return;
                // Only modes 2 and 3 open the URL before leaving; other modes just close and
                // finish.
                switch (adapter.mode) {
                    default:
                        break;
                    case 3:
                    case 2:
                        MerchantURI.startActivity(adapter.activity, Uri.parse(url), null);
                        break;

                }

                dialog.dismiss();
                adapter.activity.finish();
            }
        });
        // Because it cannot be cancelled, the button is the only way out, and that path always
        // finishes the activity.
        builder.setCancelable(false);
        builder.show();
    }
}
