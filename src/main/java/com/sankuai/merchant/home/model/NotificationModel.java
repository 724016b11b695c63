package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The tips bar's notifications and how many seconds each shows before the next.
 */
@Keep
public class NotificationModel implements Serializable {
    private List<NotificationItem> notifications;
    private int interval;

    public List<NotificationItem> getNotifications() {
        return notifications;
    }

    public int getInterval() {
        return interval;
    }

    @Keep
    public static class NotificationItem implements Serializable {
        private long id;
        private int type;
        private String tagUrl;
        private String color;
        private String message;
        private String url;

        public long getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTagUrl() {
            return tagUrl;
        }

        public String getColor() {
            return color;
        }

        public String getMessage() {
            return message;
        }

        public String getUrl() {
            return url;
        }
    }
}
