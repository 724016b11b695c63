/*
 * Answers timing queries over a list of EventEntry items, each wrapping an AnalyticsEvent: counts,
 * the start or end time of the first or last matching event, summed and wall-clock durations, and
 * filtered or trailing subsets. Constructors sort the list by startTime unless told not to, and
 * the searches rely on that order. Lookups run through findIndex with a RequestCallback2 predicate
 * and then eventAt, with -1 meaning not found. Event times are handled as nanoseconds; unless
 * timeUnit is NS, results go out as milliseconds and caller timestamps come back in through
 * ClockConverter.
 */
package com.meituan.msc.util.perf.analyze;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.ClockConverter;
import unnamed.EventEntry;
import unnamed.EventPredicates;
import unnamed.RequestCallback2;

public class PerfEventAnalyzer {
    /**
     * Orders entries by their event's start time; the identity check short-circuits comparing an
     * entry with itself.
     */
    public static final Comparator<EventEntry> TIME_ORDER = new Comparator<EventEntry>() {
        @Override
        public int compare(EventEntry o1, EventEntry o2) {
            if (o1 == o2) {
                return 0;
            }
            return Long.compare(o1.event.startTime, o2.event.startTime);
        }
    };
    public TimeUnit timeUnit;
    public List<EventEntry> events;

    public PerfEventAnalyzer(@NonNull List<EventEntry> events) {
        this(events, TimeUnit.MS);
    }

    public PerfEventAnalyzer(@NonNull List<EventEntry> events, TimeUnit timeUnit) {
        this(events, timeUnit, true);
    }

    public PerfEventAnalyzer(@NonNull List<EventEntry> events, TimeUnit timeUnit, boolean needSort) {
        if (needSort) {
            // Sorts the caller's list in place, so the list passed in is reordered and then kept
            // as this analyzer's data rather than copied.
            Collections.sort(events, TIME_ORDER);
        }
        this.events = events;
        this.timeUnit = timeUnit;
    }

    public PerfEventAnalyzer(PerfEventAnalyzer origin, int begin, int end) {
        // subList returns a view backed by the origin's list, so both analyzers see the same
        // entries; begin is inclusive and end exclusive.
        this.events = origin.events.subList(begin, end);
        this.timeUnit = origin.timeUnit;
    }

    private long toMillis(long t) {
        // For any unit other than NS, divides nanoseconds down, e.g. 2,500,000 becomes 2 ms; with
        // NS the value is returned unchanged.
        if (timeUnit != TimeUnit.NS) {
            return t / 1000000;
        } else {
            return t;
        }
    }

    private long toTimeUnit(long nanos) {
        if (timeUnit != TimeUnit.NS) {
            // Turns an event's nanosecond time into an epoch-millisecond timestamp for callers
            // working in milliseconds.
            return ClockConverter.nanosToEpochMillis(nanos);
        } else {
            return nanos;
        }
    }

    private long fromTimeUnit(long timestamp) {
        if (timeUnit != TimeUnit.NS) {
            // Converts a caller's epoch-millisecond timestamp into the events' nanosecond base so
            // it can be compared with startTime.
            return ClockConverter.epochMillisToNanos(timestamp);
        } else {
            return timestamp;
        }
    }

