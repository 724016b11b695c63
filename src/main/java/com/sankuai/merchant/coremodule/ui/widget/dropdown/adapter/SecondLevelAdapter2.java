package com.sankuai.merchant.coremodule.ui.widget.dropdown.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.DropDownItemClickListener;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.TwoLevelDropDown;
import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropDownItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The second column of a two-level dropdown: the chosen parent's children, the chosen child
 * marked. The chosen tags are kept by level (0 the parent, 1 the child) for the two-level
 * dropdowns of the app. Tapping a child chooses it (tapping the chosen child again only counts
 * when duplicate clicks are allowed), closes the popup and tells the dropdown's item listener.
 */
public class SecondLevelAdapter2 extends BaseAdapter {
    private static final int SELECTED_COLOR = Color.parseColor("#FF6200");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");
    private static final Object[] SELECTED_TAGS = new Object[2];

    private final Context context;
    private final TwoLevelDropDown dropDown;
    private final List<DropDownItem> items = new ArrayList<>();
    private boolean canDuplicateClick;

    public SecondLevelAdapter2(Context context, TwoLevelDropDown dropDown) {
        this.context = context;
        this.dropDown = dropDown;
    }

    /** The chosen item's tag at the level (0 or 1), or null. */
    public static Object getSelectedItem(int level) {
        return level >= 0 && level < SELECTED_TAGS.length ? SELECTED_TAGS[level] : null;
    }

    public static void setSelectedItem(int level, Object tag) {
        if (level >= 0 && level < SELECTED_TAGS.length) {
            SELECTED_TAGS[level] = tag;
        }
    }

    public void setCanDuplicateClick(boolean canDuplicateClick) {
        this.canDuplicateClick = canDuplicateClick;
    }

    public void setData(List<DropDownItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DropDownItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.biz_mt_dropdown_last_level_row, parent, false);
        final DropDownItem item = items.get(position);
        boolean selected = isSelected(item);
        TextView name = (TextView) row.findViewById(R.id.object_name);
        name.setText(item.nameString());
        name.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        row.findViewById(R.id.img_select).setVisibility(selected ? View.VISIBLE : View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(item);
            }
        });
        return row;
    }

    private boolean isSelected(DropDownItem item) {
        Object selected = SELECTED_TAGS[1];
        return selected != null && selected.equals(item.getUniqueTag());
    }

    @SuppressWarnings("unchecked")
    private void onRowClick(DropDownItem item) {
        if (isSelected(item) && !canDuplicateClick) {
            dropDown.dismissPopup();
            return;
        }
        setSelectedItem(1, item.getUniqueTag());
        dropDown.setUniqueCode(0, SELECTED_TAGS[0]);
        dropDown.setUniqueCode(1, item.getUniqueTag());
        notifyDataSetChanged();
        dropDown.dismissPopup();
        DropDownItemClickListener listener = dropDown.getOnItemClickListener();
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }
}
