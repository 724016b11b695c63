/*
 * Fans a go-to-top request out to the registered GoTopTarget objects through one shared instance.
 * Targets are added to and removed from a list that is created on the first add. goTop2 calls each
 * target in registration order, while isGoTopEnabled asks only the first.
 */
package com.sankuai.merchant.home.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class GoTopController {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static GoTopController instance;
    /**
     * Stays null until addCallback runs. Duplicates are kept, so a target added twice has goTop
     * called twice.
     */
    public List<GoTopTarget> callbacks;

    static {
        com.meituan.android.paladin.b.a("b3ba0a71d16267ed04b56e2106a3f9d6");
        instance = new GoTopController();
    }

    public interface BooleanCallback {
        void onResult(boolean z);
    }

    public interface GoTopTarget {
        void goTop();

        boolean isGoTopEnable();
    }

    public static GoTopController getInstance() {
        return instance;
    }

    public void addCallback(GoTopTarget goTopTarget) {
        if (PatchProxy.isSupport(new Object[]{goTopTarget}, this, changeQuickRedirect, 3437662)) {
            PatchProxy.accessDispatch(new Object[]{goTopTarget}, this, changeQuickRedirect, 3437662);
            return;
        }
        if (this.callbacks == null) {
            this.callbacks = new ArrayList();
        }
        this.callbacks.add(goTopTarget);
    }

    /**
     * Does nothing before any target has been added, or for a target not in the list. Removes only
     * the first matching occurrence.
     */
    public void removeCallback(GoTopTarget goTopTarget) {
        if (PatchProxy.isSupport(new Object[]{goTopTarget}, this, changeQuickRedirect, 13200859)) {
            PatchProxy.accessDispatch(new Object[]{goTopTarget}, this, changeQuickRedirect, 13200859);
        } else if (this.callbacks != null) {
            this.callbacks.remove(goTopTarget);
        }
    }

    public void goTop2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3350595)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3350595);
            return;
        }
        List<GoTopTarget> list = this.callbacks;
        // When the helper check on the list holds, no target is called.
        if (com.meituan.android.mss.utils.a.a(list)) {
            return;
        }
        for (GoTopTarget goTopTarget : list) {
            goTopTarget.goTop();
        }
    }

    // Only the first registered target decides whether going to top is enabled.
    public boolean isGoTopEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12352195)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12352195)).booleanValue();
        }
        if (com.meituan.android.mss.utils.a.a(this.callbacks)) {
            return false;
        }
        // For example, with target A added before target B, the result is A's answer even if B
        // would return true.
        return this.callbacks.get(0).isGoTopEnable();
    }
}
