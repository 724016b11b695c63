package com.sankuai.xm.ui.controller.group.bean;

/**
 * A group member under the name the older UI (com.sankuai.xm.ui) uses.
 */
public class GroupMember extends com.sankuai.xm.imui.controller.group.bean.GroupMember {

    public GroupMember() {
    }

    public GroupMember(long gid, long uid, String role) {
        super(gid, uid, role);
    }
}
