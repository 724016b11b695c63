package com.sankuai.xm.imui.controller.group.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to create a group in a channel: its creator, members, type (3 and 4 are an
 * organisation's groups, which name orgId) and name.
 */
public class CreateGroupReq {

    private final short channel;
    private final long creator;
    private final List<Long> members;
    private final int groupType;
    private final String groupName;
    private final long orgId;

    public CreateGroupReq(short channel, long creator, List<Long> members, int groupType, String groupName, long orgId) {
        this.channel = channel;
        this.creator = creator;
        this.members = members == null ? new ArrayList<Long>() : new ArrayList<>(members);
        this.groupType = groupType;
        this.groupName = groupName;
        this.orgId = orgId;
    }

    public short getChannel() {
        return channel;
    }

    public long getCreator() {
        return creator;
    }

    public List<Long> getMembers() {
        return members;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getOrgId() {
        return orgId;
    }
}
