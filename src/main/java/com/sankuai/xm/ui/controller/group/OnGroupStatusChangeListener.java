package com.sankuai.xm.ui.controller.group;

/**
 * Both callbacks pass only the group cid and carry no other details.
 */
public interface OnGroupStatusChangeListener {
    /**
     * 被更新成群
     *
     * @param cid 群cid
     */
    void onCreate(long cid);

    /**
     * 群被解散
     *
     * @param cid 群cid
     */
    void onDestroy(long cid);
}
