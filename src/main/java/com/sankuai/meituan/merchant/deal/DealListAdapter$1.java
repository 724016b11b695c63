/*
 * Click listener that hands the single deal it was built with to the adapter's openDealDetail when
 * the row's detail area is tapped.
 */
package com.sankuai.meituan.merchant.deal;

import android.view.View;

import com.sankuai.meituan.merchant.model.DealDetail;

class DealListAdapter$1 implements View.OnClickListener {
    final DealListAdapter adapter;
    final DealDetail detail;

    DealListAdapter$1(DealListAdapter adapter, DealDetail dealDetail) {
        this.adapter = adapter;
        this.detail = dealDetail;
    }

    @Override
    public void onClick(View view) {
        adapter.openDealDetail(detail);
    }
}
