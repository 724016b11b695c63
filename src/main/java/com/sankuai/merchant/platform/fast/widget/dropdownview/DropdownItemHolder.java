/*
 * Holds the views of one dropdown row, inflated from layout_dropdown_item, and restyles them for a
 * given item and selected state. DropdownAdapter creates these holders and calls bind each time
 * one is reused, so bind sets every view property it touches on both branches instead of relying
 * on an earlier state.
 */
package com.sankuai.merchant.platform.fast.widget.dropdownview;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.utils.ListUtils;

public class DropdownItemHolder extends RecyclerView.ViewHolder {
    static {
        com.meituan.android.paladin.b.a("2bec3c5aee60dc3e3883c407ebac3ea9");
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView contentView;
    private ImageView arrowView;

    public DropdownItemHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.layout_dropdown_item), parent, false));
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, "c5ed2697f14c23e1d9bded81e6da82e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, "c5ed2697f14c23e1d9bded81e6da82e8");
            return;
        }
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
    }

    /**
     * The arrow depends on whether the item has sub-rows. If ListUtils.isListEmpty reports none,
     * the arrow shows only when the item is selected, and INVISIBLE keeps its space otherwise. If
     * the item has sub-rows, GONE hides the arrow and frees its space.
     */
    public void bind(DropdownItem item, boolean isSelected) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "79f43b8e07b969a3cab5b16c689b00e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "79f43b8e07b969a3cab5b16c689b00e8");
            return;
        }
        contentView.requestLayout();
        if (ListUtils.isListEmpty(item.getSubList())) {
            arrowView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }
        contentView.setText(item.getName());
        // Selected rows get bold text and all other rows get normal text, so a reused view never
        // keeps the bold style of an earlier row.
        if (isSelected) {
            contentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            contentView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
