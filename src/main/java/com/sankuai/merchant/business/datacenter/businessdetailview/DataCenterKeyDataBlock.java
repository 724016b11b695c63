/*
 * Lays out a titled grid of key-data items, with columnNum items per row, and keeps the whole
 * block hidden until there is data to show. bindData splits the item list into rows, adds a title
 * view and then one DataCenterKeyDataRowView per row; each row builds DataCenterKeyDataItemView
 * children. setColumnNum, and usually setPageFrom, must be called before bindData, because both
 * values are copied into each row as it is created. The lastRow field is scratch state: bindData
 * sets it for each row, and addRow reads it.
 */
package com.sankuai.merchant.business.datacenter.businessdetailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class DataCenterKeyDataBlock extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private KeyDataInfo keyDataInfo;
    private LinearLayout keyDataLayout;
    private LayoutInflater inflater;
    /**
     * Computed in bindData as the item count divided by columnNum, rounded up.
     */
    private int rowCount;
    /**
     * Must be set to a positive value before bindData; while it is 0 or less, bindData hides the
     * block.
     */
    private int columnNum;
    /**
     * True only while addRow handles the final row; the row then gets a bottom margin and its
     * items drop their own bottom spacing.
     */
    private boolean lastRow;
    /**
     * Passed unchanged to every row and item; it is only used to pick the analytics page name when
     * a tip icon is clicked.
     */
    private int pageFrom;

    public DataCenterKeyDataBlock(Context context) {
        super(context);
        // When a patch is registered in changeQuickRedirect, PatchProxy runs it in place of this
        // body, so the field setup and init below are skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8a3b5427f73796903b5c1766d81d1716", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8a3b5427f73796903b5c1766d81d1716", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.rowCount = 0;
        this.columnNum = 0;
        this.lastRow = false;
        init();
    }

    public DataCenterKeyDataBlock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "723c703b87f2220919efcbb007215ce7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "723c703b87f2220919efcbb007215ce7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.rowCount = 0;
        this.columnNum = 0;
        this.lastRow = false;
        init();
    }

    public void setColumnNum(int i) {
        this.columnNum = i;
    }

    public void setPageFrom(int i) {
        this.pageFrom = i;
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51e5a71923c982abf6ca79073e82f9e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51e5a71923c982abf6ca79073e82f9e7", new Class[0], Void.TYPE);
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.datacenter_keydata_gray_horizontal_separator));
        // The value 5 is SHOW_DIVIDER_BEGINNING plus SHOW_DIVIDER_END, so the gray separator is
        // drawn above and below the single inflated child. The view stays GONE until bindData
        // receives data.
        setShowDividers(5);
        setVisibility(View.GONE);
        this.inflater = LayoutInflater.from(getContext());
        addView(this.inflater.inflate(R.layout.datacenter_key_data_block_layout, this, false));
        // The title and all rows go into this inner layout, not into the block itself, so they sit
        // between the two separators.
        this.keyDataLayout = (LinearLayout) findViewById(R.id.key_data_layout);
    }

    public void bindData(KeyDataInfo keyDataInfo) {
        if (PatchProxy.isSupport(new Object[]{keyDataInfo}, this, changeQuickRedirect, false, "2ab103468002aa024f75054aa4c304d1", 4611686018427387904L, new Class[]{KeyDataInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyDataInfo}, this, changeQuickRedirect, false, "2ab103468002aa024f75054aa4c304d1", new Class[]{KeyDataInfo.class}, Void.TYPE);
            return;
        }
        // A null info, an empty item list or an unset column count all hide the block and leave
        // any previously bound rows as they were.
        if (keyDataInfo == null || CollectionUtils.isEmpty(keyDataInfo.getKeyDataItemInfoList()) || this.columnNum <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The field must be assigned before addTitle, which reads the title from it rather than
        // from the parameter.
        this.keyDataInfo = keyDataInfo;
        // Number of rows, rounded up so a partial last row is included
        if (this.keyDataInfo.getKeyDataItemInfoList().size() % this.columnNum == 0) {
            this.rowCount = this.keyDataInfo.getKeyDataItemInfoList().size() / this.columnNum;
        } else {
            // Worked example: 5 items with columnNum 2 give 5 / 2 = 2, plus 1, so 3 rows.
            this.rowCount = (this.keyDataInfo.getKeyDataItemInfoList().size() / this.columnNum) + 1;
        }
        // Clearing first makes a second bindData replace the earlier title and rows instead of
        // adding to them.
        this.keyDataLayout.removeAllViews();
        addTitle();
        for (int i = 0; i < this.rowCount; i++) {
            ArrayList arrayList = new ArrayList();
            for (int i2 = 0; i2 < this.columnNum; i2++) {
                // Row i takes indexes i * columnNum through i * columnNum + columnNum - 1. Indexes
                // past the end and null entries are skipped, so a row can hold fewer than
                // columnNum items; with 5 items and 2 columns, row 2 gets only index 4. The row
                // view pads such a row.
                if ((this.columnNum * i) + i2 < keyDataInfo.getKeyDataItemInfoList().size() && keyDataInfo.getKeyDataItemInfoList().get((this.columnNum * i) + i2) != null) {
                    arrayList.add(keyDataInfo.getKeyDataItemInfoList().get((this.columnNum * i) + i2));
                }
            }
            // This is set before addRow because addRow reads the field. It is true only for i =
            // rowCount - 1.
            if (i + 1 >= this.rowCount) {
                this.lastRow = true;
            } else {
                this.lastRow = false;
            }
            addRow(arrayList);
        }
    }

    private void addTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8130c7ff7b67aaba21146ae08338acdb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8130c7ff7b67aaba21146ae08338acdb", new Class[0], Void.TYPE);
            return;
        }
        View inflate = this.inflater.inflate(R.layout.datacenter_detail_keydata_title, this, false);
        ((TextView) inflate.findViewById(R.id.data_center_business_data_title)).setText(this.keyDataInfo.getTitle());
        this.keyDataLayout.addView(inflate);
    }

    private void addRow(List<KeyDataItemInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "dc404c5704fa7b6f122709bb2fe6bd29", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "dc404c5704fa7b6f122709bb2fe6bd29", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // lastRow must go in through the constructor because the row's init reads it when it sets
        // the margin. Column count and pageFrom must be set before bindItems, which uses both.
        DataCenterKeyDataRowView dataCenterKeyDataRowView = new DataCenterKeyDataRowView(getContext(), this.lastRow);
        dataCenterKeyDataRowView.setColumnNum(this.columnNum);
        dataCenterKeyDataRowView.setPageFrom(this.pageFrom);
        dataCenterKeyDataRowView.bindItems(list);
        this.keyDataLayout.addView(dataCenterKeyDataRowView);
    }
}
