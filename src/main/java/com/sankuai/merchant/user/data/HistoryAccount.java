/*
 * Holds one previously used account string and presents it to a drop-down list as a leaf item,
 * with the account serving as display name, data and unique tag. Equality and hashing depend only
 * on the account, so two instances with the same account count as one in sets and maps.
 */
package com.sankuai.merchant.user.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.io.Serializable;
import java.util.List;

/**
 * 历史账户
 */
@Keep
public class HistoryAccount implements com.sankuai.merchant.platform.fast.widget.dropdowndata.DropDownItem, Serializable {
    static {b.a(-468922584612162377L);}
    public String account;


    public HistoryAccount() {
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public HistoryAccount(String account) {
        this.account = account;
    }

    @Override
    public String nameString() {
        return account;
    }

    public Object getData() {
        return account;
    }

    @Override
    public Object getUniqueTag() {
        return account;
    }

    @Override
    public boolean hasChild() {
        return false;
    }

    @Override
    public List getChildList() {
        // Returns null rather than an empty list, since hasChild always reports false.
        return null;
    }

    @Override
    public boolean hasParent() {
        return false;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HistoryAccount that = (HistoryAccount) o;
        // The account must be non-null here: a null account throws NullPointerException on this
        // call and in hashCode.
        return this.account.equals(that.account);
    }

    @Override
    public int hashCode() {
        return account.hashCode();
    }
}
