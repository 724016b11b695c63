/*
 * Lays out one horizontal row of key-data cells, separated by gray vertical dividers. bindItems
 * keeps the row's item list, creates a DataCenterKeyDataItemView for each item up to columnNum,
 * and pads a short row with empty cells. Because every cell carries the same layout weight, the
 * padded cells keep the columns the same width as in full rows. The lastRow flag must come from
 * the constructor, because init reads it for the row margin and each cell takes it as its lastItem
 * flag. setColumnNum and setPageFrom must be called before bindItems.
 */
package com.sankuai.merchant.business.datacenter.businessdetailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;

import java.util.List;

public class DataCenterKeyDataRowView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int columnNum;
    private LayoutInflater inflater;
    private boolean lastRow;
    private int pageFrom;
    /**
     * Kept so that addItemViews can fetch items by index once bindItems has stored the list.
     */
    private List<KeyDataItemInfo> rowItems;

    public DataCenterKeyDataRowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // When a patch is registered in changeQuickRedirect, PatchProxy handles the call and the
        // setup below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "18d8d51abfee3244dcf01d7b401bba89", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "18d8d51abfee3244dcf01d7b401bba89", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // This constructor never sets lastRow, so rows built from XML always act as non-final
        // rows.
        this.columnNum = 0;
        init();
    }

    public DataCenterKeyDataRowView(Context context, boolean z) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "020be05c7e28d08ff798eb67115fa6eb", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "020be05c7e28d08ff798eb67115fa6eb", new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.columnNum = 0;
        this.lastRow = z;
        init();
    }

    public void setColumnNum(int i) {
        this.columnNum = i;
    }

    public void setPageFrom(int i) {
        this.pageFrom = i;
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33e40631c801f3b1bdc81e7bf348fa38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33e40631c801f3b1bdc81e7bf348fa38", new Class[0], Void.TYPE);
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.datacenter_keydata_gray_vertical_separator));
        // Only the last row gets layout params with a 15dp bottom margin. Other rows keep the
        // default params they receive when added to the block's vertical layout.
        if (this.lastRow) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(com.meituan.epassport.R.dimen.dp_15));
            setLayoutParams(layoutParams);
        }
        // The value 2 is SHOW_DIVIDER_MIDDLE, so the gray line is drawn only between cells,
        // placeholders included, and not at the row's edges.
        setShowDividers(2);
        setHorizontalGravity(1);
        setVisibility(View.GONE);
        this.inflater = LayoutInflater.from(getContext());
    }

    public void bindItems(List<KeyDataItemInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "f448f5b0fec33c258bf8e34ff964943a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "f448f5b0fec33c258bf8e34ff964943a", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null or empty list hides the row and leaves any earlier cells in place.
        if (list != null && !CollectionUtils.isEmpty(list)) {
            setVisibility(View.VISIBLE);
            this.rowItems = list;
            removeAllViews();
            // Worked example: with columnNum 3, a 2-item list gives 2 real cells plus 1
            // placeholder. A list of 3 or more gives exactly 3 cells, and any items beyond
            // columnNum are not shown.
            if (list.size() < this.columnNum) {
                addItemViews(list.size());
                addPlaceholders(this.columnNum - list.size());
                return;
            } else {
                addItemViews(this.columnNum);
                return;
            }
        }
        setVisibility(View.GONE);
    }

    private void addItemViews(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "bc297db6a1bbd72bae1593d2a93cc925", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "bc297db6a1bbd72bae1593d2a93cc925", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        for (int i2 = 0; i2 < i; i2++) {
            // Each cell receives lastRow as its lastItem flag, so cells in the last row leave out
            // their 14dp bottom spacing.
            DataCenterKeyDataItemView dataCenterKeyDataItemView = new DataCenterKeyDataItemView(getContext(), this.lastRow);
            dataCenterKeyDataItemView.setPageFrom(this.pageFrom);
            // The count i never exceeds the list size, because bindItems passes either the list
            // size or columnNum only when the list is at least that long.
            dataCenterKeyDataItemView.bindItem(this.rowItems.get(i2));
            addView(dataCenterKeyDataItemView);
        }
    }

    // Fills the remaining columns of a short row with empty items
    private void addPlaceholders(int i) {
        // When a patch is registered in changeQuickRedirect, PatchProxy handles the call instead.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "47b6cec0bee939cda6ca23746beb5e78", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "47b6cec0bee939cda6ca23746beb5e78", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        for (int i2 = 0; i2 < i; i2++) {
            DataCenterKeyDataItemView dataCenterKeyDataItemView = new DataCenterKeyDataItemView(getContext(), this.lastRow);
            // A new, non-null KeyDataItemInfo makes bindItem show the cell, so it takes its
            // weighted share of width. No pageFrom is set, so it stays 0.
            dataCenterKeyDataItemView.bindItem(new KeyDataItemInfo());
            addView(dataCenterKeyDataItemView);
        }
    }
}
