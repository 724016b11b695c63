/*
 * Turns a click on a view into a call to the static DialogBuilder.ItemAdapter.onItemClick, passing
 * along the adapter, the item position and the clicked view.
 */
package com.meituan.android.yoda.widget.tool;

import android.view.View;

public final class AdapterClickListener implements View.OnClickListener {

    public final DialogBuilder.ItemAdapter adapter;
    public final int position;

    private AdapterClickListener(DialogBuilder.ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Each call makes a new listener, so every item keeps its own fixed position.
     */
    public static View.OnClickListener create(DialogBuilder.ItemAdapter adapter, int position) {
        return new AdapterClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        DialogBuilder.ItemAdapter.onItemClick(adapter, position, v);
    }
}
