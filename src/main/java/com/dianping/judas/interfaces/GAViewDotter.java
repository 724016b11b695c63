package com.dianping.judas.interfaces;

import com.dianping.widget.view.GAUserInfo;
import com.meituan.android.common.statistics.entity.EventInfo;

/**
 * A view that carries its own statistics data: its element name (GA string) and user info, and
 * for each kind of event (click, view) the business id and event info it reports with.
 */
public interface GAViewDotter {

    enum EventType {
        CLICK,
        VIEW
    }

    String getBid(EventType eventType);

    void setBid(String bid, EventType eventType);

    EventInfo getEventInfo(EventType eventType);

    void setEventInfo(EventInfo eventInfo, EventType eventType);

    String getGAString();

    GAUserInfo getGAUserInfo();
}
