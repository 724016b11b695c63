package com.sankuai.xm.imui.controller.group.bean;

/**
 * One permission setting of a group: its name and its value as the server sends it ("val").
 */
public class GroupPermit {

    private long gid;
    private String name;
    private String stringValue;

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }
}
