package com.sankuai.xm.imui.controller.group;

/**
 * Told when a group is created or dissolved.
 */
public interface OnGroupStatusChangeListener {
    void onCreate(long gid);

    void onDestroy(long gid);
}
