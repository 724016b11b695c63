package com.meituan.epassport.widgets.popupListWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a passport popup list (country codes, login history): each row shows its text and, when
 * selected, a check mark.
 */
public class PopupListAdapter<T extends PopupListAdapter.PopupListItem> extends BaseAdapter {

    private final Context mContext;
    private List<T> mItems;

    public PopupListAdapter(Context context, List<T> items) {
        mContext = context;
        mItems = items != null ? items : new ArrayList<T>();
    }

    /**
     * One item a string, in order; with firstSelected only the first is selected.
     */
    public static List<PopupListItem> createItems(List<String> texts, boolean firstSelected) {
        List<PopupListItem> items = new ArrayList<>();
        if (texts == null) {
            return items;
        }
        for (int i = 0; i < texts.size(); i++) {
            items.add(new PopupListItem(texts.get(i), firstSelected && i == 0));
        }
        return items;
    }

    public static List<PopupListItem> buildItems(List<String> texts, boolean firstSelected) {
        return createItems(texts, firstSelected);
    }

    public List<T> getItems() {
        return mItems;
    }

    public void setItems(List<T> items) {
        mItems = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Text of the selected item, else of the first item, else empty.
     */
    public String getSelectedText() {
        for (T item : mItems) {
            if (item.isSelected()) {
                return item.getText();
            }
        }
        return mItems.isEmpty() ? "" : mItems.get(0).getText();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.biz_popup_list_item, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.biz_list_item_country_tv);
            holder.selected = (ImageView) convertView.findViewById(R.id.biz_list_item_selected_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = getItem(position);
        holder.text.setText(item.getText());
        holder.selected.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static class ViewHolder {
        TextView text;
        ImageView selected;
    }

    public static class PopupListItem {
        private String text;
        private boolean selected;

        public PopupListItem(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
