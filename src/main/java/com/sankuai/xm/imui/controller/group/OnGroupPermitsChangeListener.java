package com.sankuai.xm.imui.controller.group;

import com.sankuai.xm.imui.controller.group.bean.GroupPermit;

import java.util.List;

/**
 * Told when the permits of a group change, with the group's new permits.
 */
public interface OnGroupPermitsChangeListener {
    void onChanged(long gid, List<GroupPermit> permits);
}
