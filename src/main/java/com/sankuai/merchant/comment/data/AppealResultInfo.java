/*
 * Groups one appeal's outcome: its status, the feedback it concerns and the appeal details. Each
 * is a separate object that starts null and is set only through plain setters or a deserializer.
 * Callers must therefore handle any of the three being absent.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class AppealResultInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private AppealStatus appealStatus;

    private AppealFeedback feedback;

    /**
     * The same AppealInfo type whose constructors default its ids to -1.
     */
    private AppealInfo appealInfo;

    static {
        b.a("366596c055859790de037013b7b21195");
    }

    public AppealStatus getAppealStatus() {
        return appealStatus;
    }

    public void setAppealStatus(AppealStatus appealStatus) {
        this.appealStatus = appealStatus;
    }

    public AppealFeedback getFeedback() {
        return feedback;
    }

    public void setFeedback(AppealFeedback feedback) {
        this.feedback = feedback;
    }

    public AppealInfo getAppealInfo() {
        return appealInfo;
    }

    public void setAppealInfo(AppealInfo appealInfo) {
        this.appealInfo = appealInfo;
    }
}
