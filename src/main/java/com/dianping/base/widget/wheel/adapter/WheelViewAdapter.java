/*
 * Supplies a wheel's item views by index and an empty item view, each taking a convertView and
 * parent, and lets observers register and unregister for data set changes.
 */
package com.dianping.base.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
