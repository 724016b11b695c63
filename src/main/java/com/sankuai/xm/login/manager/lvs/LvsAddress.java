/*
 * Mutable holder pairing a list of Address entries with an integer maximum rank, read and written
 * only through plain getters and setters that do no validation.
 */
package com.sankuai.xm.login.manager.lvs;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class LvsAddress {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int mLvsMaxRank;
    public List<Address> mAddress;

    static {
        a.c(2098650138823037034L);
    }

    public List<Address> getAddress() {
        return mAddress;
    }

    /**
     * The caller's list reference is kept as-is, so the caller's later changes show through
     * getAddress, and null is accepted.
     */
    public void setAddress(List<Address> mAddress) {
        this.mAddress = mAddress;
    }

    public int getLvsMaxRank() {
        return mLvsMaxRank;
    }

    public void setLvsMaxRank(int lvsMaxRank) {
        mLvsMaxRank = lvsMaxRank;
    }
}
