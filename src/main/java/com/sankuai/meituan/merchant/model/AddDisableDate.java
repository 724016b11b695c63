/*
 * Holds a response message that defaults to a fixed save-success text until setMsg replaces it.
 */
package com.sankuai.meituan.merchant.model;

import com.sankuai.meituan.merchant.network.NoProGuard;

@NoProGuard
public class AddDisableDate {
    private String msg = "保存成功";

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
