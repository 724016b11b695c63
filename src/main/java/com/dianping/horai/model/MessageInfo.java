/*
 * Carries one message: title, content, url, a numeric id, status, type, creation time and a count
 * named againPushCount. It only stores values. Each constructor fills a different subset and
 * leaves the rest at Java defaults, null for strings and 0 for numbers, and the setters can change
 * any field afterwards. It implements Serializable so an instance can be serialized whole.
 */
package com.dianping.horai.model;

import java.io.Serializable;

public class MessageInfo implements Serializable {

    private String title;
    private String content;
    private long id;
    private String url;
    private int status;
    private long createTime;
    private int type;
    private int againPushCount;

    /**
     * Leaves every field at its default, to be filled through the setters.
     */
    public MessageInfo() {
    }

    /**
     * Sets only id, title and url; content stays null, and createTime, status, type and
     * againPushCount stay 0.
     */
    public MessageInfo(long id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public MessageInfo(long id, String title, String content, String url) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    /**
     * Takes no id, so id stays 0; time is stored as createTime, and status and againPushCount stay
     * 0.
     */
    public MessageInfo(String title, String content, long time, String url,int type) {
        this.title = title;
        this.content = content;
        this.createTime = time;
        this.url = url;
        this.type = type;
    }

    /**
     * The only constructor that sets all eight fields; time goes into createTime.
     */
    public MessageInfo(long id, String title, String content, long time, String url, int status,int type, int againPushCount) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.createTime = time;
        this.url = url;
        this.status = status;
        this.type = type;
        this.againPushCount = againPushCount;
    }

    public int getAgainPushCount() {
        return againPushCount;
    }

    public void setAgainPushCount(int againPushCount) {
        this.againPushCount = againPushCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
