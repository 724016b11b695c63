package com.meituan.epassport.widgets.dropdown;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an EPassportDropDown showing each item's name. Tapping a row dismisses the drop-down,
 * then hands that item to the drop-down's item-click listener.
 */
public class DropDownAdapter<T extends SelectableItem> extends BaseAdapter {
    protected List<T> items = new ArrayList<>();
    protected EPassportDropDown dropDown;
    protected Context context;

    public DropDownAdapter(Context context, EPassportDropDown dropDown) {
        this.context = context;
        this.dropDown = dropDown;
    }

    public void setData(List<T> data) {
        items = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.epassport_dropdown_last_level_row, parent, false);
        }
        TextView label = (TextView) convertView.findViewById(R.id.object_name);
        String text = items.get(position).getName();
        label.setText(TextUtils.isEmpty(text) ? "" : text);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(position);
            }
        });
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public final void selectItem(int position) {
        if (position >= items.size()) {
            return;
        }
        dropDown.dismissPopup();
        if (dropDown.getOnItemClickListener() != null) {
            dropDown.getOnItemClickListener().OnItemClick(items.get(position));
        }
    }
}
