package com.sankuai.xm.imui.controller.group.bean;

import java.util.List;

/**
 * A request to set permits of group gid in a channel.
 */
public class ModifyGroupPermitsReq {

    private final short channelId;
    private final long gid;
    private final List<GroupPermit> list;

    public ModifyGroupPermitsReq(short channelId, long gid, List<GroupPermit> list) {
        this.channelId = channelId;
        this.gid = gid;
        this.list = list;
    }

    public short getChannelId() {
        return channelId;
    }

    public long getGid() {
        return gid;
    }

    public List<GroupPermit> getList() {
        return list;
    }
}
