/*
 * Click listener for a row's share button. It forwards the holder and deal to shareDeal, which
 * disables the button and requests share info; the holder is kept so the response can re-enable
 * that button.
 */
package com.sankuai.meituan.merchant.deal;

import android.view.View;

import com.sankuai.meituan.merchant.model.DealDetail;

class DealListAdapter$11 implements View.OnClickListener {
    final DealListAdapter adapter;
    final DealListAdapter$ViewHolder holder;
    final DealDetail detail;

    DealListAdapter$11(DealListAdapter adapter, DealListAdapter$ViewHolder viewHolder, DealDetail dealDetail) {
        this.adapter = adapter;
        this.holder = viewHolder;
        this.detail = dealDetail;
    }

    @Override
    public void onClick(View view) {
        adapter.shareDeal(holder, detail);
    }
}
