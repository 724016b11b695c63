/*
 * Base for the sift list adapters: keeps entries in a public list, uses the position as item id,
 * and gives subclasses createItemView to inflate list_item_sift with a SiftItemHolder tag.
 * Subclasses fill rows in getView and handle taps through onItemClick.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SiftListAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {
    public List<T> items = new ArrayList<T>();

    public void addItems(List<T> tList) {
        // Appends without clearing, so a second call keeps the earlier entries.
        items.addAll(tList);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    protected View createItemView(View convertView, Context context) {
        SiftItemHolder view = null;
        // Recycled views are returned as they are, and callers read the holder from getTag; the
        // icon comes from the view with id divider.
        if (convertView == null) {
            view = new SiftItemHolder();
            convertView = View.inflate(context, R.layout.list_item_sift, null);
            view.icon = (ImageView) convertView.findViewById(R.id.divider);
            view.label = (TextView) convertView.findViewById(R.id.tv_list_item_sift_name);
            convertView.setTag(view);
        }
        return convertView;
    }
}
