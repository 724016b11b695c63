/*
 * Binds a divider row by showing exactly one of its two line views, chosen from the item's line
 * type.
 */
package com.dianping.horai.common.settings;

import android.view.View;

import com.dianping.horai.common.R;
import com.dianping.horai.common.recycler.BaseViewHolder;

public class SettingsLineHolder extends BaseViewHolder<SettingsLineItem> {
    private View line1View;
    private View line2View;

    public SettingsLineHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View view) {
        // bindData relies on these fields, so the views must be looked up here before any data is
        // bound.
        line1View = view.findViewById(R.id.line_1);
        line2View = view.findViewById(R.id.line_2);
    }

    @Override
    public void bindData(SettingsLineItem settingsLineItem) {
        // A null item leaves both views as they were, so the row keeps whatever line it last
        // showed.
        if (settingsLineItem != null) {
            if (settingsLineItem.getLineType() == SettingsLineItem.TYPE_1) {
                line1View.setVisibility(View.VISIBLE);
                line2View.setVisibility(View.GONE);
            } else {
                line1View.setVisibility(View.GONE);
                line2View.setVisibility(View.VISIBLE);
            }
        }
    }
}
