package com.sankuai.xm.monitor.report.db;

/**
 * One monitoring event waiting to be reported: its name, the JSON it is sent as (value), when it
 * happened, its kind ("ele"), its request id (value1), its priority (below 11 is sent at once:
 * 3 errors, 8 real-time events) and its status (5 once written into a report).
 */
public class ReportBean {
    public long id;
    public String name;
    public String value;
    public String value1;
    public String type;
    public long time;
    public int priority;
    public int status;

    @Override
    public String toString() {
        return "ReportBean{id=" + id + ", name=" + name + ", type=" + type + ", time=" + time
                + ", priority=" + priority + ", status=" + status + "}";
    }
}
