/*
 * Holds one bind status as a raw string with a getter and setter. The value is not turned into a
 * boolean or an enum, so whatever text was set is stored as is.
 */
package com.sankuai.merchant.user.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class WeChatBindStatus {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3533478843725669404L);
    }

    public String weChatBindStatus;

    public String getWeChatBindStatus() {
        return weChatBindStatus;
    }

    public void setWeChatBindStatus(String weChatBindStatus) {
        this.weChatBindStatus = weChatBindStatus;
    }
}
