package com.sankuai.xm.imui.controller.group.bean;

import java.util.List;

/**
 * The answer to KickGroupMembersReq: the uids removed from group gid, and the uids the
 * server refused.
 */
public class KickGroupMembersRes {

    private final long gid;
    private final List<Long> members;
    private final List<Long> filterUids;

    public KickGroupMembersRes(long gid, List<Long> members, List<Long> filterUids) {
        this.gid = gid;
        this.members = members;
        this.filterUids = filterUids;
    }

    public long getGid() {
        return gid;
    }

    public List<Long> getMembers() {
        return members;
    }

    public List<Long> getFilterUids() {
        return filterUids;
    }
}
