/*
 * Holds a button's label text and the URL it jumps to, as two plain fields with getters and
 * setters and no other logic.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DishButtonInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String buttonDesc;
    public String jumpUrl;

    static {
        a.c(6158358594655627204L);
    }

    public String getButtonDesc() {
        return this.buttonDesc;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
