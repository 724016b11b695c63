/*
 * Shows a confirmation dialog for one deal row, built with DialogBuilder on the adapter's activity
 * and not cancelable. The positive button calls the adapter's deleteDeal with the stored holder
 * and deal, and the negative button only dismisses the dialog.
 */
package com.sankuai.meituan.merchant.deal;

import android.support.v4.app.FragmentActivity;

import com.sankuai.meituan.merchant.model.DealDetail;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;

    class ConfirmDialogRunnable implements Runnable {
        private String message;
        private String title;
        /**
         * The button listeners read these package-visible fields after run has returned.
         */
        final DealListAdapter adapter;
        final DealDetail detail;
        final DealListAdapter$ViewHolder holder;

    ConfirmDialogRunnable(DealListAdapter dealListAdapter, String message, String title, DealListAdapter$ViewHolder viewHolder, DealDetail dealDetail) {
        adapter = dealListAdapter;
        holder = viewHolder;
        detail = dealDetail;
        this.message = message;
        this.title = title;
    }


    @Override
    public void run() {
        // adapter.activity must be a FragmentActivity, or this cast throws ClassCastException.
        DialogBuilder builder = new DialogBuilder((FragmentActivity) adapter.activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new ConfirmDialogRunnable$1(this));
        builder.setNegativeButton("取消", new ConfirmDialogRunnable$2(this));
        builder.setCancelable(false);
        builder.show();
    }
}
