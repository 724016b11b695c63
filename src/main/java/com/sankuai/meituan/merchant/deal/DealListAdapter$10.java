/*
 * Click listener for a row's delete button. It does not delete directly: it asks the adapter to
 * post a confirmation dialog, passing the holder and deal so that the dialog's confirm handler can
 * later call deleteDeal for this row.
 */
package com.sankuai.meituan.merchant.deal;

import android.view.View;

import com.sankuai.meituan.merchant.model.DealDetail;

class DealListAdapter$10 implements View.OnClickListener {
    final DealListAdapter adapter;
    final DealListAdapter$ViewHolder holder;
    final DealDetail detail;

    DealListAdapter$10(DealListAdapter adapter, DealListAdapter$ViewHolder viewHolder, DealDetail dealDetail) {
        this.adapter = adapter;
        this.holder = viewHolder;
        this.detail = dealDetail;
    }

    @Override
    public void onClick(View view) {

        //Ask for confirmation before deleting.
        adapter.showConfirmDialog("温馨提示", "确认删除此项目？", holder, detail);
    }
}
