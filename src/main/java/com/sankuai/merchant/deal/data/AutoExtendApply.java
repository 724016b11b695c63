/*
 * Holds one prompt message, null until setMsg is called; @Keep keeps the class from being stripped
 * or renamed by code shrinking.
 */
package com.sankuai.merchant.deal.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class AutoExtendApply {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("e57745d3203417c005612e61cf6f667e");
    }
    /**
     * 提示信息
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
