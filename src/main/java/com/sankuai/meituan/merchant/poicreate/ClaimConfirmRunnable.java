/*
 * Asks the user to confirm a claim on a place and passes the item and its row holder to
 * PoiAdapter.applyClaim only when they confirm in mode 2 or 3. run does nothing if the adapter has
 * no activity. It builds the message from the item's name, address and category, and falls back to
 * a generic prompt if that throws. Both buttons check the dialog and the activity again before
 * acting, then dismiss.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;

/**
 * Asks the user to confirm a claim before PoiAdapter.applyClaim sends it.
 */
class ClaimConfirmRunnable implements Runnable {
    ClaimConfirmRunnable(final PoiAdapter adapter, final BizPoi item, final ViewHolder holder) {
        this.adapter = adapter;
        this.poi = item;
        this.holder = holder;
    }

    final PoiAdapter adapter;
    final BizPoi poi;
    final ViewHolder holder;


    @Override
    public void run() {
        // The dialog needs a host activity, cast to FragmentActivity; without one the claim is
        // silently not offered.
        if (adapter.activity != null) {
            DialogBuilder dialog = new DialogBuilder((FragmentActivity) adapter.activity);
            dialog.setTitle("认领错误将影响您的正常合作，请仔细检查");

            String message = "是否确认认领";
            // message is replaced only after all three lines are built, so a throw from any getter
            // leaves the generic prompt instead of partial details.
            try {
                String details = "名称：" + poi.getName() + "\n";
                details += "地址：" + poi.getAddress() + "\n";
                details += "品类：" + poi.getTypeName();
                message = details;
            } catch (Exception e) {
                // keep the default message
            }

            dialog.setMessage(message);
            dialog.setPositiveButton("确定认领",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                                int which) {
                            if (dialog != null && adapter.activity != null) {
                                // In mode 1, or any mode other than 2 and 3, confirming only
                                // closes the dialog without claiming.
                                switch (adapter.mode) {
                                    case 1:
                                        break;
                                    case 2:
                                    case 3:
                                        adapter.applyClaim(holder, poi);
                                        break;
                                }

                                // Dismissal runs after applyClaim returns, on the same click.
                                dialog.dismiss();
                            }
                        }
                    });
            dialog.setNegativeButton("取消认领", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null && adapter.activity != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }
}
