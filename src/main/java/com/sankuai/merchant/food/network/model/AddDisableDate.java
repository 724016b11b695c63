/*
 * Carries one message string that starts as a fixed success text until setMsg replaces it.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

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
