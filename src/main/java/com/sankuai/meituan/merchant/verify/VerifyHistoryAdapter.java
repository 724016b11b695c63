/*
 * Shows a list of DailyConsume records, one row each with the time, the formatted code, a title
 * and the purchase price. The adapter keeps its own reference to the list, and getCount, getItem
 * and getView all read from it through getConsume. Each row title combines a prefix set by
 * setTitles with the record's POI name.
 */
package com.sankuai.meituan.merchant.verify;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.DailyConsume;

import java.util.List;

import unnamed.StringUtils;
import unnamed.UiUtil;

public class VerifyHistoryAdapter extends ArrayAdapter {
    private List<DailyConsume> items;
    private String subtitle;
    private String titlePrefix;
    private LayoutInflater inflater;

    public VerifyHistoryAdapter(Activity activity,
                                List<DailyConsume> items) {
        super(activity, R.layout.verify_history_row, items);
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Call this before rows are bound; until then titlePrefix is null.
     */
    public void setTitles(String titlePrefix, String subtitle) {
        this.titlePrefix = titlePrefix;
        this.subtitle = subtitle;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    public DailyConsume getConsume(int i) {
        return items.get(i);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        VerifyHistoryHolder viewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.verify_history_row, viewGroup, false);
            viewHolder = new VerifyHistoryHolder(this);
            viewHolder.timeView = (TextView) view.findViewById(R.id.verify_time);
            viewHolder.codeView = (TextView) view.findViewById(R.id.verify_code);
            viewHolder.titleView = (TextView) view.findViewById(R.id.verify_title);
            viewHolder.priceView = (TextView) view.findViewById(R.id.verify_price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (VerifyHistoryHolder) view.getTag();
        }

        DailyConsume consume = getConsume(position);
        viewHolder.timeView.setText(consume.getDaytime());
        viewHolder.codeView.setText(UiUtil.formatPhoneNumber(consume.getCode()));
        // The POI name is appended only when it is non-empty. For example, prefix "Deal" with name
        // "Shop" gives "Deal - Shop", and with an empty name the title is just "Deal".
        String title = titlePrefix;
        if (!StringUtils.isEmpty(consume.getPoiname())) {
            title = titlePrefix + " - " + consume.getPoiname();
        }
        viewHolder.titleView.setText(title);
        // The price is shown as getBuyPrice returns it, after a fixed label and a currency sign.
        viewHolder.priceView.setText("购买价 ￥" + consume.getBuyPrice());
        return view;
    }

    /**
     * Returns the same DailyConsume as getConsume for that position.
     */
    @Override
    public Object getItem(int position) {
        return getConsume(position);
    }
}
