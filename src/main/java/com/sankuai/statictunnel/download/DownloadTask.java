package com.sankuai.statictunnel.download;

import unnamed.Headers2;
import unnamed.ResultListener3;

/**
 * One static-tunnel download: what to request (url, method, headers, body) and how urgently. A
 * DownloadWorker runs it; waiting tasks are ordered by priority, then by the time they were made.
 */
public class DownloadTask {

    /** How urgent a task is; a higher id runs first. */
    public enum TaskPriority {
        LOW(0, "low"),
        NORMAL(1, "normal"),
        HIGH(2, "high");

        private final int id;
        private final String desc;

        TaskPriority(int id, String desc) {
            this.id = id;
            this.desc = desc;
        }

        public int getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        /** The priority with the id, NORMAL for an unknown one. */
        public static TaskPriority of(int id) {
            for (TaskPriority priority : values()) {
                if (priority.id == id) {
                    return priority;
                }
            }
            return NORMAL;
        }
    }

    public String url;
    public String method = "GET";
    public String body;
    public Headers2 headers = new Headers2();
    /** One of the TaskPriority ids. */
    public int priority = TaskPriority.NORMAL.getId();
    /** When the task was made, in milliseconds. */
    public long timestamp = System.currentTimeMillis();
    /** Told of the request the worker builds for this task, before it is sent. */
    public ResultListener3 resultListener;

    public DownloadTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Headers2 getHeaders() {
        return headers;
    }

    public TaskPriority getPriority() {
        return TaskPriority.of(priority);
    }
}
