/*
 * Holds a hint made of a title and a description, and reports through isEmpty whether it lacks
 * either part. isEmpty first lets an installed patch supply the answer; otherwise it checks both
 * strings with the platform StringUtils.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.utils.StringUtils;

@Keep
public class SettleHint {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("90d453322d4b8c7a32b7c71afd28eeb1");
    }

    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isEmpty() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SettleHint.changeQuickRedirect;
        // hot-patch redirect
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c0534d8b08b659f8e2b8aacd02fb1eeb",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "c0534d8b08b659f8e2b8aacd02fb1eeb");
        }
        // True when either string counts as empty, so a hint with a title but no desc is treated
        // as empty; isEmpty returns false only when both parts are present.
        return StringUtils.isEmpty(title) || StringUtils.isEmpty(desc);
    }
}
