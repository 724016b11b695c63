/*
 * Holder for one appeal history entry: status fields, appealId, source and a nested
 * AppealFeedback, each with a plain getter and setter. @Keep marks it to be kept by code
 * shrinking.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class AppealHistoryItemInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("640e358e90dada9b5781d60b53cfb713");
    }


    /**
     * statusName, statusId and statusDesc are independent fields; no member derives one from
     * another, so each setter changes only its own value.
     */
    private String statusName;
    private int appealId;
    private int source;
    private int statusId;
    private String statusDesc;
    /**
     * Stored by reference, so changes made through getFeedback() show up in this entry; null
     * unless set.
     */
    private AppealFeedback feedback;


    public AppealFeedback getFeedback() {
        return feedback;
    }

    public void setFeedback(AppealFeedback feedback) {
        this.feedback = feedback;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getAppealId() {
        return appealId;
    }

    public void setAppealId(int appealId) {
        this.appealId = appealId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

}
