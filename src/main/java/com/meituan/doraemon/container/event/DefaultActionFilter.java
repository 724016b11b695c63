/*
 * Supplies the default ActionFilter: the constructor builds a one-entry action list that
 * getActions hands out, and filter accepts every name it is given.
 */
package com.meituan.doraemon.container.event;

import android.support.annotation.NonNull;

import com.meituan.doraemon.api.event.ActionFilter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DefaultActionFilter implements ActionFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Set<String> filterMap;

    public List<String> defaultActions;

    public DefaultActionFilter()  {
        // When PatchProxy reports a patch for this constructor, the call goes to accessDispatch
        // and the setup below is skipped, leaving both collections null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d722a722cc9c310dfc2a734e07fd26f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d722a722cc9c310dfc2a734e07fd26f5");
            return;
        }
        filterMap = new HashSet<>(2);
        filterMap.add("");
        defaultActions = new ArrayList<>();
        defaultActions.add("");
    }

    @NonNull
    @Override
    public final List<String> getActions() {
        // Returns the live list rather than a copy, so callers see any later change to
        // defaultActions.
        return defaultActions;
    }

    @Override
    public boolean filter(@NonNull String name) {
        // Accepts every action, whatever the name.
        return true;
    }
}
