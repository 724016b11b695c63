/*
 * Ties a click on one row to its adapter and to the row position fixed at construction, then
 * forwards both to notifyItemClicked along with the clicked view.
 */
package com.sankuai.meituan.merchant.dawn.image.crop.widget;

import android.view.View;

public final class MarkTextClickListener implements View.OnClickListener {
    private final MarkTextAdapter adapter;
    private final int position;

    public MarkTextClickListener(MarkTextAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View view) {
        this.adapter.notifyItemClicked(this.position, view);
    }
}
