package com.dianping.swipeback.widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stack of keys (the open activities, oldest first), each with a value (what swipe-back keeps
 * for it). Putting a key again moves it to the top.
 */
public class LinkedStack<K, V> {

    private final List<K> keys = new ArrayList<>();
    private final Map<K, V> values = new HashMap<>();

    public synchronized void put(K key, V value) {
        keys.remove(key);
        keys.add(key);
        values.put(key, value);
    }

    public synchronized V remove(K key) {
        keys.remove(key);
        return values.remove(key);
    }

    public synchronized int size() {
        return keys.size();
    }

    /**
     * The key put just below key, or null when key is the bottom one or not in the stack.
     */
    public synchronized K before(K key) {
        int index = keys.indexOf(key);
        return index > 0 ? keys.get(index - 1) : null;
    }
}
