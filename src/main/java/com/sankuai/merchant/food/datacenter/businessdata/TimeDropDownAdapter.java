package com.sankuai.merchant.food.datacenter.businessdata;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a {@link TimeDropDown}: one time text each, the chosen one highlighted. Tapping a row
 * hands its text to the click listener; when the listener takes it (returns true) the row becomes
 * the chosen one.
 */
public class TimeDropDownAdapter extends BaseAdapter {
    private static final int SELECTED_COLOR = Color.parseColor("#FF6200");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final Context context;
    private final List<String> times = new ArrayList<>();
    private TimeDropDown.OnTimeClickListener onTimeClickListener;
    private String selectedTime;

    public TimeDropDownAdapter(Context context, List<String> times) {
        this.context = context;
        if (times != null) {
            this.times.addAll(times);
        }
    }

    public void setOnTimeClickListener(TimeDropDown.OnTimeClickListener listener) {
        this.onTimeClickListener = listener;
    }

    public void setSelectedTime(String time) {
        this.selectedTime = time;
        notifyDataSetChanged();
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
        TextView text = (TextView) row.findViewById(R.id.content);
        text.setText(time);
        text.setTextColor(time.equals(selectedTime) ? SELECTED_COLOR : NORMAL_COLOR);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTimeClickListener != null && onTimeClickListener.onTimeClick(time)) {
                    setSelectedTime(time);
                }
            }
        });
        return row;
    }
}
