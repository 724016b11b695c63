package com.meituan.android.common.statistics.channel;

import android.util.Log;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An analytics channel (one business line). Events written to it go to Statistics' event log;
 * the report server is not reached from this build. Tags are values the channel adds to later
 * events, kept by tag name.
 */
public class Channel {

    public final String name;
    private final Map<String, Map<String, Object>> tags = new ConcurrentHashMap<>();

    public Channel(String name) {
        this.name = name;
    }

    public String getChannelName() {
        return name;
    }

    private void write(String pageInfoKey, EventName nm, String bid, Map<String, Object> valLab, String cid) {
        write(pageInfoKey, nm, bid, valLab, cid, true);
    }

    /** withPageInfo: whether the page's own values are added to the event's. */
    private void write(String pageInfoKey, EventName nm, String bid, Map<String, Object> valLab, String cid,
                       boolean withPageInfo) {
        EventInfo info = new EventInfo();
        info.nm = nm;
        info.val_bid = bid;
        info.val_lab = valLab;
        info.val_cid = cid != null ? cid : Statistics.getPageName(pageInfoKey);
        writeEvent(pageInfoKey, info, withPageInfo);
    }

    public void writeEvent(EventInfo info) {
        writeEvent(null, info);
    }

    public void writeEvent(String pageInfoKey, EventInfo info) {
        writeEvent(pageInfoKey, info, true);
    }

    private void writeEvent(String pageInfoKey, EventInfo info, boolean withPageInfo) {
        if (info == null) {
            return;
        }
        if (info.val_cid == null) {
            info.val_cid = Statistics.getPageName(pageInfoKey);
        }
        if (info.tm == 0) {
            info.tm = System.currentTimeMillis();
        }
        Statistics.record(name, withPageInfo ? pageInfoKey : null, info);
        if (Statistics.isDebug()) {
            Log.d("Statistics", name + " " + info);
        }
    }

    public void writeModelClick(String pageInfoKey, String bid, Map<String, Object> valLab, String cid) {
        write(pageInfoKey, EventName.CLICK, bid, valLab, cid);
    }

    public void writeModelClick(String pageInfoKey, String bid, Map<String, Object> valLab, String cid,
                                boolean withPageInfo) {
        write(pageInfoKey, EventName.CLICK, bid, valLab, cid, withPageInfo);
    }

    /** A click on the element at the given position (index) of a list. */
    public void writeModelClick(String pageInfoKey, String bid, Map<String, Object> valLab, String cid, int index) {
        writeAt(pageInfoKey, EventName.CLICK, bid, valLab, cid, index);
    }

    public void writeModelView(String pageInfoKey, String bid, Map<String, Object> valLab, String cid,
                               boolean withPageInfo) {
        write(pageInfoKey, EventName.MODEL_VIEW, bid, valLab, cid, withPageInfo);
    }

    /** A view of the element at the given position (index) of a list. */
    public void writeModelView(String pageInfoKey, String bid, Map<String, Object> valLab, String cid, int index) {
        writeAt(pageInfoKey, EventName.MODEL_VIEW, bid, valLab, cid, index);
    }

    private void writeAt(String pageInfoKey, EventName nm, String bid, Map<String, Object> valLab, String cid,
                         int index) {
        EventInfo info = new EventInfo();
        info.nm = nm;
        info.val_bid = bid;
        info.val_lab = valLab;
        info.val_cid = cid != null ? cid : Statistics.getPageName(pageInfoKey);
        info.index = String.valueOf(index);
        writeEvent(pageInfoKey, info, true);
    }

    public void writeModelEdit(String pageInfoKey, String bid, Map<String, Object> valLab, String cid,
                               boolean withPageInfo) {
        write(pageInfoKey, EventName.EDIT, bid, valLab, cid, withPageInfo);
    }

    public void writeBizOrder(String pageInfoKey, String bid, Map<String, Object> valLab, String cid) {
        write(pageInfoKey, EventName.ORDER, bid, valLab, cid);
    }

    public void writeBizOrder(String pageInfoKey, String bid, Map<String, Object> valLab, String cid,
                              boolean withPageInfo) {
        write(pageInfoKey, EventName.ORDER, bid, valLab, cid, withPageInfo);
    }

    public void writeBizPay(String pageInfoKey, String bid, Map<String, Object> valLab, String cid) {
        write(pageInfoKey, EventName.PAY, bid, valLab, cid);
    }

    public void writeBizPay(String pageInfoKey, String bid, Map<String, Object> valLab, String cid,
                            boolean withPageInfo) {
        write(pageInfoKey, EventName.PAY, bid, valLab, cid, withPageInfo);
    }

    public void writeModelView(String pageInfoKey, String bid, Map<String, Object> valLab) {
        write(pageInfoKey, EventName.MODEL_VIEW, bid, valLab, null);
    }

    public void writeModelView(String pageInfoKey, String bid, Map<String, Object> valLab, String cid) {
        write(pageInfoKey, EventName.MODEL_VIEW, bid, valLab, cid);
    }

    public void writeModelEdit(String pageInfoKey, String bid, Map<String, Object> valLab, String cid) {
        write(pageInfoKey, EventName.EDIT, bid, valLab, cid);
    }

    public void writeSystemCheck(String pageInfoKey, String bid, Map<String, Object> valLab, String cid) {
        write(pageInfoKey, EventName.SC, bid, valLab, cid);
    }

    public void writePageView(String pageInfoKey, String cid, Map<String, Object> valLab) {
        write(pageInfoKey, EventName.PAGE_VIEW, null, valLab, cid);
    }

    public void writePageDisappear(String pageInfoKey, String cid) {
        write(pageInfoKey, EventName.PAGE_DISAPPEAR, null, null, cid);
    }

    public void writePageDisappear(String pageInfoKey, String cid, Map<String, Object> valLab) {
        write(pageInfoKey, EventName.PAGE_DISAPPEAR, null, valLab, cid);
    }

    /** Merges values into the named tag. */
    public void updateTag(String tag, Map<String, Object> values) {
        if (tag == null || values == null) {
            return;
        }
        Map<String, Object> current;
        synchronized (tags) {
            current = tags.get(tag);
            if (current == null) {
                current = new ConcurrentHashMap<>();
                tags.put(tag, current);
            }
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                current.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** A copy of the named tag's values, or null when it has none. */
    public Map<String, Object> getTag(String tag) {
        Map<String, Object> current = tag == null ? null : tags.get(tag);
        return current == null ? null : new HashMap<>(current);
    }
}
