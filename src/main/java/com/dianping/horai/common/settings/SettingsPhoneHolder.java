/*
 * Makes the whole phone row clickable and passes each tap to its bound item. The row shows no
 * per-item data, so binding does nothing.
 */
package com.dianping.horai.common.settings;

import android.view.View;

import com.dianping.horai.common.recycler.BaseViewHolder;

public class SettingsPhoneHolder extends BaseViewHolder<SettingsPhoneItem> implements View.OnClickListener {
    public SettingsPhoneHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void bindData(SettingsPhoneItem settingsItem) {

    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before any item is bound are dropped.
        if (mData != null) {
            mData.onClick(mData.getType());
        }
    }
}
