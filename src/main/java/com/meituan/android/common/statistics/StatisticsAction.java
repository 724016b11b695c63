package com.meituan.android.common.statistics;

import com.meituan.android.common.statistics.entity.EventName;

/** The kind of event an analytics call writes (a click, a view of a module, an edit). */
public final class StatisticsAction {

    private static final StatisticsAction CLICK = new StatisticsAction(EventName.CLICK);

    private final EventName name;

    private StatisticsAction(EventName name) {
        this.name = name;
    }

    public static StatisticsAction click() {
        return CLICK;
    }

    public EventName getName() {
        return name;
    }
}
