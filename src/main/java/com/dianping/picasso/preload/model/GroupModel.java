/*
 * Pairs a group label with an array of string values; the constructor stores both arguments as
 * given.
 */
package com.dianping.picasso.preload.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
分组
 */
@Keep
public class GroupModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(30248743807326447L);
    }

    public String group;
    /**
     * Holds the caller's array reference itself, so later writes to that array show through this
     * field.
     */
    public String[] value;

    public GroupModel(String group, String[] value) {
        Object[] objArr = {group, value};
        ChangeQuickRedirect changeQuickRedirect = GroupModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3221733)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3221733);
        } else {
            this.group = group;
            this.value = value;
        }
    }
}
