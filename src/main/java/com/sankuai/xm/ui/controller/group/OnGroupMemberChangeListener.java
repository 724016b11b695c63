package com.sankuai.xm.ui.controller.group;

public interface OnGroupMemberChangeListener {
    /**
     * Only the group cid is passed, with no member id given.
     */
    void onKick(long cid);

    /**
     * 群成员改变
     *
     * @param cid 群ID
     */
    void onChanged(long cid);
}
