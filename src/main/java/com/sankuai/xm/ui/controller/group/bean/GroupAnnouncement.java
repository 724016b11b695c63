package com.sankuai.xm.ui.controller.group.bean;

/**
 * A group announcement under the name the older UI (com.sankuai.xm.ui) uses.
 */
public class GroupAnnouncement extends com.sankuai.xm.imui.controller.group.bean.GroupAnnouncement {
}
