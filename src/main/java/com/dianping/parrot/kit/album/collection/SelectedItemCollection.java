package com.dianping.parrot.kit.album.collection;

import com.dianping.parrot.kit.album.entity.Item;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The pictures picked in the album, in the order they were picked.
 */
public class SelectedItemCollection {

    public Set<Item> mItems = new LinkedHashSet<>();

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
