package com.sankuai.xm.imui.controller.group.bean;

/**
 * One member of a group: the group id, the member's uid, role ("owner", "admin",
 * "moderator"...) and when the member joined.
 */
public class GroupMember {

    private long gid;
    private long uid;
    private String role;
    private long joinTime;

    public GroupMember() {
    }

    public GroupMember(long gid, long uid, String role) {
        this.gid = gid;
        this.uid = uid;
        this.role = role;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    /** A member names both its group and its user. */
    public boolean isValid() {
        return gid > 0 && uid > 0;
    }
}
