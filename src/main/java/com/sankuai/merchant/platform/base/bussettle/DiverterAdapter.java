package com.sankuai.merchant.platform.base.bussettle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;

import java.util.ArrayList;
import java.util.List;

/** The rows of the settle-in diverter: one business line a row; a tap hands its name and page on. */
public class DiverterAdapter extends BaseAdapter {

    /** Told the tapped row's name and page. */
    public interface DiverterClickListener {
        void onDiverterClick(String name, String url);
    }

    private final LayoutInflater inflater;
    private final List<DiverterItemData> items = new ArrayList<>();
    private DiverterClickListener listener;

    public DiverterAdapter(Context context, List<DiverterItemData> items) {
        this.inflater = LayoutInflater.from(context);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setDiverterClickListener(DiverterClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the rows shown. */
    public void setItems(List<DiverterItemData> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DiverterItemData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.biz_settlediverter_item, parent, false);
        }
        final DiverterItemData item = getItem(position);
        ((TextView) convertView.findViewById(R.id.diverter_name)).setText(item.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDiverterClick(item.getName(), item.getUrl());
                }
            }
        });
        return convertView;
    }
}
