/*
 * Navigation event: the constructor sets pi_type to "page", the same value PageMonitorEvent uses,
 * so only the keys in pi_extra differ between the two. Each of the eight setters stores its
 * argument under its own jump_ key and returns this, so a caller can build the event in one chain.
 * No value is checked, and calling the same setter again replaces the earlier value.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor.event;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

@Keep
public class JumpMonitorEvent extends BaseMonitorEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JumpMonitorEvent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = JumpMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14739860)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14739860);
        } else {
            setPi_type("page");
        }
    }

    /**
     * The return type is JumpMonitorEvent, so these setters can chain with one another. addExtra
     * returns only BaseMonitorEvent, so calling it in a chain loses access to them without a cast.
     */
    public JumpMonitorEvent setJumpAction(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = JumpMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11770539)) {
            return (JumpMonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11770539);
        }
        addExtra("jump_action", str);
        return this;
    }

    /**
     * The Set is stored by reference, not copied, so later changes the caller makes to it show up
     * in the event's extra map.
     */
    public JumpMonitorEvent setJumpCategories(Set<String> set) {
        Object[] objArr = {set};
        ChangeQuickRedirect changeQuickRedirect = JumpMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11328816)) {
            return (JumpMonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11328816);
        }
        addExtra("jump_categories", set);
        return this;
    }

    /**
     * This setter and the other string setters accept null, and the HashMap then keeps the key
     * with a null value.
     */
    public JumpMonitorEvent setJumpData(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = JumpMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2650328)) {
            return (JumpMonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2650328);
        }
        addExtra("jump_data", str);
        return this;
    }

    public JumpMonitorEvent setJumpExtra(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = JumpMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7468417)) {
            return (JumpMonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7468417);
        }
        addExtra("jump_extra", str);
        return this;
    }

    public JumpMonitorEvent setJumpFlag(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = JumpMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9809909)) {
            return (JumpMonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9809909);
        }
        addExtra("jump_flag", str);
        return this;
    }

    /**
     * jump_from and jump_to are independent keys, so setting one neither fills nor clears the
     * other.
     */
    public JumpMonitorEvent setJumpFrom(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = JumpMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14092270)) {
            return (JumpMonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14092270);
        }
        addExtra("jump_from", str);
        return this;
    }

    public JumpMonitorEvent setJumpTo(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = JumpMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11396484)) {
            return (JumpMonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11396484);
        }
        addExtra("jump_to", str);
        return this;
    }

    /**
     * Example: new JumpMonitorEvent().setJumpFrom("A").setJumpTo("B") gives pi_type "page" and two
     * entries in pi_extra, jump_from "A" and jump_to "B".
     */
    public JumpMonitorEvent setJumpType(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = JumpMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4771958)) {
            return (JumpMonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4771958);
        }
        addExtra("jump_type", str);
        return this;
    }

    static {
        a.c(-5174730440917414824L);
    }
}
