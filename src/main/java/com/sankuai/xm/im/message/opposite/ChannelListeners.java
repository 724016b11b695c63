package com.sankuai.xm.im.message.opposite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of an opposite controller by channel; channel -1 (IMClient.ALL_CHANNEL) hears every
 * channel.
 */
class ChannelListeners<L> {

    private final Map<Short, List<L>> mListeners = new ConcurrentHashMap<>();

    void add(short channel, L listener) {
        if (listener == null) {
            return;
        }
        List<L> list = mListeners.get(channel);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            List<L> existing = ((ConcurrentHashMap<Short, List<L>>) mListeners).putIfAbsent(channel, list);
            if (existing != null) {
                list = existing;
            }
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    void remove(short channel, L listener) {
        List<L> list = mListeners.get(channel);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** The listeners of channel and those of all channels. */
    List<L> of(short channel) {
        List<L> result = new ArrayList<>();
        List<L> list = mListeners.get(channel);
        if (list != null) {
            result.addAll(list);
        }
        if (channel != -1) {
            List<L> all = mListeners.get((short) -1);
            if (all != null) {
                result.addAll(all);
            }
        }
        return result;
    }

    /** Every listener, once. */
    List<L> all() {
        List<L> result = new ArrayList<>();
        for (List<L> list : mListeners.values()) {
            for (L listener : list) {
                if (!result.contains(listener)) {
                    result.add(listener);
                }
            }
        }
        return result;
    }
}
