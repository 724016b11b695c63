/*
 * Shows a result dialog with the given title and message that the user can only close through its
 * confirm button. In modes 2 and 3 that button first opens url through MerchantURI. In every mode
 * it then dismisses the dialog and finishes the adapter's activity.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;

class ResultDialogRunnable implements Runnable {
    /**
     * Arguments come in the order message, title, url, not title first.
     */
    ResultDialogRunnable(PoiAdapter adapter, String message, String title, String url) {
        this.adapter = adapter;
        this.url = url;
        this.message = message;
        this.title = title;
    }

    final PoiAdapter adapter;
    final String url;
    private String message;
    private String title;

    @Override
    public void run() {
        DialogBuilder dialog = new DialogBuilder((FragmentActivity) adapter.activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null && adapter.activity != null) {
                    switch (adapter.mode) {
                        case 1:
                            break;
                        case 2:
                        case 3:
                            // url is parsed only here, so it is used only in modes 2 and 3.
                            MerchantURI.startActivity(adapter.activity, Uri.parse(url), null);
                            break;
                    }

                    dialog.dismiss();
                    // The host activity closes after the next screen is started, whatever the
                    // mode.
                    adapter.activity.finish();
                }
            }
        });
        // Not cancelable, so back and outside taps do nothing; the button is the only way out.
        dialog.setCancelable(false);
        dialog.show();
    }
}
