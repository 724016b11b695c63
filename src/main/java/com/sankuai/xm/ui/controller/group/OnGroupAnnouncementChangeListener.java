/*
 * Callback interface told the group's cid when its announcement changes.
 */
package com.sankuai.xm.ui.controller.group;

public interface OnGroupAnnouncementChangeListener {
    /**
     * 群公告改变
     */
    void onChanged(long cid);
}
