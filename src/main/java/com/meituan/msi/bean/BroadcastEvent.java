package com.meituan.msi.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * An event MSI sends to the front end: its name, the scope it belongs to, the data, and for a view event the
 * ids (pageId, viewId) of the view it is meant for.
 */
public class BroadcastEvent {
    public String name;
    public String scope;
    public Object data;
    public EventType eventType = EventType.COMMON_EVENT;
    public Map<String, String> uiData;
    public Object innerData;

    public BroadcastEvent(String name, Object data) {
        this(name, null, data);
    }

    public BroadcastEvent(String name, String scope, Object data) {
        this.name = name;
        this.scope = scope;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getScope() {
        return scope;
    }

    public Object getData() {
        return data;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public Map<String, String> getUiData() {
        return uiData;
    }

    public void addUiData(String key, String value) {
        if (uiData == null) {
            uiData = new HashMap<>();
        }
        uiData.put(key, value);
    }

    public Object getInnerData() {
        return innerData;
    }

    public void setInnerData(Object innerData) {
        this.innerData = innerData;
    }
}
