/*
 * Carries three independent values, a jump URL, a photo URL and the int hasDialog, with no
 * validation; the strings are null and hasDialog 0 until set.
 */
package com.sankuai.merchant.deal.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SmartDialogInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("44721459a3dd95a39d2a1df50c876471");
    }
    private String jumpUrl;
    /**
     * An int, not boolean; nothing here limits it to two values, so callers interpret it.
     */
    private int hasDialog;
    private String photoUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getHasDialog() {
        return hasDialog;
    }

    public void setHasDialog(int hasDialog) {
        this.hasDialog = hasDialog;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
