package com.meituan.android.base.abtestsupport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The rows of the AB test developer screen: each test's key, with its values to pick from. The
 * row shows the value the map holds for the key; picking another value puts it in the map.
 */
public class ABTestConfigAdapter extends BaseAdapter {
    private final Context context;
    private final List<ABTestBean> beans;
    private final Map<String, String> values;

    public ABTestConfigAdapter(Context context, List<ABTestBean> beans, Map<String, String> values) {
        this.context = context;
        this.beans = beans == null ? new ArrayList<ABTestBean>() : beans;
        this.values = values;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public ABTestBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ABTestBean bean = getItem(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView keyView = new TextView(context);
        keyView.setText(bean.getKey());
        row.addView(keyView);
        final String[] options = bean.getValues();
        Spinner spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, options));
        String current = values.get(bean.getKey());
        for (int i = 0; i < options.length; i++) {
            if (options[i] != null && options[i].equals(current)) {
                spinner.setSelection(i);
                break;
            }
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The spinner reports its first selection when laid out: that is no pick.
            private boolean laidOut;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!laidOut) {
                    laidOut = true;
                    return;
                }
                values.put(bean.getKey(), options[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        row.addView(spinner);
        return row;
    }
}
