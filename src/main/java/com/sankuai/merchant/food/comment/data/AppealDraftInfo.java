/*
 * Holds the data of AppealApiService.getAppealDraftInfo: three tip strings, the feedback being
 * appealed, any existing appeal, and the list of appeal types. It is a plain holder whose getters
 * and setters neither default nor check values, so any field can be null.
 */
package com.sankuai.merchant.food.comment.data;

import com.sankuai.merchant.comment.data.AppealInfo;
import com.sankuai.merchant.comment.data.AppealType;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

@NoProGuard
public class AppealDraftInfo {
    private String appealTip;
    private String editTip;
    private String evidenceTip;
    /**
     * This is the same entity type that AppealFeedbackDao stores in the APPEAL_FEEDBACK table.
     */
    private AppealFeedback feedback;
    private AppealInfo appealInfo;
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
