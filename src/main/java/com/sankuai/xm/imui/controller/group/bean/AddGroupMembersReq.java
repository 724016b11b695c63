package com.sankuai.xm.imui.controller.group.bean;

import java.util.List;

/**
 * A request to add uids to group gid.
 */
public class AddGroupMembersReq extends MemberChangeReq {

    public AddGroupMembersReq(short channel, long gid, List<Long> members) {
        super(channel, gid, members);
    }
}
