package com.dianping.ktv.booking.model;

/**
 * One tab of the KTV booking screen: its notation key (for the unread count), the name shown on
 * the tab and the page it opens (null for the built-in order management tab).
 */
public class KTVBookingTag {
    public String key;
    public String name;
    public String url;

    public KTVBookingTag(String key, String name, String url) {
        this.key = key;
        this.name = name;
        this.url = url;
    }
}
