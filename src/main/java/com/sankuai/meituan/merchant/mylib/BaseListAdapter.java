package com.sankuai.meituan.merchant.mylib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the older merchant screens: an ArrayAdapter over a list of items, with the
 * context (and the activity, when it is one) and an inflater at hand for the rows.
 */
public class BaseListAdapter<T> extends ArrayAdapter<T> {
    public Context context;
    public Activity activity;
    public LayoutInflater inflater;
    protected int resource;

    public BaseListAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects == null ? new ArrayList<T>() : objects);
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
    }

    /** Replaces all items with the given ones; returns how many there are now. */
    public int setItems(List<T> items) {
        setNotifyOnChange(false);
        clear();
        if (items != null) {
            addAll(items);
        }
        notifyDataSetChanged();
        return getCount();
    }

    /** Adds the given items after the present ones; returns how many there are now. */
    public int addItems(List<T> items) {
        if (items != null) {
            addAll(items);
        }
        return getCount();
    }

    /** As setItems. */
    public int resetItems(List<T> items) {
        return setItems(items);
    }

    /** As addItems. */
    public int appendItems(List<T> items) {
        return addItems(items);
    }
}
