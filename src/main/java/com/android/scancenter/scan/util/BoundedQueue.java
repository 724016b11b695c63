/*
 * Keeps the newest items up to a fixed capacity in insertion order; with capacity 5, a sixth push
 * evicts the first.
 */
package com.android.scancenter.scan.util;

import android.support.annotation.NonNull;

import java.util.LinkedList;

public class BoundedQueue<E> {

    private int capacity = 5;

    private final LinkedList<E> items = new LinkedList<>();

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public void push(@NonNull E item) {
        // With capacity 0 or less, this removal hits an empty list and throws.
        if(items.size() >= capacity) {
            items.remove();
        }
        items.offer(item);
    }

    public LinkedList<E> getItems() {
        return items;
    }

    public boolean contains(@NonNull E item) {
        return items.contains(item);
    }
}
