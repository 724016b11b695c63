/*
 * A vertical card that shows key-data items as a title followed by rows of columnNum items, each
 * row a DataCenterKeyDataRowView. setColumnNum and setPageFrom must be called before setKeyData,
 * because setKeyData reads columnNum and each row copies pageFrom when it is built. The card stays
 * hidden until setKeyData receives a non-empty list with a positive column count.
 */
package com.sankuai.merchant.food.datacenter.businessdetailview;

import com.sankuai.merchant.business.datacenter.businessdetailview.KeyDataItemInfo;
import com.sankuai.merchant.business.datacenter.businessdetailview.KeyDataInfo;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class DataCenterKeyDataBlock extends LinearLayout {

    private LayoutInflater inflater;
    private KeyDataInfo keyDataInfo;
    /**
     * Holds the title and rows; it lives inside the inflated layout, not directly in this view.
     */
    private LinearLayout keyDataLayout;//row item 行

    private int rowCount = 0;
    private int columnNum = 0;
    private int pageFrom;
    /**
     * Set by the setKeyData loop just before addRow reads it, so the two share this field for each
     * row.
     */
    private boolean lastRow = false;


    public DataCenterKeyDataBlock(Context context) {
        super(context);
        init();
    }

    public DataCenterKeyDataBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setColumnNum(int column) {
        columnNum = column;
    }

    /**
     * Passed down through rows to each item, where it picks the page id for click analytics.
     */
    public void setPageFrom(int pageFrom){this.pageFrom = pageFrom;}

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setDividerDrawable(getResources().getDrawable(
                ResIds.DrawableRes.datacenter_keydata_gray_horizontal_separator));
        this.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END);

        this.setVisibility(View.GONE);

        inflater = LayoutInflater.from(getContext());
        // Inflated without attaching and then added explicitly, so findViewById afterwards
        // searches inside it.
        View root = inflater.inflate(ResIds.LayoutRes.datacenter_key_data_block_layout,
                this, false);

        addView(root);

        keyDataLayout = (LinearLayout) findViewById(ResIds.IdRes.key_data_layout);
    }

    public void setKeyData(KeyDataInfo info) {
        // The columnNum check also guards the division and modulo below against zero.
        if (info == null || ListUtil.isEmpty(info.getKeyDataItemInfoList()) || columnNum <= 0) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        keyDataInfo = info;

        // Ceiling division: 7 items with 3 columns gives 7 % 3 = 1, so 7 / 3 + 1 = 3 rows.
        rowCount = keyDataInfo.getKeyDataItemInfoList().size() % columnNum == 0 ?
                keyDataInfo.getKeyDataItemInfoList().size() / columnNum : keyDataInfo.getKeyDataItemInfoList().size() / columnNum + 1;

        // Clears the earlier title and rows so repeated calls replace them instead of stacking.
        keyDataLayout.removeAllViews();
        addTitle();
        for (int i = 0; i < rowCount; i++) {
            List<KeyDataItemInfo> items = new ArrayList<>();
            for (int index = 0; index < columnNum; index++){
                // The bounds check trims the last partial row and null entries are skipped; with 7
                // items and 3 columns, row 2 checks indices 6, 7 and 8 and keeps only 6.
                if (columnNum * i + index < info.getKeyDataItemInfoList().size() &&
                        info.getKeyDataItemInfoList().get(columnNum * i + index) != null){
                    items.add(info.getKeyDataItemInfoList().get(columnNum * i + index));
                }
            }

            // True only on the final row; the row view takes it as its bottom-margin flag, and its
            // items then skip their own bottom margin.
            if (i + 1 >= rowCount) {
                lastRow = true;
            } else {
                lastRow = false;
            }
            addRow(items);
        }
    }

    private void addTitle(){
        View root = inflater.inflate(ResIds.LayoutRes.datacenter_detail_keydata_title, this, false);
        TextView dataTitle = (TextView) root.findViewById(ResIds.IdRes.data_center_business_data_title);
        dataTitle.setText(keyDataInfo.getTitle());
        keyDataLayout.addView(root);
    }

    /**
     * Uses the current lastRow value, so it must be called right after that field is set.
     */
    private void addRow(List<KeyDataItemInfo> items){
        DataCenterKeyDataRowView dataRow = new DataCenterKeyDataRowView(getContext(), lastRow);
        dataRow.setColumnNum(columnNum);
        dataRow.setPageFrom(pageFrom);
        dataRow.setItems(items);
        keyDataLayout.addView(dataRow);
    }
}
