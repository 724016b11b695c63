package com.sankuai.xm.ui.controller.group.bean;

/**
 * The table mapping of the older UI's GroupAnnouncement: the same columns as the imui one, with rows read into
 * this subclass.
 */
public class GroupAnnouncement$$TableProxy extends com.sankuai.xm.imui.controller.group.bean.GroupAnnouncement$$TableProxy {

    @Override
    protected GroupAnnouncement newAnnouncement() {
        return new GroupAnnouncement();
    }
}
