/*
 * Holds the content of one dialog: a type code, a title, the labels of its cancel and confirm
 * buttons, a URL for the confirm action and an attached DialogRecommendBiz, each with a plain
 * getter and setter that do no checks.
 */
package com.sankuai.merchant.home.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.home.model.DialogRecommendBiz;

@Keep
public class DialogData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * type starts at 0 and the object fields start as null until set, so readers of a new instance
     * must handle null strings and a null recommendBiz.
     */
    private int type;
    private String title;
    private String cancelName;
    private String confirmName;

    private String confirmJumpUrl;

    private DialogRecommendBiz recommendBiz;

    static {
        b.a("222fe7cb21bdab572f566b2d4ee1ec6c");
    }

    public int getType() {
        return type;
    }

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
