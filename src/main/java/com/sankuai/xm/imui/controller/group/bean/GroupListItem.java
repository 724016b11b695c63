package com.sankuai.xm.imui.controller.group.bean;

/**
 * A group in the user's group list (table "group_list"): group id, name, kind, the channel it
 * belongs to and when the entry was last updated.
 */
public class GroupListItem {

    private long gid;
    private String name;
    private long uts;
    private int type;
    private short channel;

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

    /** Last update, ms since the epoch. */
    public long getUts() {
        return uts;
    }

    public void setUts(long uts) {
        this.uts = uts;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        return "GroupListItem{gid=" + gid + ", name=" + name + ", type=" + type + ", channel=" + channel + ", uts=" + uts + "}";
    }
}
