/*
 * Runnable that builds and shows the delete confirmation dialog with confirm and cancel buttons;
 * showConfirmDialog posts it to a Handler. DealListAdapter$ConfirmDialogTask$1 reads the stored
 * holder and deal back when the user confirms, and that is what starts the delete request.
 */
package com.sankuai.meituan.merchant.deal;

import android.support.v4.app.FragmentActivity;

import com.sankuai.meituan.merchant.model.DealDetail;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;

class DealListAdapter$ConfirmDialogTask implements Runnable {
    final DealListAdapter adapter;
    final DealListAdapter$ViewHolder holder;
    final DealDetail detail;
    private String title;
    private String message;

    /**
     * Takes title before message, the reverse of DealListAdapter$MessageDialogTask's constructor.
     */
    DealListAdapter$ConfirmDialogTask(DealListAdapter dealListAdapter, String t, String msg, DealListAdapter$ViewHolder viewHolder, DealDetail dealDetail) {
        this.adapter = dealListAdapter;
        this.holder = viewHolder;
        this.detail = dealDetail;
        this.title = t;
        this.message = msg;
    }

    @Override
    public void run() {
        // The cast requires the adapter's context to be a FragmentActivity.
        DialogBuilder dialogBuilder = new DialogBuilder((FragmentActivity) adapter.context);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("确定", new DealListAdapter$ConfirmDialogTask$1(this));
        dialogBuilder.setNegativeButton("取消", new DealListAdapter$ConfirmDialogTask$2(this));
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }
}
