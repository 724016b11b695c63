/*
 * Divider row item whose line type is fixed at construction and rendered by SettingsLineHolder
 * with the settings_line layout.
 */
package com.dianping.horai.common.settings;

import android.view.View;

import com.dianping.horai.common.R;
import com.dianping.horai.common.recycler.BaseRecyclerItem;
import com.dianping.horai.common.recycler.BaseViewHolder;

public class SettingsLineItem extends BaseRecyclerItem {
    private int lineType;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    public SettingsLineItem(int itemId, int lineType) {
        super(itemId);
        // Types outside TYPE_1 and TYPE_2 fall back to TYPE_2. For example, 0 or 3 both store 2,
        // so getLineType only returns 1 or 2.
        if (lineType == TYPE_1 || lineType == TYPE_2) {
            this.lineType = lineType;
        } else {
            this.lineType = TYPE_2;
        }
    }

    public int getLineType() {
        return lineType;
    }

    @Override
    public int getLayoutID() {
        return R.layout.settings_line;
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new SettingsLineHolder(view);
    }
}