    /**
     * 按条件统计事件数量
     */
    public int countMatching(RequestCallback2 requestCallback2) {
        int count = 0;
        for (EventEntry nvpEventEntry : events) {
            if (nvpEventEntry != null && nvpEventEntry.event != null && requestCallback2.test(nvpEventEntry.event)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 按事件名称统计事件数量
     */
    public int countOfName(String name) {
        return countMatching(EventPredicates.byName(name));
    }

    /**
     * 按事件名称找到首个非开始事件，返回其结束时间
     */
    public long durationOfName(String name) {
        return durationOfNameSince(name, -1, false);
    }

    /**
     * 从时间戳ts开始（reverse为true时向前查找），按事件名称找到首个非开始事件，返回其结束时间
     */
    public long durationOfNameSince(final String name, long ts, final boolean reverse) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        // The threshold is strict: an event whose start equals ts is skipped in either direction.
        final long threshold = fromTimeUnit(ts);
        return durationOf(new RequestCallback2() {
            @Override
            public boolean test(AnalyticsEvent nvpEvent) {
                // Excluding "B" leaves end, instant or "X" events, whose end time durationOf then
                // computes.
                return (reverse ? nvpEvent.startTime < threshold : nvpEvent.startTime > threshold)
                        && TextUtils.equals(nvpEvent.name, name) && !"B".equals(nvpEvent.type);
            }
        }, reverse);
    }

    /**
     * 按事件名称找到首个非结束事件，返回其时间戳
     */
    public long timestampOfName(String name) {
        return timestampOfNameSince(name, -1, false);
    }

    /**
     * 从时间戳ts开始（reverse为true时向前查找），按事件名称找到首个非结束事件，返回其时间戳
     */
    public long timestampOfNameSince(String name, long ts, boolean reverse) {
        return timestampOfNameMatching(name, ts, null, reverse);
    }

    /**
     * 从时间戳ts开始（reverse为true时向前查找），按事件名称找到首个满足secondCheck的非结束事件，返回其时间戳
     */
    public long timestampOfNameMatching(final String name, long ts, final RequestCallback2 secondCheck, final boolean reverse) {
        // ts is converted before the empty-name check, but an empty name still returns -1 without
        // searching.
        final long threshold = fromTimeUnit(ts);
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        return timestampOf(new RequestCallback2() {
            @Override
            public boolean test(AnalyticsEvent nvpEvent) {
                // Excluding "E" lets begin, instant or "X" events qualify; secondCheck, when
                // given, must also accept the event.
                return (reverse ? nvpEvent.startTime < threshold : nvpEvent.startTime > threshold)
                        && TextUtils.equals(nvpEvent.name, name) && !"E".equals(nvpEvent.type)
                        && (secondCheck == null || secondCheck.test(nvpEvent));
            }
        }, reverse);
    }

    /**
     * 总耗时
     */
    public long totalDuration() {
        // Sums spans by sign: each "B" subtracts its start and each "E" adds its start, so a pair
        // contributes end minus start, while "X" adds its own duration; e.g. B at 100, E at 400
        // and X lasting 50 give -100 + 400 + 50 = 350 before toMillis. Other types add nothing.
        long totalDuration = 0;
        for (EventEntry nvpEventEntry : events) {
            if (nvpEventEntry != null && nvpEventEntry.event != null) {
                switch (nvpEventEntry.event.type) {
                    case "B":
                        totalDuration -= nvpEventEntry.event.startTime;
                        break;
                    case "E":
                        totalDuration += nvpEventEntry.event.startTime;
                        break;
                    case "X":
                        totalDuration += nvpEventEntry.event.getDuration();
                        break;
                    default:
                }
            }
        }
        return toMillis(totalDuration);
    }

    public long durationOf(RequestCallback2 predicate, boolean reverse) {
        int index = findIndex(predicate, reverse);
        EventEntry item = eventAt(index);
        if (item == null) {
            return -1;
        }
        long time = item.event.startTime;
        // An "X" event carries its own duration, so its end is start plus duration; for any other
        // type the end equals the start.
        if (TextUtils.equals(item.event.type, "X")) {
            time += item.event.getDuration();
        }
        return toTimeUnit(time);
    }

    private int findIndex(RequestCallback2 predicate, boolean reverse) {
        if (predicate == null) {
            return -1;
        }
        if (!reverse) {
            int index = 0;
            for (EventEntry currentItem : events) {
                if (currentItem != null && currentItem.event != null && predicate.test(currentItem.event)) {
                    return index;
                }
                index++;
            }
        } else {
            // Walks from the last index down, so in sorted order it finds the latest matching
            // event.
            int index = events.size() - 1;
            for (int i = index; i >= 0; i--) {
                EventEntry currentItem = events.get(i);
                if (currentItem != null && currentItem.event != null && predicate.test(currentItem.event)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public EventEntry eventAt(int index) {
        // Any out-of-range index, including findIndex's -1, yields null, which callers turn into
        // -1.
        if (index >= 0 && index < events.size()) {
            return events.get(index);
        }
        return null;
    }

    public long timestampOf(RequestCallback2 predicate, boolean reverse) {
        EventEntry item = eventAt(findIndex(predicate, reverse));
        if (item == null) {
            return -1;
        }
        long time = item.event.startTime;
        return toTimeUnit(time);
    }

    /** The number of events of the given name (the same as {@link #countOfName(String)}). */
    public int countByName(String name) {
        return countOfName(name);
    }

    /** The number of events that match predicate. */
    public int count(RequestCallback2 predicate) {
        return countMatching(predicate);
    }

    /** When the first (reverse: the last) event that matches predicate started, or -1. */
    public long getStartTime(RequestCallback2 predicate, boolean reverse) {
        return timestampOf(predicate, reverse);
    }

    /** When the first (reverse: the last) event that matches predicate ended, or -1. */
    public long getEndTime(RequestCallback2 predicate, boolean reverse) {
        return durationOf(predicate, reverse);
    }

    /** The wall-clock time from the start of the earliest event to the end of the latest one; 0 without events. */
    public long getWallDuration() {
        // Starting at the extreme values lets the first non-null event set both; if no event
        // counts, first stays above last and 0 is returned.
        long first = Long.MAX_VALUE;
        long last = Long.MIN_VALUE;
        for (EventEntry entry : events) {
            if (entry == null || entry.event == null) {
                continue;
            }
            long start = entry.event.startTime;
            // E.g. an "X" at 10 lasting 5 and an instant at 12 give first 10 and last 15, so the
            // span is 5 before toMillis.
            long end = "X".equals(entry.event.type) ? start + entry.event.getDuration() : start;
            first = Math.min(first, start);
            last = Math.max(last, end);
        }
        return first > last ? 0 : toMillis(last - first);
    }

    public boolean isEmpty() {
        return events.isEmpty();
    }

    /**
     * 事件数量
     */
    public int size() {
        return events.size();
    }

    /**
     * 过滤
     */
    public PerfEventAnalyzer filter(RequestCallback2 filter) {
        // Keeps the existing order, so the new analyzer is built with needSort false; the result
        // is a new list, not a view.
        List<EventEntry> newList = new ArrayList<>();
        for (EventEntry x : events) {
            if (x != null && x.event != null && filter.test(x.event)) {
                newList.add(x);
            }
        }
        return new PerfEventAnalyzer(newList, timeUnit, false);
    }

    @NonNull
    public PerfEventAnalyzer subsetFrom(RequestCallback2 predicate, boolean reverse) {
        int startIndex = findIndex(predicate, reverse);
        // No match gives an empty view, a match at index 0 returns this analyzer itself, and any
        // other match gives a view from that event to the end of the list; with reverse the view
        // begins at the last match.
        if (startIndex < 0) {
            return new PerfEventAnalyzer(this, 0, 0);
        } else if (startIndex > 0) {
            return new PerfEventAnalyzer(this, startIndex, events.size());
        }
        return this;
    }

    /**
     * 获取从时间戳ts开始的子集
     */
    @NonNull
    public PerfEventAnalyzer subsetSince(long ts) {
        // ts is converted to the events' time base before EventPredicates.byTime builds the
        // predicate; the subset starts at the first entry it accepts.
        return subsetFrom(EventPredicates.byTime(fromTimeUnit(ts)), false);
    }
}
