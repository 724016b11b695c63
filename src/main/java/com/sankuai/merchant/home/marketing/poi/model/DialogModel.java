/*
 * Describes a dialog sent by the server: its type, its title, its cancel and confirm labels, and
 * the URL opened by the confirm button. AlbumListModel and PoiInfoModel both embed it, and the
 * type is compared against the three constants declared here.
 */
package com.sankuai.merchant.home.marketing.poi.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DialogModel {

    /**
     * type:1 提示，2 提示+去系统相册上传，3 二级页詹
     * title:"",
     * cancelName:"",
     * confirmName:"",
     * confirmJumpUrl:"",//confirm按钮点击跳转url
     */
    public static final int CONFIRM_DIALOG = 1;
    /**
     * Codes for type. Per the comment above, 1 is a plain prompt, 2 is a prompt plus an upload
     * from the system album, and 3 is a secondary page.
     */
    public static final int RECOMMEND_DIALOG = 2;
    public static final int NORMAL_DIALOG = 3;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compare this value against the constants above; it stays 0, which matches none of them, if
     * it was never set.
     */
    private int type;
    private String title;
    private String cancelName;
    private String confirmName;
    /**
     * Used only for the confirm button; there is no matching URL for cancel.
     */
    private String confirmJumpUrl;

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
}
