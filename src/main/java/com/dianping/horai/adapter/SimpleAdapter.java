/*
 * Wraps a plain ArrayAdapter of string items so that each row's checkable text is enabled or
 * disabled against a "used" string and checked when it matches the stored selection. Row taps go
 * to an OnItem callback with the row position rather than through the list's own item click. None
 * of the setters call notifyDataSetChanged, so a new used string or selection shows only when rows
 * are next drawn.
 */
package com.dianping.horai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.dianping.horai.common.R;

import java.util.List;

public class SimpleAdapter<T> extends ArrayAdapter {
    private OnItem onItemClick;
    /**
     * Tested with String.contains, so an item is blocked if its text appears anywhere inside this
     * string: with "A12,B3", item "A1" is also disabled.
     */
    private String usedList = "";
    /**
     * -1 matches no position, so no row is checked until setCurrentSelected is called.
     */
    private int currentIndex = -1;

    public SimpleAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    public SimpleAdapter(@NonNull Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public SimpleAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public SimpleAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull Object[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public SimpleAdapter(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
    }

    public SimpleAdapter(@NonNull Context context, int resource, @NonNull Object[] objects) {
        super(context, resource, objects);
    }

    public void setOnItemClick(OnItem onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setUsedList(String usedList) {
        this.usedList = usedList;
    }

    public void setCurrentSelected(int position) {
        currentIndex = position;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Items must be Strings or this cast throws.
        String ctvString = (String) getItem(position);

        CheckedTextView ctv = (CheckedTextView) view.findViewById(R.id.checked_text);
        if (ctv != null) {
            // Items already contained in the used list can't be picked again
            if (!TextUtils.isEmpty(ctvString) && usedList.contains(ctvString)) {
                ctv.setEnabled(false);
                // A recycled row may still hold the listener from an enabled item, so it is
                // cleared here.
                ctv.setOnClickListener(null);
            } else {
                ctv.setEnabled(true);
                // The listener captures this call's position, so a reused row always reports the
                // item it now shows.
                ctv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null){
                            onItemClick.click(position);
                        }
                    }
                });
            }

            // Both branches are needed because a recycled row may keep the checked state of
            // another position.
            if (position == currentIndex) {
                ctv.setChecked(true);
            } else {
                ctv.setChecked(false);
            }
        }

        View instruction = view.findViewById(R.id.checked_line);
        if (instruction != null){
            // Hides the line only on the last row; INVISIBLE keeps its space so row heights stay
            // equal.
            if (position == getCount()-1){
                instruction.setVisibility(View.INVISIBLE);
            }else
                instruction.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Receives the adapter position of a tapped, enabled row.
     */
    public interface OnItem{
        void click(int position);
    }
}
