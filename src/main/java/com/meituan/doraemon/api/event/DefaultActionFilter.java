/*
 * Fallback filter that lets every action through and lists one empty-string action to subscribe
 * to.
 */
package com.meituan.doraemon.api.event;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DefaultActionFilter implements ActionFilter {

    public List<String> defaultActions;

    public Set<String> filterMap;

    public DefaultActionFilter() {
        filterMap = new HashSet<>(2);
        filterMap.add("");
        defaultActions = new ArrayList<>();
        defaultActions.add("");
    }

    @Override
    public boolean filter(@NonNull String action) {
        // Accepts any action, so MCEmitEvent forwards every event delivered to its receiver.
        return true;
    }

    @Override
    @NonNull
    public final List<String> getActions() {
        // Returns the live list, not a copy, so a caller that adds to it changes what MCEmitEvent
        // subscribes and unsubscribes.
        return defaultActions;
    }
}
