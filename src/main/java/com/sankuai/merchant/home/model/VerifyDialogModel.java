/*
 * Holds the settings for a two-button dialog: an int type, a title, labels for the cancel and
 * confirm buttons, a link for the confirm action and a nested recommendation object. Every
 * accessor is a plain read or write, with null and 0 as the defaults for unset fields.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class VerifyDialogModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 弹窗类型
    private int type;
    private String title;
    private String cancelName;
    private String confirmName;
    private String confirmJumpUrl;
    private DialogRecommendBiz recommendBiz;

    static {
        b.a("608e6af811a54ed8647a18f0c27f8d7f");
    }

    public int getType() {
        return type;
    }

    /**
     * No range check: any int is accepted, and a dialog whose type was never set reads 0.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCancelName() {
        return cancelName;
    }

    public void setCancelName(String cancelName) {
        this.cancelName = cancelName;
    }

    public String getConfirmName() {
        return confirmName;
    }

    public void setConfirmName(String confirmName) {
        this.confirmName = confirmName;
    }

    public String getConfirmJumpUrl() {
        return confirmJumpUrl;
    }

    public void setConfirmJumpUrl(String confirmJumpUrl) {
        this.confirmJumpUrl = confirmJumpUrl;
    }

    public DialogRecommendBiz getRecommendBiz() {
        return recommendBiz;
    }

    public void setRecommendBiz(DialogRecommendBiz recommendBiz) {
        this.recommendBiz = recommendBiz;
    }
}
