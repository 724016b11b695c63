package com.meituan.android.uitool.biz.uitest.base.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

/**
 * A row that only shows its name, in the style of the other check-list rows.
 */
public class SimpleItem extends UiItem {

    private final String name;

    public SimpleItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public View createView(Context context) {
        if (this.itemView != null) {
            return this.itemView;
        }
        TextView text = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setPadding(padding, 0, padding, 0);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(context.getResources().getColor(R.color.pxe_theme_color));
        text.setText(name);
        this.itemView = text;
        return this.itemView;
    }
}
