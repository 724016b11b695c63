/*
 * Extends VCardInfo with a passport field, and adds a field-by-field copy and a short text form.
 */
package com.sankuai.xm.ui.entity;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.vcard.entity.VCardInfo;

@Deprecated
public class UIInfo extends VCardInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** The account name (passport) of the person, used by the roster lists to sort and index by initial. */
    public String passport;

    static {
        a.c(2744113656981826946L);
    }

    /**
     * Copies nine fields into a new UIInfo, including bigAvatarUrl and passport, which
     * transfer2UIInfo leaves unset. Any other VCardInfo fields keep their defaults in the copy.
     */
    public UIInfo copy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10395800)) {
            return (UIInfo) PatchProxy.accessDispatch(args, this, redirect, 10395800);
        }
        UIInfo copy = new UIInfo();
        copy.avatarUrl = this.avatarUrl;
        copy.bigAvatarUrl = this.bigAvatarUrl;
        copy.name = this.name;
        copy.infoId = this.infoId;
        copy.type = this.type;
        copy.status = this.status;
        copy.inGroup = this.inGroup;
        copy.sid = this.sid;
        copy.passport = this.passport;
        return copy;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Prints only avatarUrl, name, status and infoId under a VCardInfo label, so passport
        // never appears; status is cast to int before it is concatenated.
        return PatchProxy.isSupport(args, this, redirect, 9226655) ? (String) PatchProxy.accessDispatch(args, this, redirect, 9226655) : "VCardInfo{avatarUrl='" + this.avatarUrl + "', name='" + this.name + "', status='" + ((int) this.status) + "', infoId='" + this.infoId + "'}";
    }
}
