/*
 * Runnable that shows a titled message dialog with a single confirm button and cancelable set to
 * false. showMessageDialog posts it, for example when openDealDetail meets a deal whose detail
 * cannot be shown.
 */
package com.sankuai.meituan.merchant.deal;

import android.support.v4.app.FragmentActivity;

import com.sankuai.meituan.merchant.mylib.DialogBuilder;

class DealListAdapter$MessageDialogTask implements Runnable {
    final DealListAdapter adapter;
    private String message;
    private String title;

    /**
     * Takes message before title; showMessageDialog swaps its own title-first parameters to match
     * this order.
     */
    DealListAdapter$MessageDialogTask(DealListAdapter dealListAdapter, String msg, String t) {
        this.adapter = dealListAdapter;
        this.message = msg;
        this.title = t;
    }

    @Override
    public void run() {
        DialogBuilder dialogBuilder = new DialogBuilder((FragmentActivity) adapter.context);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("确定", new DealListAdapter$MessageDialogTask$1(this));
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }
}
