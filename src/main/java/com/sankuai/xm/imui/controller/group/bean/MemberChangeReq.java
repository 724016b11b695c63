package com.sankuai.xm.imui.controller.group.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to change the members of group gid in a channel: the uids to add or remove. The
 * server's refused uids are taken out of members when it answers.
 */
public class MemberChangeReq {

    private final short channel;
    private final long gid;
    private final List<Long> members;

    public MemberChangeReq(short channel, long gid, List<Long> members) {
        this.channel = channel;
        this.gid = gid;
        this.members = members == null ? new ArrayList<Long>() : new ArrayList<>(members);
    }

    public short getChannel() {
        return channel;
    }

    public long getGid() {
        return gid;
    }

    public List<Long> getMembers() {
        return members;
    }
}
