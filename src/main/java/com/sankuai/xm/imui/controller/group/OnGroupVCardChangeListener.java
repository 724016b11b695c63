package com.sankuai.xm.imui.controller.group;

/**
 * Told when the card (name, avatar) of a group changes.
 */
public interface OnGroupVCardChangeListener {
    void onGVCardChange(long gid);
}
