package com.dianping.parrot.kit.album.collection;

import android.content.Context;
import android.os.Bundle;

import com.dianping.parrot.kit.album.entity.Item;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The pictures picked in the album, in the order they were picked.
 */
public class SelectedItemCollection {

    private static final String STATE_SELECTION = "state_selection";

    public Context mContext;
    public Set<Item> mItems = new LinkedHashSet<>();

    public SelectedItemCollection() {
    }

    public SelectedItemCollection(Context context) {
        mContext = context;
    }

    /** Restores the picks kept by {@link #onSaveInstanceState(Bundle)}, if any. */
    public void onCreate(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        ArrayList<Item> saved = bundle.getParcelableArrayList(STATE_SELECTION);
        if (saved != null) {
            mItems = new LinkedHashSet<>(saved);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(mItems));
    }

    public boolean add(Item item) {
        return mItems.add(item);
    }

    public boolean remove(Item item) {
        return mItems.remove(item);
    }

    public boolean isSelected(Item item) {
        return mItems.contains(item);
    }

    public List<Item> asList() {
        return new ArrayList<>(mItems);
    }

    public void clear() {
        mItems.clear();
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    public int count() {
        return mItems.size();
    }
}
