/*
 * Plain holder for the appeal draft page's data: three tip strings, an AppealFeedback, an
 * AppealInfo and a list of AppealType. Each field is private with a bare getter and setter, and
 * unset fields stay null. @Keep marks the class to be kept by code shrinking.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class AppealDraftInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("ade54e3d90b29cd0123ccc8679f84652");
    }

    private String appealTip;
    private String editTip;
    private String evidenceTip;
    private AppealFeedback feedback;
    private AppealInfo appealInfo;
    /**
     * Null until set; the getter returns the stored list itself, so a caller that changes it
     * changes this object's list.
     */
    private List<AppealType> appealTypes;

    public String getAppealTip() {
        return appealTip;
    }

    public void setAppealTip(String appealTip) {
        this.appealTip = appealTip;
    }

    public String getEditTip() {
        return editTip;
    }

    public void setEditTip(String editTip) {
        this.editTip = editTip;
    }

    public String getEvidenceTip() {
        return evidenceTip;
    }

    public void setEvidenceTip(String evidenceTip) {
        this.evidenceTip = evidenceTip;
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

    public List<AppealType> getAppealTypes() {
        return appealTypes;
    }

    public void setAppealTypes(List<AppealType> appealTypes) {
        this.appealTypes = appealTypes;
    }

}
