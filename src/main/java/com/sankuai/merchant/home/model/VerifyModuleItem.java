package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One verify entry of the home page: its key (see VerifyModules), name and link, or the dialog a tap opens instead.
 */
@Keep
public class VerifyModuleItem implements Serializable {
    private int key;
    private String desc;
    private String jumpUrl;
    private boolean hasDialog;
    private VerifyDialogModel dialog;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public boolean isHasDialog() {
        return hasDialog;
    }

    public void setHasDialog(boolean hasDialog) {
        this.hasDialog = hasDialog;
    }

    public VerifyDialogModel getDialog() {
        return dialog;
    }

    public void setDialog(VerifyDialogModel dialog) {
        this.dialog = dialog;
    }
}
