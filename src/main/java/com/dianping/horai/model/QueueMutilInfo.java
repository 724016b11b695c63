/*
 * Holds one row of a queue list, which is either a title row or a row carrying a QueueInfo, tagged
 * with an integer view type and a sub-index.
 */
package com.dianping.horai.model;

public class QueueMutilInfo {
    private int viewType;
    private String title = "";
    private QueueInfo queueInfo;
    private int subIndex;

    /**
     * Builds a title row: queueInfo stays null, so getQueueInfo returns null for rows made this
     * way.
     */
    public QueueMutilInfo(int viewType, String title, int subIndex) {
        this.viewType = viewType;
        this.title = title;
        this.subIndex = subIndex;
    }

    /**
     * Builds a queue row: title keeps its empty-string default rather than becoming null.
     */
    public QueueMutilInfo(int viewType, QueueInfo queueInfo, int subIndex) {
        this.viewType = viewType;
        this.queueInfo = queueInfo;
        this.subIndex = subIndex;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    public QueueInfo getQueueInfo() {
        return queueInfo;
    }

    public void setQueueInfo(QueueInfo queueInfo) {
        this.queueInfo = queueInfo;
    }
}
