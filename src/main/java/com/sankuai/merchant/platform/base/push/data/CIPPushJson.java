/*
 * Holds one push message's fields as a mutable bean with no logic of its own. Each private field
 * has a getter and a setter that read or write it directly, with no validation, copying or
 * conversion. Unset strings and the nested extra stay null, and unset numbers stay zero.
 */
package com.sankuai.merchant.platform.base.push.data;

import android.support.annotation.Keep;

/**
 * Tells Android code-shrinking tools to retain this class rather than strip it as unused.
 */
@Keep
public class CIPPushJson {
    private String appname;
    private String pushtoken;
    private String pushmsgid;
    private String title;
    private String content;
    private String url;
    private int sound;
    /**
     * Stored as a plain long, so any unit or epoch meaning lies with whoever sets and reads it.
     */
    private long expired;
    private int channel;
    private String groupid;
    private int passthrough;
    /**
     * Starts as null, so callers of getExtra must handle a message without extra data.
     */
    private CIPPushJsonExtra extra;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPushtoken() {
        return pushtoken;
    }

    public void setPushtoken(String pushtoken) {
        this.pushtoken = pushtoken;
    }

    public String getPushmsgid() {
        return pushmsgid;
    }

    public void setPushmsgid(String pushmsgid) {
        this.pushmsgid = pushmsgid;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public long getExpired() {
        return expired;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getPassthrough() {
        return passthrough;
    }

    public void setPassthrough(int passthrough) {
        this.passthrough = passthrough;
    }

    /**
     * Returns the held object itself, so changes made through it also change this message.
     */
    public CIPPushJsonExtra getExtra() {
        return extra;
    }

    /**
     * Stores the reference as given, and null is accepted.
     */
    public void setExtra(CIPPushJsonExtra extra) {
        this.extra = extra;
    }
}
