/*
 * Holds the data of AppealApiService.getAppealHostoryInfo: a flag for an open appeal, the appeal
 * items of the requested page, and a total count. The primitive fields default to false and 0 when
 * they are never set.
 */
package com.sankuai.merchant.food.comment.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import com.sankuai.merchant.comment.data.AppealHistoryItemInfo;

import java.util.List;

@NoProGuard
public class AppealHistoryInfo {
    private boolean hasOpenAppeal;
    /**
     * This holds one page, selected by the request's offset and limit, while total counts all
     * appeals.
     */
    private List<AppealHistoryItemInfo> appealList;
    /**
     * 总申诉数
     */
    private int total;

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
