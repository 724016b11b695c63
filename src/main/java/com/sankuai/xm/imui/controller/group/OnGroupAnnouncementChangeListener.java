package com.sankuai.xm.imui.controller.group;

/**
 * Told when the announcement of a group changes; only the group id is passed.
 */
public interface OnGroupAnnouncementChangeListener {
    void onChanged(long gid);
}
