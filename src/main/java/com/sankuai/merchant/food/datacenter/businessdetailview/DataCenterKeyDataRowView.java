/*
 * A horizontal row of columnNum cells with vertical dividers between them. Short rows are padded
 * with blank cells so every row has the same number of equal-width slots. setColumnNum and
 * setPageFrom must precede setItems, because setItems reads both while it builds the cells.
 */
package com.sankuai.merchant.food.datacenter.businessdetailview;

import com.sankuai.merchant.business.datacenter.businessdetailview.KeyDataItemInfo;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.util.ListUtil;

import java.util.List;

public class DataCenterKeyDataRowView extends LinearLayout {

    private LayoutInflater inflater;
    private List<KeyDataItemInfo> items;
    private int columnNum = 0;
    /**
     * Set by the constructor before init reads it; it is also passed to each cell as that cell's
     * last-item flag.
     */
    private boolean hasBottomMargin;
    private int pageFrom;


    public DataCenterKeyDataRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DataCenterKeyDataRowView(Context context, boolean bottomMargin) {
        super(context);
        hasBottomMargin = bottomMargin;
        init();
    }

    public void setColumnNum(int column) {
        columnNum = column;
    }

    public void setPageFrom(int pageFrom){this.pageFrom = pageFrom;}

    private void init() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setDividerDrawable(getResources().getDrawable(
                ResIds.DrawableRes.datacenter_keydata_gray_vertical_separator));

        // Only flagged rows set layout params here, with a 15dp bottom margin; the others get the
        // params of the parent they are added to.
        if (hasBottomMargin){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(ResIds.DimenRes.dp_15));
            this.setLayoutParams(params);
        }
        this.setBackgroundColor(getResources().getColor(ResIds.ColorRes.datacenter_keydata_bg));
        // Dividers go only between cells, blank ones included, and never at the ends.
        this.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        this.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        this.setVisibility(View.GONE);

        inflater = LayoutInflater.from(getContext());
    }

    /**
     * Items beyond columnNum are dropped; with 2 items and 3 columns, 2 real cells and 1 blank are
     * added. If columnNum is still 0, no cells are added but the row still becomes visible.
     */
    public void setItems(List<KeyDataItemInfo> infos) {
        if (infos == null || ListUtil.isEmpty(infos)) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        items = infos;
        this.removeAllViews();

        if (infos.size() < columnNum) {
            addItemViews(infos.size());
            addEmptyItems(columnNum - infos.size());
        } else {
            addItemViews(columnNum);
        }
    }

    /**
     * Reads from the items field, so items must be assigned before this runs.
     */
    private void addItemViews(int size) {
        for (int i = 0; i < size; i++) {
            DataCenterKeyDataItemView dataItem = new DataCenterKeyDataItemView(
                    getContext(), hasBottomMargin);
            dataItem.setPageFrom(pageFrom);
            dataItem.bindItem(items.get(i));

            this.addView(dataItem);
        }
    }

    // fills the rest of the row with blank items
    private void addEmptyItems(int size) {
        for (int i = 0; i < size; i++) {
            // A new non-null KeyDataItemInfo makes bindItem show the cell, so the slot keeps its
            // width and background.
            KeyDataItemInfo info = new KeyDataItemInfo();
            DataCenterKeyDataItemView dataItem = new DataCenterKeyDataItemView(getContext(), hasBottomMargin);
            dataItem.bindItem(info);
            this.addView(dataItem);
        }
    }
}
