package com.sankuai.xm.imui.controller.group.bean;

import java.util.List;

/**
 * A request to remove uids from group gid.
 */
public class KickGroupMembersReq extends MemberChangeReq {

    public KickGroupMembersReq(short channel, long gid, List<Long> members) {
        super(channel, gid, members);
    }
}
