/*
 * Holds one message string that starts with a two-line default, split by the newline, until setMsg
 * replaces it.
 */
package com.sankuai.merchant.business.deal.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class AutoExtend {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String msg = "延期成功\n自动延期关闭，项目到期下线";

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
