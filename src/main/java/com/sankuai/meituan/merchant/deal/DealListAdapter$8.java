/*
 * Click listener for the modify button. It passes the deal to modifyDeal, which either opens the
 * edit page or asks the server whom to contact.
 */
package com.sankuai.meituan.merchant.deal;

import android.view.View;

import com.sankuai.meituan.merchant.model.DealDetail;

class DealListAdapter$8 implements View.OnClickListener {
    final DealListAdapter adapter;
    final DealDetail detail;

    DealListAdapter$8(DealListAdapter adapter, DealDetail dealDetail) {
        this.adapter = adapter;
        this.detail = dealDetail;
    }

    @Override
    public void onClick(View view) {
        adapter.modifyDeal(detail);
    }
}
