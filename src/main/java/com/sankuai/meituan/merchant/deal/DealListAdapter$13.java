/*
 * Click listener for the delay button that forwards to extendDeal. The holder goes along so the
 * button can be disabled during the request and re-enabled when the reply arrives.
 */
package com.sankuai.meituan.merchant.deal;

import android.view.View;

import com.sankuai.meituan.merchant.model.DealDetail;

class DealListAdapter$13 implements View.OnClickListener {
    final DealListAdapter adapter;
    final DealListAdapter$ViewHolder holder;
    final DealDetail detail;

    DealListAdapter$13(DealListAdapter adapter, DealListAdapter$ViewHolder viewHolder, DealDetail dealDetail) {
        this.adapter = adapter;
        this.holder = viewHolder;
        this.detail = dealDetail;
    }

    @Override
    public void onClick(View v) {
        adapter.extendDeal(holder, detail);
    }
}
