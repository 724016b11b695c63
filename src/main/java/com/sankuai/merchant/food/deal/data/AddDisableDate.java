/*
 * Holds one message string, which starts as a fixed success text and can be replaced through
 * setMsg.
 */
package com.sankuai.merchant.food.deal.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class AddDisableDate {
    private String msg;

    public AddDisableDate() {
        msg = "保存成功";
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
