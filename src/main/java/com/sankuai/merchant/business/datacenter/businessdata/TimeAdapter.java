package com.sankuai.merchant.business.datacenter.businessdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a {@link TimeDropDown}: the time spans by name, the drop-down's selectTime marked.
 * Tapping one asks the listener; when it accepts, the span becomes the drop-down's choice and the
 * popup closes.
 */
public class TimeAdapter extends BaseAdapter {
    private final Context context;
    private final TimeDropDown dropDown;
    private final List<String> times = new ArrayList<>();
    private TimeDropDown.TimeSelectListener listener;

    public TimeAdapter(Context context, TimeDropDown dropDown, List<String> times) {
        this.context = context;
        this.dropDown = dropDown;
        if (times != null) {
            this.times.addAll(times);
        }
    }

    public void setOnItemClickListener(TimeDropDown.TimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public String getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.biz_mt_dropdown_simple_row, parent, false);
        final String time = times.get(position);
        ((TextView) row.findViewById(R.id.content)).setText(time);
        row.setSelected(time.equals(dropDown.getSelectTime()));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !listener.onTimeSelected(time)) {
                    return;
                }
                dropDown.setSelectTime(time);
                dropDown.setText(time);
                notifyDataSetChanged();
                dropDown.dismissPopup();
            }
        });
        return row;
    }
}
