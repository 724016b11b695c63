/*
 * Row item that renders the settings_phone layout and hands its click to an optional iPhone
 * callback.
 */
package com.dianping.horai.common.settings;

import android.view.View;

import com.dianping.horai.common.R;
import com.dianping.horai.common.recycler.BaseRecyclerItem;
import com.dianping.horai.common.recycler.BaseViewHolder;

public class SettingsPhoneItem extends BaseRecyclerItem {
    private iPhone iPhone;

    public SettingsPhoneItem(int itemId, iPhone iPhone) {
        super(itemId);
        this.iPhone = iPhone;
    }

    @Override
    public int getLayoutID() {
        return R.layout.settings_phone;
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new SettingsPhoneHolder(view);
    }

    @Override
    public void onClick(int position) {
        if (iPhone != null) {
            iPhone.onClick();
        }
    }

    public interface iPhone {
        void onClick();
    }
}
