/*
 * Holds a response message whose default is a two-line notice that the extension succeeded, kept
 * unless replaced.
 */
package com.sankuai.meituan.merchant.model;

import com.sankuai.meituan.merchant.network.NoProGuard;

@NoProGuard
public class AutoExtend {

    private String msg = "延期成功\n自动延期关闭，项目到期下线";

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
