package com.sankuai.xm.imui.controller.group;

/**
 * Told when the members of a group change (this account being kicked included); only the group
 * id is passed.
 */
public interface OnGroupMemberChangeListener {
    void onChanged(long gid);
}
