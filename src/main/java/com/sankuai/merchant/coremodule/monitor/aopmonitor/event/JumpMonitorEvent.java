/*
 * Describes a navigation between pages and is typed "page", the same as PageMonitorEvent, so the
 * jump_ extras keys are what tell the two apart. Each setter stores one part of the jump under its
 * own key and returns this event for chaining.
 */
package com.sankuai.merchant.coremodule.monitor.aopmonitor.event;

import android.support.annotation.Keep;

import java.util.Set;

@Keep
public class JumpMonitorEvent extends BaseMonitorEvent {
    public JumpMonitorEvent() {
        super();
        setPi_type("page");
    }

    public JumpMonitorEvent setJumpFrom(String from) {
        addExtra("jump_from", from);
        return this;
    }

    public JumpMonitorEvent setJumpTo(String to) {
        addExtra("jump_to", to);
        return this;
    }

    public JumpMonitorEvent setJumpData(String data) {
        addExtra("jump_data", data);
        return this;
    }

    public JumpMonitorEvent setJumpType(String type) {
        addExtra("jump_type", type);
        return this;
    }

    public JumpMonitorEvent setJumpExtra(String extra) {
        addExtra("jump_extra", extra);
        return this;
    }

    public JumpMonitorEvent setJumpAction(String action) {
        addExtra("jump_action", action);
        return this;
    }

    /**
     * The set is stored by reference, so later changes to it show in the event.
     */
    public JumpMonitorEvent setJumpCategories(Set<String> categories) {
        addExtra("jump_categories", categories);
        return this;
    }

    public JumpMonitorEvent setJumpFlag(String flag) {
        addExtra("jump_flag", flag);
        return this;
    }
}
