package com.sankuai.waimai.alita.core.event;

/**
 * An event handed to the Alita engine: its type (e.g. "loop_timer"), id, parameter, and the delay
 * in milliseconds before it fires.
 */
public class AlitaEvent {
    private String type;
    private String eventId;
    private String eventParam;
    private long delay;

    public void setType(String type) {
        this.type = type;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventParam(String eventParam) {
        this.eventParam = eventParam;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

}
