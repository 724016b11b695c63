/*
 * Holder for appeal history: a hasOpenAppeal flag, a total count and a list of
 * AppealHistoryItemInfo entries, each with a plain getter and setter.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class AppealHistoryInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("1052264fe81acc7ecde6d4766dea8841");
    }


    private boolean hasOpenAppeal;
    /**
     * Stored as given and never checked against appealList's size, so the two can differ, for
     * example total 12 with a list of 10.
     */
    private int total;
    private List<AppealHistoryItemInfo> appealList;

    public boolean isHasOpenAppeal() {
        return hasOpenAppeal;
    }

    public void setHasOpenAppeal(boolean hasOpenAppeal) {
        this.hasOpenAppeal = hasOpenAppeal;
    }

    public List<AppealHistoryItemInfo> getAppealList() {
        return appealList;
    }

    public void setAppealList(List<AppealHistoryItemInfo> appealList) {
        this.appealList = appealList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
