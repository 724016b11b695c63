package com.sankuai.xm.ui.controller.group.bean;

/**
 * The table mapping of the older UI's GroupMember: the same columns as the imui one, with rows read into
 * this subclass.
 */
public class GroupMember$$TableProxy extends com.sankuai.xm.imui.controller.group.bean.GroupMember$$TableProxy {

    @Override
    protected GroupMember newMember() {
        return new GroupMember();
    }
}
