/*
 * Wraps one login string as a flat drop-down entry under DropDownItem2 and is also Serializable.
 * The login alone is its unique tag, display text and identity: equals and hashCode both go
 * through getUniqueTag. So two entries with the same login count as one, for example in a HashSet
 * of history items.
 */
package com.sankuai.merchant.user.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

import unnamed.DropDownItem2;

@Keep
public class HistoryDropDownData implements DropDownItem2, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8295549138448648684L);
    }

    public String login;

    /**
     * A null login is stored as "", so getUniqueTag, hashCode and equals do not hit a null in this
     * path. For example, new HistoryDropDownData(null) equals new HistoryDropDownData(""). If
     * PatchProxy takes over, this normalising step does not run.
     */
    public HistoryDropDownData(String login) {
        Object[] args = {login};
        ChangeQuickRedirect changeQuickRedirect = HistoryDropDownData.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12524987)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12524987);
        } else if (login == null) {
            this.login = "";
        } else {
            this.login = login;
        }
    }

    @Override
    public boolean equals(Object o) {
        Object[] args = {o};
        ChangeQuickRedirect changeQuickRedirect = HistoryDropDownData.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3045927)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3045927);
        } else if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain one, even when the logins match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return getUniqueTag().equals(((HistoryDropDownData) o).getUniqueTag());
    }

    /**
     * Returns null, which together with hasChild and hasParent returning false makes each entry a
     * flat item with no tree around it.
     */
    @Override
    public List getChildList() {
        return null;
    }

    /**
     * Returns the entry itself, so callers get the whole object, not just the login.
     */
    public Object getData() {
        return this;
    }

    @Override
    public Object getUniqueTag() {
        return this.login;
    }

    @Override
    public boolean hasChild() {
        return false;
    }

    @Override
    public boolean hasParent() {
        return false;
    }

    /**
     * Uses the same tag as equals, so two equal entries always have the same hash code.
     */
    @Override
    public int hashCode() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HistoryDropDownData.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1997055)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1997055)).intValue();
        }
        return getUniqueTag().hashCode();
    }

    /**
     * The login string is shown as-is as the item's label.
     */
    @Override
    public String nameString() {
        return this.login;
    }
}
